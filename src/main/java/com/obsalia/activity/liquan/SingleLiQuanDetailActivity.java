/*
 * Shows the detail of one serial-number coupon: it posts the coupon id and member id as a detail
 * request, and each successful reply replaces mDetail and refreshes the views. The coupon's usage
 * code sets the state text, its color and which timestamp is shown. For a used coupon, the order
 * state code also decides which of the two action buttons appear and what they say. Confirming
 * receipt reloads the detail, and deleting the order closes the screen; both requests send the
 * order number from mDetail. A local broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, turns a share event into a giving request built from the same mDetail.
 */
package com.obsalia.activity.liquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.Nmr_Egif_My_Detail;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.net.CoreManager;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

/**
 * 序列号优惠券详情
 *
 */

public class SingleLiQuanDetailActivity extends BaseActivity implements View.OnClickListener {
    /** title bar */
    private NmrTitleBar2 titleBar;
    /** base script */
    private TextView tvCurrencySymbol, tvPrice, tvSn, tvProductName,
            tvDuration;
    /** extral script */
    private TextView tvDesc, tvNum, tvConfirmOrder, tvDeleteOrLogistic;
    /** icon */
    private ImageView ivIcon, ivUsed;
    /** status */
    private TextView tvState;
    /** pass id */
    private String id;
    /**
     * Set only in update, from a detail reply whose flag is true; each later reply replaces it, so
     * the handlers below always read the most recent one.
     */
    private Nmr_Egif_My_Detail mDetail;

    /**
     * Shows the page at the detail's url; setComponentValue reloads it and reapplies its settings
     * on each refresh.
     */
    private WebView webView;

