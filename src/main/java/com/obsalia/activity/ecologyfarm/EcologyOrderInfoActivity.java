/*
 * Shows the details of one farm order passed in through the intent and offers the actions that fit
 * its state. actionStart puts the order bean into the intent, onCreate binds the layout views in
 * initComponent, and setComponentValue then fills them from the bean's plain fields and from its
 * JSON-encoded address, invoice and goods strings. The order state string picks the status label,
 * its colour and what the two bottom buttons do: cancel or pay, track or confirm receipt, or buy
 * again. Server requests go through AsyncInstance.sendData2, and the cancel, confirm-receipt and
 * payment callbacks close the page. The phone field links the call button with the permission
 * callback, which redials that number.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.OrderInfoGoodsListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Order_Info_Store_Good;
import com.obsalia.entity.ecologyfarm.CommonConfirmSuccessBean;
import com.obsalia.entity.ecologyfarm.EcologyOrderBean;
import com.obsalia.entity.ecologyfarm.EcologyOrderTempBean;
import com.obsalia.entity.ecologyfarm.EcologylogisticsBean;
import com.obsalia.entity.ecologyfarm.OrderConfirmSuccessBean;
import com.obsalia.entity.im.GoodsMessage;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the order bean and the goods list for the page's lifetime; all view content comes from a
 * single pass of setComponentValue, and there is no reload path because pull-to-refresh is
 * switched off.
 */
public class EcologyOrderInfoActivity extends BaseActivity {
    private RelativeLayout rlTrans;
    private TextView tvTrans, tvName, tvTelephone, tvAddress, tvStoreName, tvOrderStatus, tvPayType, tvReceipt;
    private Button btn1, btn2;
    private NmrListView nmrListView;
    private TextView tvFreight, tvDiscount;
    private TextView tvActualPay, tvGoodsTotalPrice;
    private TextView tvContactCustomerService;
    private TextView tvCallPhone;
    private TextView tvOrderNumber;
    /**
     * 支付实际方式
     */
    private TextView tvActualPayType;
    /**
     * 下单时间
     */
    private TextView tvOrderCreateTime;
    /**
     * 付款时间
     */
    private TextView tvOrderPayTime;
    /**
     * 结算时间
     */
    private TextView tvOrderClearTime;
    /**
     * 送货时间地点
     */
    private TextView tvAddressTime;
    /**
     * 送货时间地点外层父布局
     */
    private RelativeLayout llAddressTimeRoot;
    /**
     * 订单赠品
     */
    private TextView tvGifts;
    /**
     * Order read from the intent extra; when it is null, setComponentValue skips everything and
     * every view keeps its layout default.
     */
    private EcologyOrderBean.AllListBean mBean;
    /**
     * Goods rows built from the order's custom content; stays null when that content does not
     * parse, and the customer-service click then shows its failure toast.
     */
    private List<Nmr_Order_Info_Store_Good> mList;
    /**
     * Kept only so that pulling can be switched off.
     */
    private NmrPullToRefreshScrollView mPullToRefreshView;

    private NmrTitleBar2 titleBar;
    private TextView tvBuyerMsg;
    public static final String TAG = EcologyOrderInfoActivity.class.getName();

