/*
 * Shows the return items of the project being built, lets the user add or edit items on
 * ProductInReturnActivity, and after a confirm dialog posts the whole project with its items in
 * one request. The list shown is the product list of LxbNewProject.newProject(), and the adapter
 * is redrawn in onStart so that edits made on the item screen appear on return. The server reply
 * arrives in update(), which moves on to ApplicationCompletedActivity only when the publish
 * request succeeds. LxbNewProject.trim() is called when this screen is destroyed.
 */
package com.obsalia.activity.lxb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.adapter.lxb.LxbProductInReturnSettingListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.LxbNewProjectEntity;
import com.obsalia.entity.ProductInReturnItem;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.LxbNewProject;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog2;
import com.obsalia.view.NmrListView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**支持回报发布确认页
 */
public class ProductInReturnSettingActivity extends BaseNoLoadingActivity {
    private NmrTitleBar2 nmrTitleBar;
    private Button btnBottom;
    private NmrListView lvListview;
    /**
     * 自定义ListView的适配器
     */
    private LxbProductInReturnSettingListViewAdapter adapter;

    private void assignViews() {
        nmrTitleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        btnBottom = (Button) findViewById(R.id.btn_bottom);
        lvListview = (NmrListView) findViewById(R.id.lv_listview);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_in_return_setting);
        assignViews();
        initComponent();
    }

    public void initComponent() {
        // 设置监听器,设定button点击监听
        nmrTitleBar.setListener2(new OnTitleBarListener2() {


            @Override
            public void onRightClick() {
                // New items are capped at 10, so the add screen opens only below that. With 3
                // items the new one is opened as "4", a 1-based index passed as a string.
                if(LxbNewProject.newProject().getProductList().size()>= 10) {
                    AppToast.showToast(getString(R.string.max_amount_of_product_return_item));
                } else {
                    ProductInReturnActivity.actionStart(LxbNewProject.newProject().getProductList().size() + 1 + "", false);
                }

            }
        });

        // 生成自定义ListView的适配器
        adapter = new LxbProductInReturnSettingListViewAdapter(this);
        // 自定义ListView适配器数据源
        adapter.setList(LxbNewProject.newProject().getProductList());
        // 给ListView加适配器
        lvListview.setAdapter(adapter);

        // 设定ListView item点击监听
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are opened by 1-based index, so position 0 opens item "1", matching the
                // numbering used when adding.
                ProductInReturnActivity.actionStart(position+1 + "", false);
            }
        });
        // Publishing is done only from the Yes button of the confirm dialog, and Cancel just
        // closes it.
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomDialog2.Builder builder = new CustomDialog2.Builder(ProductInReturnSettingActivity.this);
                builder.setTitle(getString(R.string.hint));
                builder.setContent(getString(R.string.are_you_sure_publish));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //拼接字符串
                                JSONArray jsonArray = new JSONArray();

                                try {
                                    // Each item becomes one JSON object with these five keys. A
                                    // JSONException ends the loop, and the objects already added
                                    // are still sent.
                                    for (ProductInReturnItem item : LxbNewProject.newProject().getProductList()) {
                                        JSONObject json = new JSONObject();
                                        json.put("vhr_support_money",item.getSupportMoney());
                                        json.put("vhr_return_content",item.getSupportContent());
                                        json.put("vhr_limit_sum",item.getSupportLimitedAmount());
                                        json.put("vhr_img",item.getSupportImgUrl());
                                        json.put("vhr_need_send_goods", item.getVhr_need_send_goods());
                                        jsonArray.put(json);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The project fields are sent as form values next to the item
                                // array under "returnJosn".
                                LxbNewProjectEntity entity = LxbNewProject.newProject();
                                Map mapData = new HashMap();
                                mapData.put("returnJosn", jsonArray.toString());
                                mapData.put("vh_release_member_id", Constant.MEMBERID);
                                mapData.put("vh_title", entity.getVh_title());
                                mapData.put("vh_content", entity.getVh_content());
                                mapData.put("vh_target_money", entity.getVh_target_money());
                                // The start and end times are joined with "" so that they go into
                                // the map as strings.
                                mapData.put("vh_start_time", entity.getVh_start_time()+"");
                                mapData.put("vh_end_time", entity.getVh_end_time()+"");
                                mapData.put("vh_freight", entity.getVh_freight());
                                mapData.put("vh_send_goods_time", entity.getVh_send_goods_time());
                                mapData.put("vh_release_from", "10");
                                mapData.put("vh_type", entity.getVhType());
                                mapData.put("imgArr", entity.getImgArr());
                                // A blank project id is sent as "0", and any other id is sent as
                                // it is.
                                if (StrUtil.isNotBlank(entity.getVhId())) {
                                    mapData.put("vh_id", entity.getVhId());
                                } else {
                                    mapData.put("vh_id", "0");
                                }
                                // Request code POST_VILLAGE_CREATE_HELP_WHAT must match the check
                                // in update().
                                CoreManager.sendStringPost(UrlUtil.POST_VILLAGE_CREATE_HELP_WHAT, ProductInReturnSettingActivity.this, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_CREATE_HELP_WHAT), mapData);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows every time the screen comes back to the front, for example after an
        // item was added or changed on ProductInReturnActivity.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Only a successful POST_VILLAGE_CREATE_HELP_WHAT response moves on. A failed or null feed
        // leaves the user on this screen.
        if(what == UrlUtil.POST_VILLAGE_CREATE_HELP_WHAT && feed != null && feed.isFlag()) {
            startActivity(new Intent(this, ApplicationCompletedActivity.class));
            // Finishing keeps this confirm screen out of the back stack once the project is
            // published.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the project was published or the user left without
        // publishing.
        LxbNewProject.trim();
    }
}