    /**
     * Starts the detail screen for one coupon; the id is passed on as the "egck_card_num"
     * parameter of the POST_EGIF_MY_DETAIL_WHAT detail request.
     */
    public static void actionStart(String id){
        Intent it=new Intent(StaticContext.CONTEXT, SingleLiQuanDetailActivity.class);
        // The key "id" must match the one read back in initComponent, or the detail request is
        // sent without a card number.
        it.putExtra("id", id);
        StaticContext.CONTEXT.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_liquan_detail);
        initComponent();
        // Pairs with unRegisterReceiver in onDestroy; both use the localBroadcastManager and
        // shareReceiver fields set here, so this must run before any unregistering.
        registerReceiver();
    }

    public void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        shareReceiver = new ShareReceiver();
        // Only broadcasts sent through LocalBroadcastManager with this exact action reach the
        // receiver; a system-wide broadcast with the same action does not.
        IntentFilter intentFilter = new IntentFilter(
                "com.obberex.obsalia.WX_SHARE");
        localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    private void initComponent() {
        // Null when the screen was started without the "id" extra; the value is then posted as a
        // null egck_card_num.
        id = getIntent().getStringExtra("id");

        // title bar
        titleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);

        // base
        tvCurrencySymbol = (TextView) findViewById(R.id.tv_currency_symbol);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSn = (TextView) findViewById(R.id.tv_sn);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvDuration = (TextView) findViewById(R.id.tv_duration);

        // extra
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvConfirmOrder = (TextView) findViewById(R.id.tv_confirm_order);
        tvDeleteOrLogistic = (TextView) findViewById(R.id.tv_delete_or_logistic);

        // icon
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivUsed = (ImageView) findViewById(R.id.iv_used);

        // status
        tvState = (TextView) findViewById(R.id.tv_state);
        webView=(WebView)findViewById(R.id.webView);

        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        tvConfirmOrder.setOnClickListener(this);
        tvDeleteOrLogistic.setOnClickListener(this);
        // This first request is followed by another from onResume, so the first display sends
        // request POST_EGIF_MY_DETAIL_WHAT twice.
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Both buttons read mDetail, which stays null until the first successful
        // POST_EGIF_MY_DETAIL_WHAT response.
        switch (v.getId()) {
            case R.id.tv_confirm_order:
                cnfirmOrder();
                break;
            case R.id.tv_delete_or_logistic:
                // These codes match the labels set in setComponentValue: 30 is the state that
                // shows "查看物流", while 40 or 50 show "删除订单". Any other code does nothing.
                if(mDetail.getEgco_order_state()==30){
                    getLogistic();
                }else if(mDetail.getEgco_order_state()==40||mDetail.getEgco_order_state()==50){
                    //删除订单
                    deleteOrder();
                }
                break;
        }
    }
    private void getLogistic(){
        // A blank delivery code opens the no-logistics dialog instead. The dialog's tag is the
        // class's simple name, so a second tap while it is showing adds no second copy.
        if(StrUtil.isBlank(mDetail.getEgco_delivery_code())){
            if(!CommonUtil.checkFragmentExist(CommonDialogFragment6.class
                    .getSimpleName(), this)) {
                CommonUtil.initDialogFragment(CommonDialogFragment6
                        .newInstance(getString(R.string.no_logistics_message)), CommonDialogFragment6
                        .class.getSimpleName(), this);
            }
        }else{

            // Copies the delivery code and the e_name and e_code values into the object the
            // logistics screen is started with.
            Nmr_Logistics mLogistics = new Nmr_Logistics();
            mLogistics.setShippingCode(mDetail.getEgco_delivery_code());
            mLogistics.seteName(mDetail.getE_name());
            mLogistics.seteCode(mDetail.getE_code());

            LogisiticsActivity.actionStart(mLogistics, mDetail.getEgco_order_sn(), "7");
        }
    }
    private void deleteOrder(){
        ArrayMap<String, String> mapDel=new ArrayMap<String, String>();
        mapDel.put("orderSn", mDetail.getEgco_order_sn());
        // Only onSuccess is handled; on success the screen closes, because the order it showed has
        // been deleted.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.CANCEL_EGIFCARD_ORDER_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.CANCEL_EGIFCARD_ORDER_WHAT), mapDel, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                finish();
            }
        });

    }
    private void cnfirmOrder() {
        // 确认收货
        ArrayMap<String, String> map=new ArrayMap<String, String>();
        map.put("orderSn", mDetail.getEgco_order_sn());
        // On success the detail is reloaded, so the new order state updates the state text and
        // hides or relabels the buttons.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.GOT_GOODS_EGIFCARD_WHAT, BaseFeed.class, UrlUtil.getUrl(UrlUtil.GOT_GOODS_EGIFCARD_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed result) {
                loadData();
            }
        });
    }

    /**
     * 从服务器加载数据
     */
    private void loadData() {
        // The what code passed here is the one update checks before it casts the reply to the
        // detail type.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("egck_card_num", id);
        CoreManager.sendStringPost(UrlUtil.POST_EGIF_MY_DETAIL_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_EGIF_MY_DETAIL_WHAT), params);
    }

    /**
     * Null results and results whose flag is false are dropped, so the views keep their previous
     * values. Only request POST_EGIF_MY_DETAIL_WHAT is handled here; the POST_EGIF_GIVING_WHAT
     * share result is not used.
     */
    @Override
    public void update(int what, BaseFeed result) {
        if (result == null || !result.isFlag()) {
            return;
        }
        if (what == UrlUtil.POST_EGIF_MY_DETAIL_WHAT) {
            // The cast relies on this what code always yielding an Nmr_Egif_My_Detail reply.
            mDetail = (Nmr_Egif_My_Detail) result;
            setComponentValue();
        }
    }

    private void setComponentValue() {
        // Usage codes 10 and 20 both count as unused and show the purchase time; 50 means given
        // away and branches on the receive state; 30 means used; 40 means expired. Any other code
        // leaves the state text and the time text unchanged.
        if (mDetail.getIsUsed() == 10 || mDetail.getIsUsed() == 20) { // 未使用
            tvState.setText(getString(R.string.not_used));
            tvState.setTextColor(getResources().getColor(R.color.Green_00A653));
            tvDuration.setText("购买时间："
                    + DateUtil.formatLong2Tate(mDetail.getEgco_create_time(),
                    "yyyy-MM-dd HH:mm"));
        } else if (mDetail.getIsUsed() == 50) { // 以转赠
            // Receive state 10 still shows unused with the purchase time. States 20 and 30 show
            // the last give time instead, for example "转赠时间：" followed by that time formatted as
            // yyyy-MM-dd HH:mm.
            if (mDetail.getEgco_receive_state() == 10) { // 未领取
                tvState.setText(getString(R.string.not_used));
                tvState.setTextColor(getResources().getColor(R.color.Green_00A653));
                tvDuration.setText("购买时间："
                        + DateUtil.formatLong2Tate(mDetail.getEgco_create_time(),
                        "yyyy-MM-dd HH:mm"));
            } else if (mDetail.getEgco_receive_state() == 20) { // 转增中
                tvState.setText(getString(R.string.not_get_it));
                tvState.setTextColor(getResources().getColor(R.color.Green_00A653));
                tvState.setTextColor(getResources().getColor(R.color.Green_00A653));
                tvDuration.setText("转赠时间："
                        + DateUtil.formatLong2Tate(
                        mDetail.getEgco_last_give_time(), "yyyy-MM-dd HH:mm"));
            } else if (mDetail.getEgco_receive_state() == 30) { // 已领取
                tvState.setTextColor(getResources().getColor(R.color.black));
                tvState.setText(getString(R.string.got_it));
                tvDuration.setText("转赠时间："
                        + DateUtil.formatLong2Tate(
                        mDetail.getEgco_last_give_time(), "yyyy-MM-dd HH:mm"));
            }
        } else if (mDetail.getIsUsed() == 30) { // 已使用

            // Only the used and expired branches make the state text visible, and only this branch
            // shows the used stamp.
            tvState.setVisibility(View.VISIBLE);
            ivUsed.setVisibility(View.VISIBLE);
            tvState.setTextColor(getResources().getColor(R.color.Green_00A653));
            tvDuration.setText("兑换时间："
                    + DateUtil.formatLong2Tate(mDetail.getEgco_exchange_time(),
                    "yyyy-MM-dd HH:mm"));
            // Trace: order state 30 shows both buttons as "确认收货" and "查看物流"; state 40 or 50 hides
            // the confirm button and shows only "删除订单"; states 10, 20 and any other code hide both
            // buttons. onClick depends on this mapping.
            if(mDetail.getEgco_order_state()==10||mDetail.getEgco_order_state()==20){
                //未发货
                tvState.setText("商家备货中");
                tvConfirmOrder.setVisibility(View.GONE);
                tvDeleteOrLogistic.setVisibility(View.GONE);
            }else if(mDetail.getEgco_order_state()==30){
                //已发货
                tvState.setText("已发货");
                tvConfirmOrder.setVisibility(View.VISIBLE);
                tvDeleteOrLogistic.setVisibility(View.VISIBLE);
                tvConfirmOrder.setText("确认收货");
                tvDeleteOrLogistic.setText("查看物流");
            }else if(mDetail.getEgco_order_state()==40||mDetail.getEgco_order_state()==50){
                //已完成
                tvState.setText("已完成");
                tvConfirmOrder.setVisibility(View.GONE);
                tvDeleteOrLogistic.setVisibility(View.VISIBLE);
                tvDeleteOrLogistic.setText("删除订单");
            }else{
                //已使用
                tvState.setText("已兑换");
                tvConfirmOrder.setVisibility(View.GONE);
                tvDeleteOrLogistic.setVisibility(View.GONE);
            }
        } else if (mDetail.getIsUsed() == 40) { // 已过期
            // Expired coupons show the order creation time, labelled as the order time, and the
            // buttons keep whatever visibility they had before.
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(getString(R.string.expired));
            tvState.setTextColor(getResources().getColor(R.color.black));
            tvDuration.setText("下单时间："
                    + DateUtil.formatLong2Tate(mDetail.getEgco_create_time(),
                    "yyyy-MM-dd HH:mm"));
        }

        // Uses the first card image, so the reply must carry at least one entry in getCardImgs.
        CommonUtil.loadImage2(ivIcon, mDetail.getCardImgs().get(0).getEgci_img_path());

        // The quantity is fixed at 1 and is not read from the reply.
        tvNum.setText("1");
        tvDesc.setText(mDetail.getEgc_sub_title());
        tvPrice.setText(mDetail.getEgc_price());
        tvSn.setText(getString(R.string.order_number) + mDetail.getEgco_order_sn());
        tvProductName.setText(mDetail.getEgc_name());
        // The page is reloaded on every refresh, which means on every resume and after confirming
        // receipt.
        webView.loadUrl(mDetail.getUrl());
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 开启javascript支持
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 适应屏幕
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the state current after returning from another screen,
        // such as the logistics screen opened by getLogistic.
        loadData();
    }

    // 分享广播接收
    private LocalBroadcastManager localBroadcastManager;
    /**
     * An inner, non-static receiver, so it can read mDetail and pass the enclosing activity to the
     * giving request.
     */
    private ShareReceiver shareReceiver;

    /**
     * When the share broadcast arrives, request POST_EGIF_GIVING_WHAT is sent with this coupon's
     * egck_id and rcode. It reads mDetail, so the detail must already be loaded.
     */
    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("memberId", Constant.MEMBERID);
            // Both values come from the latest detail reply, so the giving request refers to this
            // coupon as last loaded.
            params.put("egck_id", mDetail.getEgck_id());
            params.put("rcode", mDetail.getRcode());
            CoreManager.sendStringPost(UrlUtil.POST_EGIF_GIVING_WHAT, SingleLiQuanDetailActivity.this, UrlUtil
                    .getUrl(UrlUtil.POST_EGIF_GIVING_WHAT), params);

        }
    }
}
