/*
 * Lists the current member's distributed goods and lets the member open, delete, share or toggle
 * the recommend flag on each row. Every onStart calls loadData, which empties the held list and
 * posts a request. The reply reaches update, which refills the list, hands it to the adapter and
 * switches the default pages. Row actions from the adapter store the row index in currentIndex and
 * send a request, and update applies the server's result to that same index. The list field is
 * shared by the click handlers and update, so the positions they use must match the adapter's
 * data.
 */
package com.obsalia.activity.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeMyRelatedProductActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.mystore.MyStoreDistributeProductListViewItemAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Distribute_Goods_List;
import com.obsalia.entity.Nmr_Distribute_Goods_List_Item;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppLog;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;
import com.obsalia.view.CustomDialog3;
import com.obsalia.view.NmrDefaultNullView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.HashMap;

public class MyStoreDistributeProductsActivity extends BaseActivity {

    private ListView listView;
    private RelativeLayout rlHint;
    private ImageView ivCloseHint;

    private NmrTitleBar2 titleBar;
    private View defaultPage;
    private MyStoreDistributeProductListViewItemAdapter adapter;
    private NmrDefaultNullView defaultEmptyPage;
    /**
     * Server list shared by the click handlers and update. It is null until the first successful
     * load, and after that the same object is cleared and refilled on each load rather than
     * replaced.
     */
    Nmr_Distribute_Goods_List list;
    /**
     * Row index of the last delete or recommend request, read back by update when that request's
     * reply arrives. It must still be a valid position in list at that moment.
     */
    int currentIndex;

