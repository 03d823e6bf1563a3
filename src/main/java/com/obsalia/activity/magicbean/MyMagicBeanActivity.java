/*
 * Shows the member's bean balance and the first page of the bean log, and links to the market,
 * earning, detail and help screens. loadData posts through CoreManager, and update fills the list
 * adapter and the balance text from the reply. Returning from the market or earning screen, or
 * from any other activity started for a result, calls loadData again so the figures are current.
 */
package com.obsalia.activity.magicbean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.adapter.MagicBeanListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_PointsLogList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;

import java.util.HashMap;
import java.util.Map;

public class MyMagicBeanActivity extends BaseNoLoadingActivity {
    private NmrListView lvMagicBean;
    private MagicBeanListViewAdapter adapter;
    /**
     * Last parsed log response; only update writes it.
     */
    private Nmr_PointsLogList list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_magic_bean);
        // Views and adapter are set up before loadData, since update writes into the adapter and
        // the balance view.
        initComponent();
        loadData();
    }

    public void initComponent() {
        TextView title = (TextView) findViewById(R.id.tv_center_title);
        title.setText(getResources().getString(R.string.my_magic_bean));
        TextView help = (TextView) findViewById(R.id.tv_right_title);
        help.setText(getResources().getString(R.string.help));
        findViewById(R.id.rl_spend_magic_bean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so that coming back triggers onActivityResult and a reload;
                // the request code is not checked there.
                startActivityForResult(new Intent(MyMagicBeanActivity.this, MagicBeanMarketActivity.class), 55);
            }
        });
        findViewById(R.id.rl_get_magic_bean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MyMagicBeanActivity.this, GainMagicBeanActivity.class), 44);
            }
        });
        findViewById(R.id.tv_right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in a web view, with a title built from a fixed prefix and
                // the help string.
                CommonWebViewActivity.actionStart("\u519c\u8c46" + getString(R.string.help), CommonUtil.getUrlValue(MyMagicBeanActivity.this, 75, String.format(UrlUtil.UrlRoot + UrlUtil.POST_SYBZ_TYPE)));
            }
        });

        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMagicBean = (NmrListView) findViewById(R.id.lv_magic_bean);
        // The adapter starts empty; update supplies rows once the log arrives.
        adapter = new MagicBeanListViewAdapter(this);
        adapter.setFrom(true);
        lvMagicBean.setAdapter(adapter);
        findViewById(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMagicBeanActivity.this, MyMagicBeanDetailActivity.class));
            }
        });
    }

    //读取积分余额
    private void loadData() {
        // Only the first page (id "1") of the log is requested. The response comes back through
        // update() with what == POST_NONG_DOU_WHAT.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("plMembername", Constant.MEMBERNAME);
        mapData.put("plMemberid", Constant.MEMBERID);
        mapData.put("id", "1");
        CoreManager.sendStringPost(UrlUtil.POST_NONG_DOU_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_NONG_DOU_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed or a reply for another request is ignored.
        if (feed != null) {
            if (what == UrlUtil.POST_NONG_DOU_WHAT) {
                list = (Nmr_PointsLogList) feed;
                // The adapter is only replaced when the log has entries, so an empty reply leaves
                // earlier rows on screen.
                if (list.getPointsLogList() != null && list.getPointsLogList().size() > 0) {
                    adapter.setList(list.getPointsLogList());
                }
                // The balance shown is the first entry of the bean list; an empty list leaves the
                // old text.
                if (list.getNongdouList() != null && list.getNongdouList().size() > 0) {
                    ((TextView) findViewById(R.id.tv_my_magic_bean_bean_number)).setText(list.getNongdouList().get(0).getNongdou());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, whatever the request or result code, including a cancelled
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }
}
