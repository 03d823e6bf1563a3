/*
 * Lets the buyer give a store three star ratings for an order and open a per-product rating screen
 * for each goods item. The unrated goods list arrives as the data extra. Every onStart posts the
 * order number from its first item to fetch the order's goods, and update() hands that reply to
 * the list adapter. Submitting posts the three ratings with the first item's order and store ids,
 * and the screen closes once the server flags success.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obsalia.adapter.OrderCommentListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_ModelOrderGoods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;

import java.io.Serializable;
import java.util.HashMap;

public class OrderCommentActivity extends BaseNoLoadingActivity {
    private NmrListView lvListview;
    private OrderCommentListViewAdapter adapter;
    private Button btnRegister;
    /**
     * Unrated goods passed in by the caller; its first item supplies the order and store ids for
     * both requests, so it must not be empty.
     */
    private Nmr_Wait_Eva_Goods_List list;
    /**
     * Goods of the order from the latest POST_GO_EVA_WHAT reply and null before it; the item tap
     * reads names from it.
     */
    private Nmr_ModelOrderGoods MOGlist;
    private RatingBar rbDescription;
    private RatingBar rbLogistic;
    private RatingBar rbCsAttitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        initComponent();
    }

    public void initComponent() {
        list = (Nmr_Wait_Eva_Goods_List) getIntent().getSerializableExtra("data");
        (((TextView) findViewById(R.id.tv_center_title))).setText(getResources().getString(R.string.order_comment));
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderCommentActivity.this.finish();
            }
        });
        lvListview = ((NmrListView) findViewById(R.id.lv_listview));
        rbDescription = (RatingBar) findViewById(R.id.rb_description);
        rbLogistic = (RatingBar) findViewById(R.id.rb_logistic);
        rbCsAttitude = (RatingBar) findViewById(R.id.rb_cs_attitude);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initVariable();
            }
        });

        adapter = new OrderCommentListViewAdapter(OrderCommentActivity.this, new OrderCommentListViewAdapter.onClickListener() {
            @Override
            public void onPosition(int postion) {
                Intent intent = new Intent(OrderCommentActivity.this, SingleProductCommentActivity.class);
                // Opens the rating screen for a single product, passing the unrated item of the
                // goods shown at the tapped position.
                String goodsName = MOGlist.getModelOrderGoods().get(postion).getGoodsName();
                // Matches on goods name, so the first unrated item with that name is opened; when
                // no name matches, the tap opens nothing.
                for (Nmr_Wait_Eva_Goods goods : list.getNoEvaList()) {
                    if (goods.getGoodsName() != null && goods.getGoodsName().equals(goodsName)) {
                        intent.putExtra("data", (Serializable) goods);
                        startActivity(intent);
                        return;
                    }
                }
            }
        });
        ((ListView) findViewById(R.id.lv_listview)).setAdapter(adapter);
    }

    public void loadData() {
        HashMap<String, String> mapData = new HashMap<>();
        // Only the first unrated item's order number is sent, so every item in the list is taken
        // to belong to that one order.
        mapData.put("orderSn", list.getNoEvaList().get(0).getOrderSn());
        mapData.put("buyerId", Constant.MEMBERID);
        mapData.put("buyerName", Constant.MEMBERNAME);
        CoreManager.sendJsonPost(UrlUtil.POST_GO_EVA_WHAT, this,
                UrlUtil.getUrl(UrlUtil.POST_GO_EVA_WHAT), mapData);
    }

    private void initVariable() {
        CommonUtil.controlView(findViewById(R.id.btn_submit));
        HashMap<String, String> map = new HashMap<>();
        //订单号
        map.put("sevalOrderno", list.getNoEvaList().get(0).getOrderSn());
        //店铺ID
        map.put("sevalStoreid", list.getNoEvaList().get(0).getStoreId());
        map.put("sevalMemberid", Constant.MEMBERID);
        map.put("sevalMembername", Constant.MEMBERNAME);//评价人
        // Ratings are cast to int, which drops half stars: a rating of 3.5 is sent as "3".
        map.put("sevalDesccredit", String.valueOf((int) rbDescription.getRating()));//描述评分
        map.put("sevalServicecredit", String.valueOf((int) rbCsAttitude.getRating()));//服务评分
        map.put("sevalDeliverycredit", String.valueOf((int) rbLogistic.getRating()));//物流评分
        CoreManager.sendJsonPost(UrlUtil.POST_INSERT_STORE_EVA_WHAT, this,
                UrlUtil.getUrl(UrlUtil.POST_INSERT_STORE_EVA_WHAT), map);
    }


    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_INSERT_STORE_EVA_WHAT:
                    // Success closes the screen; a reply without the flag shows the submit-failure
                    // toast and leaves the ratings in place for another try.
                    if (feed.isFlag()) {
                        finish();
                    } else {
                        AppToast.showToast(getResources().getString(R.string.submit_fail));
                    }
                    break;
                case UrlUtil.POST_GO_EVA_WHAT:
                    MOGlist = (Nmr_ModelOrderGoods) feed;
                    // Each POST_GO_EVA_WHAT reply replaces the adapter's list.
                    adapter.setList(MOGlist.getModelOrderGoods());
                    break;
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every start, coming back from the single-product rating screen
        // fetches the goods list again.
        loadData();
    }
}