    /**
     * Starts this screen through the application-wide context held by StaticContext, so callers
     * need no Activity of their own.
     */
    public static void actionStart() {
        Intent intent = new Intent(StaticContext.CONTEXT, MyStoreDistributeProductsActivity.class);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_distribute_products);
        initComponents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // into view, for example after returning from the add screen opened by goToAdd.
        loadData();
    }

    private void initComponents() {
        titleBar = findViewById(R.id.nmr_title_bar);
        listView = findViewById(R.id.lv_listview);
        defaultPage = findViewById(R.id.layout_default_page);
        defaultEmptyPage = findViewById(R.id.layout_default_empty_page);
        ivCloseHint = findViewById(R.id.iv_close_hint);
        rlHint = findViewById(R.id.rl_hint);

        // The right title text labels the add action wired in initListener.
        titleBar.setRightText(getString(R.string.add));
        // The adapter starts with no rows; rows appear only once update passes it the loaded list.
        adapter = new MyStoreDistributeProductListViewItemAdapter();
        listView.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        // The title bar's right button and the empty page's button both lead to goToAdd.
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                goToAdd();
            }
        });

        ivCloseHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the hint only changes this view; nothing here stores the choice.
                rlHint.setVisibility(View.GONE);
            }
        });

        defaultEmptyPage.setButtonClickListener(new NmrDefaultNullView.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                goToAdd();
            }
        });
        // Each position indexes into list's distribution list, which is the list the adapter was
        // given in update(POST_MY_STORE_DISTRIBUTE_GOODS_WHAT).
        adapter.setListener(new MyStoreDistributeProductListViewItemAdapter.onPositionClickListener() {
            @Override
            public void onPosition(int position) {
                Intent intent = new Intent(MyStoreDistributeProductsActivity.this, ProductInfoActivity.class);
                // The id becomes a string by concatenation. Unlike shareForMoney, the position is
                // not checked against the list size here.
                intent.putExtra("goodId",""+ list.getNmr_DistributionList().get(position).getGoodsId());
                intent.putExtra("d_code",list.getNmr_DistributionList().get(position).getD_code());
                startActivity(intent);

            }

            @Override
            public void delete(final int position) {
                // Asks for confirmation first: only the positive button sends the delete request,
                // and the negative one just closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(MyStoreDistributeProductsActivity.this);
                builder.setTitle(getResources().getString(R.string.sure_to_delete));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HashMap<String,String> deletemap = new HashMap<>();
                        // position is final so this dialog callback can read it after delete has
                        // returned; the row is looked up again only when the positive button is
                        // pressed.
                        deletemap.put("goodsId",""+ list.getNmr_DistributionList().get(position).getGoodsId());
                        deletemap.put("d_member_id", Constant.MEMBERID);
                        // The response to request POST_UPDATE_GOODS_WHAT removes the row at
                        // currentIndex. Any delete or recommend toggle started before that response
                        // arrives overwrites it, so only one row operation should be pending at a
                        // time.
                        currentIndex = position;
                        CoreManager.sendJsonPost(UrlUtil.POST_UPDATE_GOODS_WHAT, MyStoreDistributeProductsActivity.this, UrlUtil.getUrl(UrlUtil.POST_UPDATE_GOODS_WHAT),deletemap);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void top(int position) {
                // The index is saved for update(MY_STORE_COMMAND), which flips this same row.
                currentIndex = position;
                Nmr_Distribute_Goods_List_Item listItem = list.getNmr_DistributionList().get(position);
                recommendLoadData(listItem);
            }

            @Override
            public void topCancel(int position) {
                // Same flow as top. recommendLoadData picks the direction from the row's current
                // flag, so both callbacks send the same request for a given row.
                currentIndex = position;
                Nmr_Distribute_Goods_List_Item listItem = list.getNmr_DistributionList().get(position);
                recommendLoadData(listItem);
            }

            @Override
            public void shareForMoney(int position) {
                // Checks that the position is inside the list before reading the goods id and
                // reward money passed to the material library screen.
                if (list.getNmr_DistributionList().size() > position) {
                    Intent intent = new Intent(MyStoreDistributeProductsActivity.this, MaterialLibraryActivity.class);
                    intent.putExtra("goodsId", String.valueOf(list.getNmr_DistributionList().get(position).getGoodsId()));
                    intent.putExtra("rewordMoney", String.valueOf(list.getNmr_DistributionList().get(position).getGoods_distribution_money()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the opposite of the row's flag. A flag of "1" sends state "0", and anything else
     * sends "1". A blank flag is first stored as "0", so it sends "1". The local flag changes only
     * in update(MY_STORE_COMMAND), after the server reports success.
     */
    final void recommendLoadData(Nmr_Distribute_Goods_List_Item listItem) {
        if (StrUtil.isBlank(listItem.getD_is_recommend())) {
            AppLog.e("d_is_recommend == NULL");
            listItem.setD_is_recommend("0");
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("d_code", listItem.getD_code());
        map.put("state",
            "1".equals(listItem.getD_is_recommend())
            ? "0" : "1");

        // This reply comes through a callback: onSuccess forwards it to update under
        // MY_STORE_COMMAND, and onFail shows the server's info text in a dialog.
        AsyncInstance.getInstance().sendDataNew(this, UrlUtil.MY_STORE_COMMAND, BaseFeed.class, UrlUtil.getUrl(UrlUtil.MY_STORE_COMMAND), map,
                new AsyncInstance.OnServerDataListener1() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.MY_STORE_COMMAND, feed);
                    }
                    @Override
                    public void onFail(BaseFeed feed) {
                        showDialogHint(feed.getInfo());
                    }
                });
    }

    /**
     * Single-button dialog showing the message; its button only dismisses it.
     */
    private void showDialogHint(String message) {
        CustomDialog3.Builder builder = new CustomDialog3.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setContent(message);
        builder.setButton(StaticContext.CONTEXT.getResources().getString(R.string.noticed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Empties the held list in place. The response in update(POST_MY_STORE_DISTRIBUTE_GOODS_WHAT)
     * then refills that same list object rather than creating a new one.
     */
    void loadData() {
        // On the first load list is null, so nothing is cleared and update adopts the reply object
        // itself.
        if( list != null)
            list.getNmr_DistributionList().clear();
        HashMap<String,String> map = new HashMap<>();
        map.put("d_member_id", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT),map);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed is ignored for every request code.
        if(feed != null){
            AppLog.w(feed.toString());
            switch (what) {
                case UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT:
                    if(feed.isFlag()){
                        Nmr_Distribute_Goods_List goodsList = (Nmr_Distribute_Goods_List)feed;
                        // Example: the first load sets list to a reply with 3 rows. A later load
                        // clears list to 0 rows, and containsAll of a non-empty reply on an empty
                        // list is false, so its rows are appended. An empty reply passes
                        // containsAll and adds nothing, leaving 0 rows and showing the empty
                        // pages.
                        if (list == null) {
                        	list = goodsList;
                        } else if (list != null && list.getNmr_DistributionList() != null
                        		&& !list.getNmr_DistributionList().containsAll(goodsList.getNmr_DistributionList())) {
                        	list.getNmr_DistributionList().addAll(goodsList.getNmr_DistributionList());
                        }
                        if(list != null && list.getNmr_DistributionList().size() > 0) {
                            // The adapter receives the same list object each time, so removals and
                            // flag changes made later in update show up after
                            // notifyDataSetChanged.
                            adapter.setDistributeList(list.getNmr_DistributionList());
                            defaultPage.setVisibility(View.GONE);
                            defaultEmptyPage.setVisibility(View.GONE);
                        } else {
                            defaultPage.setVisibility(View.VISIBLE);
                            defaultEmptyPage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A failed load shows only the default page, not the empty page with its
                        // add button.
                        defaultPage.setVisibility(View.VISIBLE);
                    }
                    break;
                case UrlUtil.POST_UPDATE_GOODS_WHAT: // 分销删除
                    // On failure the row stays and no message is shown.
                    if (!feed.isFlag()) break;
                    // remove(int) removes by index: with rows A, B, C and currentIndex 1, B is
                    // removed and C moves to index 1.
                    list.getNmr_DistributionList().remove(currentIndex);
                    adapter.notifyDataSetChanged();//执行刷新
                    if (list.getNmr_DistributionList().size() == 0) {
                        defaultPage.setVisibility(View.VISIBLE);
                        defaultEmptyPage.setVisibility(View.VISIBLE);
                    }
                    break;
                case UrlUtil.MY_STORE_COMMAND: // 推荐
                    // This code is reached only from onSuccess in recommendLoadData. The flip
                    // mirrors the state that was sent: "1" becomes "0" and anything else becomes
                    // "1".
                    String d_is_recommend = list.getNmr_DistributionList().get(currentIndex).getD_is_recommend();
                    list.getNmr_DistributionList().get(currentIndex).setD_is_recommend(d_is_recommend.equals("1")?"0":"1");
                    adapter.notifyDataSetChanged();//执行刷新
                	break;
            }
        }
    }

    /**
     * The list is reloaded by onStart when the user comes back from the add screen.
     */
    private void goToAdd(){
        HomeMyRelatedProductActivity.actionStart();
    }
}