    /**
     * Starts the page from the application-wide context and carries the bean as a Serializable
     * extra under the key "AllListBean", the same key initComponent reads back, so the two must
     * change together.
     */
    public static void actionStart(EcologyOrderBean.AllListBean bean) {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyOrderInfoActivity.class);
        intent.putExtra("AllListBean", bean);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecology_order_info_detail);
        // The views are bound and filled once here from the bean in the intent.
        initComponent();
    }

    /**
     * Binds every view before setComponentValue runs, because that method writes to all of them
     * and would hit null fields if it ran earlier.
     */
    private void initComponent() {
        mBean = (EcologyOrderBean.AllListBean) getIntent().getSerializableExtra("AllListBean");
        tvBuyerMsg = (TextView) findViewById(R.id.tv_buyer_msg);

        titleBar = (NmrTitleBar2) findViewById(R.id.ind_title_shopping_car_confirm_order);
        // Clears the title bar's right-hand text; the awaiting-payment state clears it again.
        titleBar.setRightText("");

        rlTrans = (RelativeLayout) findViewById(R.id.rl_trans);
        tvTrans = (TextView) findViewById(R.id.tv_trans);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        nmrListView = (NmrListView) findViewById(R.id.list_view);


        tvStoreName = (TextView) findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);

        tvFreight = (TextView) findViewById(R.id.tv_order_detail_express_fee_number);
        tvDiscount = (TextView) findViewById(R.id.tv_order_detail_discount_amount_number);
        tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        tvActualPay = (TextView) findViewById(R.id.order_detail_actually_pay_amount);

        tvContactCustomerService = (TextView) findViewById(R.id.tv_contact_customer_service);
        tvCallPhone = (TextView) findViewById(R.id.tv_call_phone);

        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvActualPayType = (TextView) findViewById(R.id.tv_actual_pay_type);
        tvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_order_pay_time);
        tvOrderClearTime = (TextView) findViewById(R.id.tv_order_clear_time);
        tvAddressTime = (TextView) findViewById(R.id.tv_address_time);
        llAddressTimeRoot = (RelativeLayout) findViewById(R.id.ll_address_time_root);
        tvGifts = (TextView) findViewById(R.id.tv_gifts);
        btn1 = (Button) findViewById(R.id.btn_1);
        btn2 = (Button) findViewById(R.id.btn_order_detail_go_to_rate);

        // The delivery time and place row is always hidden on this page.
        llAddressTimeRoot.setVisibility(View.GONE);
        mPullToRefreshView = (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_view);
        // DISABLED mode keeps the scroll view scrolling but turns off the pull gesture.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        setComponentValue();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each block reads one bean field and shows a placeholder or hides its row when the field is
     * empty. The click handlers set here read mBean and mList at click time, so mList, which is
     * built near the end of this method, is already filled when they run.
     */
    private void setComponentValue() {
        if (null != mBean) {
            //收货方式
            if (StrUtil.isNotBlank(mBean.getEfpo_delivery_method())) {
                if ("2".equals(mBean.getEfpo_delivery_method())) {
                    tvTrans.setText(getResources().getString(R.string.store_pick_up));
                } else {
                    tvTrans.setText(getResources().getString(R.string.express_delivery));
                }
            } else {
                rlTrans.setVisibility(View.GONE);
            }

            //收件人 地址
            CommonConfirmSuccessBean.AddressBean mAddressBean = JSON.parseObject(mBean.getEfpo_receiver_message(), CommonConfirmSuccessBean.AddressBean.class);
            if (null != mAddressBean) {
                tvName.setText(mAddressBean.getUsername());
                tvTelephone.setText(mAddressBean.getMobPhone());
                tvAddress.setText(mAddressBean.getAddress());
            }
            //编号
            tvStoreName.setText(TextUtils.isEmpty(mBean.getEfpo_order_sn()) ? "订单编号: " : ("订单编号 :" + mBean.getEfpo_order_sn()));
            //运费
            tvFreight.setText(TextUtils.isEmpty(mBean.getEfpo_freight()) ? ("￥" + 0) : ("￥" + mBean.getEfpo_freight()));
            tvGoodsTotalPrice.setText(TextUtils.isEmpty(mBean.getEfpo_order_price()) ? ("￥" + 0) : ("￥" + mBean.getEfpo_order_price()));
            //总价
            tvActualPay.setText(TextUtils.isEmpty(mBean.getEfpo_order_price()) ? (0 + "") : (mBean.getEfpo_order_price() + ""));
            //invoice 发票信息
            if (!TextUtils.isEmpty(mBean.getEfpo_invoice_msg())) {
                CommonConfirmSuccessBean.InvoiceBean mInvoiceBean = JSON.parseObject(mBean.getEfpo_invoice_msg(), CommonConfirmSuccessBean.InvoiceBean.class);
                if (null != mInvoiceBean) {
                    if (StrUtil.isBlank(mInvoiceBean.getInvTitle())) {
                        tvReceipt.setText(getString(R.string.no_need_invoice));
                    } else {
                        if (mInvoiceBean.getInvTitle().equals("0")) {
                            tvReceipt.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                        } else if (mInvoiceBean.getInvTitle().equals("1")) {
                            tvReceipt.setText(mInvoiceBean.getInvCompany());
                        }
                    }
                }
            } else {
                tvReceipt.setText(getString(R.string.no_need_invoice));
            }

            //gifts 礼品
            tvGifts.setText(TextUtils.isEmpty(mBean.getEfpo_gift()) ? "" : mBean.getEfpo_gift());
            //ordernumber 订单编号
            tvOrderNumber.setText(TextUtils.isEmpty(mBean.getEfpo_order_sn()) ? "" : mBean.getEfpo_order_sn());
            //优惠金额
            tvDiscount.setText("-￥" + 0);
            tvDiscount.setVisibility(View.VISIBLE);


            //联系客服
            tvContactCustomerService.setOnClickListener(v -> {
                String storeId = mBean.getStoreId();
                if (!TextUtils.isEmpty(storeId) && mList != null && !mList.isEmpty()) {
                    Nmr_Order_Info_Store_Good goodsListBean = mList.get(0);
                    GoodsMessage goodsMessage = new GoodsMessage(storeId, goodsListBean.getGoodsName(),
                            String.valueOf(goodsListBean.getPrice()), goodsListBean.getGr_value(),
                            goodsListBean.getGoodsImage());


                    // The goods card travels to the chat screen as a JSON string, together with
                    // the store id as an int.
                    String goodsJson = JSONObject.toJSONString(goodsMessage);
                    IMChatActivity.actionStart(this, goodsJson, Integer.parseInt(storeId));
                } else {
                    AppToast.showToast("联系客服失败请重试...");
                }

            });

            //联系电话
            tvCallPhone.setOnClickListener(v -> {
                CommonUtil.callPhone("400-000-0000");
                phone = "400-000-0000";
            });


            // The buyer message is written only when it is non-blank; otherwise the layout text
            // stays.
            if (StrUtil.isNotBlank(mBean.getEfpo_buyer_leave_msg())) {
                tvBuyerMsg.setText(mBean.getEfpo_buyer_leave_msg());
            }
            // The state is compared as a string, for example "10", never as a number.
            String status = mBean.getEfpo_order_state();
            //下单时间
            if (0 != mBean.getEfpo_create_time()) {
                tvOrderCreateTime.setText(DateUtil.formatLong2Tate(mBean.getEfpo_create_time(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                tvOrderCreateTime.setText(getString(R.string.nothing_now));
            }


            // The bottom bar is shown for any non-blank status and hidden for "14" or for a blank
            // status. An unlisted non-blank status keeps the bar, with the buttons' layout text
            // and no listeners set here.
            if (StrUtil.isNotBlank(status)) {
                findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.VISIBLE);
                // Status "10" (awaiting payment) offers cancel and pay. Button visibility is not
                // touched here, so both buttons keep their layout visibility.
                if ("10".equals(status)) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setTextColor(Color.parseColor("#E0615F"));
                    tvOrderStatus.setText("待付款");
                    btn1.setText(getString(R.string.cancel_order));
                    btn2.setText(getString(R.string.to_check_out));
                    titleBar.setRightText("");
                    //取消订单
                    btn1.setOnClickListener(v -> {
                        AppLog.e("--------取消订单--------");
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", EcologyOrderInfoActivity.this)) {
                            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
                            entity1.setTitle(getString(R.string.confirm_cancel_order));
                            entity1.setContent(getString(R.string.after_cancel_order));
                            entity1.setBtnText1(getString(R.string.cancel));
                            entity1.setBtnText2(getString(R.string.confirm));
                            CommonUtil.initDialogFragment(
                                    CommonDialogFragment3.newInstance(
                                            new OnDoubleButtonClickListener() {
                                                @Override
                                                public void onSure() {
                                                    ArrayMap<String, String> map = new ArrayMap<>();
                                                    map.put("efpo_id", mBean.getEfpo_id());
                                                    map.put("common_member_id_member_id", Constant.MEMBERID);
                                                    // Request ECOFARM_CANCEL_ORDER cancels the
                                                    // order by its id for the current member. On
                                                    // success the page closes.
                                                    AsyncInstance.getInstance().sendData2(EcologyOrderInfoActivity.this, UrlUtil.ECOFARM_CANCEL_ORDER,
                                                            BaseFeed.class, UrlUtil.getUrl(UrlUtil.ECOFARM_CANCEL_ORDER), map,
                                                            feed -> {
                                                                AppToast.showToast("取消订单成功");
                                                                finish();
                                                            });
                                                }

                                                // Dismissing the dialog sends nothing, so the order
                                                // stays as it is.
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, entity1), "CommonDialogFragment3",
                                    EcologyOrderInfoActivity.this);
                        }
                    });

                    //去结算
                    btn2.setOnClickListener(v -> {
                        AppLog.e("--------去支付--------");
                        // Payment is looked up by order number, not by order id.
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("orderSn", mBean.getEfpo_order_sn());
                        // Request ECOFARM_GO_PAY fetches the trade code, the total and the balance
                        // for this order number. The payment screen only opens when a response
                        // object arrives, and this page then closes.
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_GO_PAY, OrderConfirmSuccessBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_GO_PAY), map,
                                data -> {
                                    // Inside this callback, mBean is a new local payment request
                                    // that shadows the field, so the order bean is not changed
                                    // here.
                                    OrderConfirmSuccessBean response = (OrderConfirmSuccessBean) data;
                                    if (null != response) {
                                        Nmr_OrderConfirmResponse mBean = new Nmr_OrderConfirmResponse();
                                        // Fixed order type and source values travel with the trade
                                        // code, the total and the balance to the pay-type screen.
                                        mBean.setOrderType("11");
                                        mBean.setFrom(7);
                                        mBean.setOrderParentSn(response.getTrCode());
                                        mBean.setTotalPrice(response.getTotalPrice());
                                        mBean.setZhye(response.getZhye());
                                        SelectPayTypeActivity.actionStart(mBean);
                                        finish();
                                    }
                                });
                    });

                } else if ("11".equals(status)) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));
                    tvOrderStatus.setText("待收货");
                    btn1.setText(getString(R.string.check_express));
                    btn2.setText(getString(R.string.confirm_receive));
                    //查看物流
                    btn1.setOnClickListener(v -> {
                        AppLog.e("--------查看物流--------");
                        // A null express company code means there is nothing to track, so no
                        // request is made.
                        if (mBean.geteCode() == null) {
                            AppToast.showToast("暂无物流信息");
                            return;
                        }

                        // Code "obsalia" uses request ECOFARM_GET_ECOFARM_LOGISTICS_INFO for the
                        // farm's own tracking. The list screen opens only when logistics, express
                        // number, express name and express info are all non-null. Every other code
                        // goes to the generic logistics screen with mode "2".
                        if ("obsalia".equals(mBean.geteCode())) {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("orderSn", mBean.getEfpo_order_sn());
                            AsyncInstance.getInstance().sendData2(EcologyOrderInfoActivity.this, UrlUtil.ECOFARM_GET_ECOFARM_LOGISTICS_INFO, EcologylogisticsBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_GET_ECOFARM_LOGISTICS_INFO), map, feed -> {
                                EcologylogisticsBean data = (EcologylogisticsBean) feed;
                                if (data == null) {
                                    AppToast.showToast("暂无物流信息");
                                } else {
                                    EcologylogisticsBean.LogisticsBean mLogisticsBean = data.getLogistics();
                                    if (mLogisticsBean == null || mLogisticsBean.getExpressNo() == null || mLogisticsBean.getExpressName() == null) {
                                        AppToast.showToast("暂无物流信息");
                                    } else {
                                        if (data.getExpressInfo() == null) {
                                            AppToast.showToast("暂无物流信息");
                                        } else {
                                            EcologyLogisticsListActivity.actionStart(data);
                                        }
                                    }
                                }
                            });
                        } else {
                            // For any other carrier code, the generic screen gets the express
                            // name, the shipping code taken from efpo_express_code, and the
                            // carrier code.
                            Nmr_Logistics logistics = new Nmr_Logistics();
                            logistics.seteName(mBean.getExpressName());
                            logistics.setShippingCode(mBean.getEfpo_express_code());
                            logistics.seteCode(mBean.geteCode());
                            LogisiticsActivity.actionStart(logistics, mBean.getEfpo_order_sn(), "2");
                        }

                    });

                    //确认收货
                    btn2.setOnClickListener(v -> {
                        AppLog.e("--------确认收货--------");
                        // Confirming receipt also goes through a dialog guarded by its tag. This
                        // dialog takes only a message string, not a full entity.
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", EcologyOrderInfoActivity.this)) {
                            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(
                                    new OnDoubleButtonClickListener() {
                                        @Override
                                        public void onSure() {
                                            ArrayMap<String, String> map = new ArrayMap<>();
                                            // This request names the member under
                                            // efpo_buy_memberid, while cancelling sends it under
                                            // common_member_id_member_id.
                                            map.put("efpo_id", mBean.getEfpo_id());
                                            map.put("efpo_buy_memberid", Constant.MEMBERID);
                                            // Request ECOFARM_CONFIRM_GOODS confirms receipt, using
                                            // the current member as buyer id. On success the page
                                            // closes.
                                            AsyncInstance.getInstance().sendData2(EcologyOrderInfoActivity.this, UrlUtil.ECOFARM_CONFIRM_GOODS,
                                                    BaseFeed.class, UrlUtil.getUrl(UrlUtil.ECOFARM_CONFIRM_GOODS),
                                                    map, feed -> {
                                                        AppToast.showToast("确认收货成功");
                                                        finish();
                                                    });
                                        }

                                        // Dismissing leaves the order unchanged.
                                        @Override
                                        public void onCancel() {

                                        }
                                    }, getString(R.string.confirm_receive2)), "CommonDialogFragment1",
                                    EcologyOrderInfoActivity.this);
                        }
                    });
                } else if ("12".equals(status)) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setTextColor(Color.parseColor("#F68080"));
                    tvOrderStatus.setText("已完成");
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(getString(R.string.buy_again));
                    //再次购买
                    btn2.setOnClickListener(v -> {
                        AppLog.e("--------再次购买--------");
                        // Buy again opens the farm project behind the order, looked up by
                        // efpo_efp_id.
                        EcologyFarmProjectInfoActivity.actionStart(mBean.getEfpo_efp_id());
                    });
                } else if ("13".equals(status)) {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("已取消");
                    tvOrderStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText(getString(R.string.buy_again));
                    //再次购买
                    btn2.setOnClickListener(v -> {
                        AppLog.e("--------再次购买--------");
                        EcologyFarmProjectInfoActivity.actionStart(mBean.getEfpo_efp_id());
                    });
                } else if ("14".equals(status)) {
                    findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.GONE);
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("商家备货中");
                    tvOrderStatus.setTextColor(Color.parseColor("#CC00A653"));

                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.GONE);
            }

            //付款时间
            if (!TextUtils.isEmpty(mBean.getEfpo_finish_time_f())) {
                tvOrderPayTime.setText(mBean.getEfpo_finish_time_f());
            } else {
                tvOrderPayTime.setText(getString(R.string.nothing_now));
            }
            //结算时间

            if (!TextUtils.isEmpty(mBean.getEfpo_finish_time_f())) {
                findViewById(R.id.tr_clear_time).setVisibility(View.VISIBLE);
                tvOrderClearTime.setText(mBean.getEfpo_finish_time_f());
            } else {
                findViewById(R.id.tr_clear_time).setVisibility(View.GONE);
                tvOrderClearTime.setText(getString(R.string.nothing_now));
            }
            //支付方式
            switch (mBean.getEfpo_pay_type()) {
                case 2:
                    tvActualPayType.setText(getString(R.string.wechat_pay));
                    break;
                case 1:
                    tvActualPayType.setText(getString(R.string.alipay_pay));
                    break;
                case 4:
                    tvActualPayType.setText(getString(R.string.balance_pay));
                    break;
                case 5:
                    tvActualPayType.setText("余额支付+微信支付");
                    break;
                case 6:
                    tvActualPayType.setText("余额支付+支付宝支付");
                    break;
            }

            //商品信息
            EcologyOrderTempBean mEcologyOrderTempBean = JSON.parseObject(mBean.getEfpo_custom_content(), EcologyOrderTempBean.class);
            if (null != mEcologyOrderTempBean) {
                String type = mEcologyOrderTempBean.getEfpc_custom_type();
                // A fresh list is made on each call. A type other than "1" or "2" gives an empty
                // list and an empty adapter.
                mList = new ArrayList<>();
                // Type "2" holds several goods, and each one becomes a row with image, name, price
                // and quantity. goodsList must be present and each price must be a numeric string,
                // because the loop and parseDouble throw otherwise.
                if ("2".equals(type)) {
                    List<EcologyOrderTempBean.GoodsListBean> mGoodsList = mEcologyOrderTempBean.getGoodsList();
                    // This local mBean shadows the order field only within the loop.
                    Nmr_Order_Info_Store_Good mBean;
                    for (EcologyOrderTempBean.GoodsListBean item : mGoodsList) {
                        mBean = new Nmr_Order_Info_Store_Good();
                        mBean.setGoodsImage(item.getEfpcg_goods_img());
                        mBean.setGoodsName(item.getEfpcg_goods_name());
                        mBean.setPrice(Double.parseDouble(item.getEfpcg_goods_price()));
                        mBean.setGoodsNum(item.getGoodsNum());
                        mList.add(mBean);
                    }

                }
                // Type "1" is a single project row built from its logo, name, limit price and
                // bought quantity; the limit price must also parse as a number.
                if ("1".equals(type)) {
                    Nmr_Order_Info_Store_Good mBean = new Nmr_Order_Info_Store_Good();
                    mBean.setGoodsImage(mEcologyOrderTempBean.getEfpc_logo_img());
                    mBean.setGoodsName(mEcologyOrderTempBean.getEfpc_name());
                    mBean.setPrice(Double.parseDouble(mEcologyOrderTempBean.getEfpc_limit_price()));
                    mBean.setGoodsNum(mEcologyOrderTempBean.getBuyNum());
                    mList.add(mBean);
                }
                // The adapter receives the same list that the customer-service click reads its
                // first row from.
                OrderInfoGoodsListAdapter goodsListAdapter = new OrderInfoGoodsListAdapter(mList);
                nmrListView.setAdapter(goodsListAdapter);
            }
        }

    }

    /**
     * Number last dialled through the call button, read back when the phone permission result
     * arrives; it stays null until that button is tapped.
     */
    private String phone;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 7 retries the call only when the first result is a grant; an empty result
        // array, or any other request code, does nothing.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtil.callPhone(phone);
                }
                break;
        }
    }
}
