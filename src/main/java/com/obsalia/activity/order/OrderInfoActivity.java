/*
 * Shows one order's details and offers the actions its current state allows. actionStart opens the
 * screen with an order number, and optionally the list item it came from. The order is requested
 * on every onStart and on each pull-to-refresh. The reply comes back through update, which keeps
 * the first store entry in nmrOrderInfoStore and hands it to setComponentValue. That method fills
 * the views, starts the auto-confirm countdown through setAddressTime and, by order state, wires
 * btn1, btn2 and the title bar to requests whose replies return through update under their own
 * request codes, opening the cart, payment, logistics, completion or comment screens, or closing
 * this one.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.OrderCommentActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.im.IMChatActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.product.ProductInfoActivity;
import com.obsalia.adapter.OrderInfoGoodsListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_Invoice_Info;
import com.obsalia.entity.Nmr_Magic_Bean_Points;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_Order_Info_Store;
import com.obsalia.entity.Nmr_Order_Info_StoreList;
import com.obsalia.entity.Nmr_Order_Info_Store_Good;
import com.obsalia.entity.Nmr_Promotion_Info;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.instance.DBManager;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.GiftSharePpw;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrListView;
import com.obsalia.view.NmrPullToRefreshScrollView;
import com.obsalia.view.titlebar.NmrTitleBar2;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详细界面
 */

public class OrderInfoActivity extends BaseActivity {
    /**
     * Used as the prefix of the log line written when the auto-confirm time cannot be parsed as a
     * number.
     */
    public static final String TAG = OrderInfoActivity.class.getName();
    /**
     * 地址时间相对布局
     */
    private RelativeLayout llAddressTimeRoot;
    /**
     * 地址提示文本控件
     */
    private TextView tvAddressTimeHint;
    /**
     * 地址时间文本控件
     */
    private TextView tvAddressTime;
    /**
     * 大礼包分享蒙版
     */
    private GiftSharePpw giftSharePpw;
    /**
     * 启动时传入的订单项
     */
    private Nmr_OrderItem mOrderItem;
    /**
     * 配送方式外层布局
     */
    private RelativeLayout rlTrans;
    /**
     * 标题栏控件
     */
    private NmrTitleBar2 titleBar;
    /**
     * 数据刷新控件
     */
    private NmrPullToRefreshScrollView mPullToRefreshView;
    /**
     * 配送方式
     */
    private TextView tvTrans;
    /**
     * 收件人名称
     */
    private TextView tvName;
    /**
     * 收件人联系电话
     */
    private TextView tvTelephone;
    /**
     * 收件人地址
     */
    private TextView tvAddress;
    /**
     * 订单中的商品EListView
     */
    private NmrListView nmrListView;
    /**
     * 订单中的商品所属的商家名
     */
    private TextView tvStoreName;
    /**
     * 订单状态
     */
    private TextView tvOrderStatus;
    /**
     * 支付方式
     */
    private TextView tvPayType;
    /**
     * 订单发票
     */
    private TextView tvReceipt;
    /**
     * 商品总价控件
     */
    private TextView tvGoodsTotalPrice;
    /**
     * 运费控件
     */
    private TextView tvFreight;
    /**
     * 优惠金额数字控件
     */
    private TextView tvDiscount;
    /**
     * 优惠金额提示控件
     */
    private TextView tvDiscountHint;
    /**
     * 订单实付控件
     */
    private TextView tvActualPay;
    /**
     * 联系客服文本按钮
     */
    private TextView tvContactCustomerService;
    /**
     * 拔打电话文本按钮
     */
    private TextView tvCallPhone;
    /**
     * 买家选择的参与赠送
     */
    private TextView tvGifts;
    /**
     * 订单号
     */
    private TextView tvOrderNumber;
    /**
     * 实付的方式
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
     * 成交时间
     */
    private TextView tvOrderClearTime;
    /**
     * 取消订单/查询物流
     */
    private Button btn1;
    /**
     * 去付款/确认收货/评价
     */
    private Button btn2;
    /**
     * 订单编号
     */
    private String orderSn;
    /**
     * 订单的具体信息
     */
    private Nmr_Order_Info_Store nmrOrderInfoStore;
    /**
     * 物流时间
     */
    private TextView tvLogisitcsTime;
    /**
     * 物流布局
     */
    private AutoRelativeLayout arlLogisitcs;
    /**
     * 订单描述信息
     */
    private TextView tvBuyerMsg;
    /**
     * 拨打电话的号码
     */
    private String phone;
    /**
     * 用来存储发票信息的类
     */
    private Nmr_Invoice_Info invInfo;
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer;

    /**
     * Opens the detail screen from the shared application context with only an order number.
     * mOrderItem is then null, so buy-again falls back to this number.
     */
    public static void actionStart(String orderSn) {
        Intent intent = new Intent(StaticContext.CONTEXT, OrderInfoActivity.class);
        intent.putExtra("orderSn", orderSn);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Also passes the list item as a Serializable extra, which initComponent reads back with
     * getSerializableExtra. Buy-again then uses the item's order id or sub order number instead of
     * orderSn.
     */
    public static void actionStart(Nmr_OrderItem item, String orderSn) {
        Intent intent = new Intent(StaticContext.CONTEXT, OrderInfoActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("orderSn", orderSn);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Only builds the views here. The first fetch happens in onStart, which the framework calls
     * after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initComponent();
    }

    /**
     * Reads the launch extras and binds every view once. It must finish before any reply reaches
     * update, because the handlers there write into these fields.
     */
    private void initComponent() {
        tvBuyerMsg = (TextView) findViewById(R.id.tv_buyer_msg);
        // orderSn is the key sent by almost every request from this screen. It is null if the
        // caller put no extra under that name.
        orderSn = getIntent().getStringExtra("orderSn");
        // Null when the screen was started through the one-argument actionStart.
        mOrderItem = (Nmr_OrderItem) getIntent().getSerializableExtra("item");
        titleBar = (NmrTitleBar2) findViewById(R.id.ind_title_shopping_car_confirm_order);
        // The right title text starts empty. Later, only states other than "0" and "10" put the
        // share label there, and state "10" clears it again.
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
        tvDiscountHint = (TextView) findViewById(R.id.tv_order_detail_discount_amount);
        tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        tvActualPay = (TextView) findViewById(R.id.order_detail_actually_pay_amount);
        tvContactCustomerService = (TextView) findViewById(R.id.tv_contact_customer_service);
        tvCallPhone = (TextView) findViewById(R.id.tv_call_phone);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvActualPayType = (TextView) findViewById(R.id.tv_actual_pay_type);
        tvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_order_pay_time);
        tvOrderClearTime = (TextView) findViewById(R.id.tv_order_clear_time);
        //倒计时控件
        tvAddressTime = (TextView) findViewById(R.id.tv_address_time);
        tvAddressTimeHint = (TextView) findViewById(R.id.tv_address_time_hint);
        llAddressTimeRoot = (RelativeLayout) findViewById(R.id.ll_address_time_root);
        arlLogisitcs = (AutoRelativeLayout) findViewById(R.id.arl_logisitcs);
        tvLogisitcsTime = (TextView) findViewById(R.id.tv_send_goods_time);
        tvGifts = (TextView) findViewById(R.id.tv_gifts);
        btn2 = (Button) findViewById(R.id.btn_order_detail_go_to_rate);
        btn1 = (Button) findViewById(R.id.btn_1);
        //默认隐藏地址时间
        llAddressTimeRoot.setVisibility(View.GONE);

        mPullToRefreshView = (NmrPullToRefreshScrollView) findViewById(R.id.pull_to_refresh_view);
        // Pull-to-refresh re-fetches the order. The spinner is closed after a fixed 1500 ms delay,
        // not when the reply arrives, so it ends on time even if the request is slow or fails.
        mPullToRefreshView.setOnRefreshListener(refreshView -> {
            mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
            loadData();
        });
    }

    @Override
    public void onBackPressed() {
        // While the gift share popup is open, the back press only dismisses it and the screen
        // stays.
        if (giftSharePpw != null && giftSharePpw.isShowing()) {
            giftSharePpw.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check is made on a fixed non-empty literal, so loadData runs on every start. This
        // includes returning from the payment, refund, logistics or comment screens, so the shown
        // state is fetched again each time.
        if (!TextUtils.isEmpty("NMR_MEMBER")) {
            loadData();
        }
    }

    private void loadData() {
        // The same code GET_ORDER_INFO_WHAT selects the URL template and is the case in update that
        // renders the reply. orderSn fills the template.
        CoreManager.sendStringGet(UrlUtil.GET_ORDER_INFO_WHAT, this,
                String.format(UrlUtil.getUrl(UrlUtil.GET_ORDER_INFO_WHAT), orderSn));
    }

    /**
     * Single callback for the requests this screen sends, dispatched by the request code given
     * when sending. A null feed is ignored, so a failed request leaves the screen as it was. Codes
     * without a case here fall through and are dropped.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (null != feed) {
            switch (what) {
                // Last step of buy-again. The fetched cart is stored in the shared CartInstance,
                // CartActivity is opened, and this screen closes.
                case UrlUtil.GET_SHOPPING_CAR_WHAT:
                    Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                    CartInstance.getInstance().setCarList(nmrCarList);
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                // Reply to cancelling a pending order. The server message is shown in every case,
                // and the screen closes only when the flag reports success.
                case UrlUtil.GET_DELETE_ORDER_WHAT:
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        finish();
                    }
                    break;

                // Only the first store of the reply is shown. A null or empty list leaves the
                // previous content on screen.
                case UrlUtil.GET_ORDER_INFO_WHAT:
                    Nmr_Order_Info_StoreList nmrOrderInfoStoreList = (Nmr_Order_Info_StoreList) feed;
                    if (null != nmrOrderInfoStoreList) {
                        List<Nmr_Order_Info_Store> nmrOrderInfoStores = nmrOrderInfoStoreList.getStoreList();
                        if (null != nmrOrderInfoStores) {
                            if (nmrOrderInfoStores.size() > 0) {
                                // nmrOrderInfoStore is assigned before setComponentValue and the
                                // adapter, because both read it. The click handlers below also
                                // read it at click time.
                                nmrOrderInfoStore = nmrOrderInfoStores.get(0);
                                if (null != nmrOrderInfoStore) {
                                    setComponentValue();

                                    // A new adapter is built on each reply, so a refresh replaces
                                    // the goods rows instead of appending to them.
                                    OrderInfoGoodsListAdapter goodsListAdapter =
                                            new OrderInfoGoodsListAdapter(nmrOrderInfoStore.getGoods_list());
                                    goodsListAdapter.setQueryRefundListener(new OrderInfoGoodsListAdapter.QueryRefundListener() {
                                        @Override
                                        public void QueryRefund(Nmr_Order_Info_Store_Good item) {
                                            // The refund status lookup for a row pairs the order
                                            // number from the reply with that row's goods id.
                                            RefundStatusQueryActivity.actionStart(nmrOrderInfoStore.getOrderSn(), item.getGoodsId());
                                        }
                                    });
                                    // Order class "50" is the class that maps to order type "5"
                                    // when paying. Here it switches the adapter into its big
                                    // purchaser mode.
                                    if ("50".equals(nmrOrderInfoStore.getOrderClass())) {
                                        goodsListAdapter.setBigPurchaser(true);
                                    }
                                    nmrListView.setAdapter(goodsListAdapter);
                                    nmrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The tapped position indexes the goods list of
                                            // nmrOrderInfoStore, which is the same list the
                                            // adapter was built from.
                                            ProductInfoActivity.actionStart(nmrOrderInfoStore.getGoods_list().get(position).getGoodsId());
                                        }
                                    });
                                }
                            }
                        }
                    }
                    break;

                case UrlUtil.POST_CONFIRM_RECEIVE_WHAT:
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        // The feed is cast to Nmr_Magic_Bean_Points only after success. The
                        // completion screen receives the goods list from initGoodsList, the order
                        // number and the points awarded.
                        Nmr_Magic_Bean_Points toPoints = (Nmr_Magic_Bean_Points) feed;
                        OrderCompleteActivity.actionStart(initGoodsList(), orderSn, toPoints.getPoints());
                    }
                    break;

                case UrlUtil.POST_GO_PAY_WHAT:
                    if (feed.isFlag()) {
                        Nmr_OrderConfirmResponse nmrOrderConfirmResponse = (Nmr_OrderConfirmResponse) feed;
                        if (null != nmrOrderConfirmResponse) {
                            // Reads the order class from nmrOrderInfoStore, so an order must
                            // already have loaded before the pay button's reply arrives.
                            String type = nmrOrderInfoStore.getOrderClass();
                            if (StrUtil.isNotBlank(type)) {
                                // Maps the order class to the order type the pay-type screen
                                // receives: 50 to 5, 1 to 2, 4 to 3, 3 to 4, and any other number
                                // to 1. For example, class "4" gives type "3". A blank class
                                // leaves the type as set in the reply, and a non-numeric class
                                // makes Integer.valueOf throw.
                                switch (Integer.valueOf(type)) {
                                    case 50:
                                        //大客户订单
                                        nmrOrderConfirmResponse.setOrderType("5");
                                        break;
                                    case 1:
                                        nmrOrderConfirmResponse.setOrderType("2");
                                        break;
                                    case 4:
                                        nmrOrderConfirmResponse.setOrderType("3");
                                        break;
                                    case 3:
                                        nmrOrderConfirmResponse.setOrderType("4");
                                        break;
                                    default:
                                        nmrOrderConfirmResponse.setOrderType("1");
                                        break;
                                }
                            }
                            // Runs whether or not a type was mapped, as long as the reply
                            // succeeded.
                            SelectPayTypeActivity.actionStart(nmrOrderConfirmResponse);
                        }
                    }
                    break;

                //查询物流结果
                case UrlUtil.GET_LOGISTICS_LIST_INFO:
                    // Opens the logistics list only when the reply succeeded and carries entries.
                    // A successful but empty reply shows an error toast, and a failed one shows
                    // nothing.
                    if (feed.isFlag()) {
                        LogisticsListBean bean = (LogisticsListBean) feed;
                        if (bean != null) {
                            if (CommonUtil.isNotEmpty(bean.getData())) {
                                Intent intent1 = new Intent(this, LogisticsListActivity.class);
                                // The whole reply bean is handed to the list screen as an extra,
                                // so it must be serializable or parcelable.
                                intent1.putExtra("logistics", bean);
                                startActivity(intent1);
                            } else {
                                AppToast.showToast("物流信息错误！");
                            }
                        }
                    }
                    break;

                case UrlUtil.GET_AGAIN_ORDER_WHAT:
                    // A buy-again reply leads straight into fetching the member's cart. Its result
                    // is fed back into case GET_SHOPPING_CAR_WHAT.
                    AsyncInstance.getInstance().sendData2(null,
                            UrlUtil.GET_SHOPPING_CAR_WHAT,
                            Nmr_CarList.class,
                            String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT),
                                    Constant.MEMBERNAME), null, data -> update(UrlUtil.GET_SHOPPING_CAR_WHAT, data));
                    break;

                // Reply to deleting a cancelled order. Unlike cancelling, no message is shown, and
                // only success closes the screen.
                case UrlUtil.GET_REMOVE_ORDER_WHAT:
                    if (feed.isFlag()) {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Fills every view from nmrOrderInfoStore and sets up the bottom buttons for the order state.
     * It runs on each order reply, so button texts and click listeners are assigned again every
     * time.
     */
    private void setComponentValue() {
        //配送方式
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getGetGoodsMethod())) {
            if ("2".equals(nmrOrderInfoStore.getGetGoodsMethod())) {
                tvTrans.setText(getResources().getString(R.string.store_pick_up));
            } else {
                tvTrans.setText(getResources().getString(R.string.express_delivery));
            }
        } else {
            rlTrans.setVisibility(View.GONE);
        }
        tvName.setText(nmrOrderInfoStore.getReciverName());
        tvTelephone.setText(nmrOrderInfoStore.getReciverPhone());
        tvAddress.setText(nmrOrderInfoStore.getAddress());
        tvStoreName.setText(nmrOrderInfoStore.getStoreName());
        // Freight is shown raw after the currency prefix. The goods total goes through BigDecimal
        // formatting, and the paid amount goes through CommonUtil.toFormatString.
        tvFreight.setText("+￥" + nmrOrderInfoStore.getShippingFee());
        tvGoodsTotalPrice.setText("￥" + DataFormatter.formatBigDecimal(BigDecimal.valueOf(nmrOrderInfoStore.getGoodsAmount())));

        tvActualPay.setText(CommonUtil.toFormatString(String.valueOf(nmrOrderInfoStore.getOrderAmount())));
        // The countdown is set up before the state buttons. It depends only on the order state and
        // the auto-confirm time.
        setAddressTime();
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getInvoiceInfo())) {
            // Invoice info arrives as a JSON string. A blank title means no invoice, "0" means a
            // personal invoice, and "1" shows the company name. Any other title, or blank info,
            // leaves the layout text as it is.
            invInfo = JSON.parseObject(nmrOrderInfoStore.getInvoiceInfo(), Nmr_Invoice_Info.class);

            if (null != invInfo) {
                //设置发票信息
                if (StrUtil.isBlank(invInfo.getInvTitle())) {
                    tvReceipt.setText(getString(R.string.no_need_invoice));
                } else if (invInfo.getInvTitle().equals("0")) {
                    tvReceipt.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                } else if (invInfo.getInvTitle().equals("1")) {
                    tvReceipt.setText(invInfo.getInvCompany());
                }
            }
        }
        //满赠信息
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getPromotionInfo())) {
            // Promotion info is a JSON array. The loop overwrites the gift text each time, so the
            // last entry with non-blank other goods is the one that shows.
            List<Nmr_Promotion_Info> nmrPromotionList = JSON.parseArray(nmrOrderInfoStore.getPromotionInfo(), Nmr_Promotion_Info.class);
            for (Nmr_Promotion_Info item : nmrPromotionList) {
                if (StrUtil.isNotBlank(item.getOtherGoods())) {
                    tvGifts.setText(item.getOtherGoods());
                }
            }
        }
        tvOrderNumber.setText(nmrOrderInfoStore.getOrderSn());
        // The discount row is filled only when a privilege amount is present. Otherwise its layout
        // text remains.
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getPrivilege())) {
            tvDiscount.setText("-￥" + nmrOrderInfoStore.getPrivilege());
        }
        tvContactCustomerService.setOnClickListener(v -> {
            // Customer service chat opens with the store id of the order loaded at click time.
            IMChatActivity.actionStart(this, null, nmrOrderInfoStore.getStoreId());
        });
        tvCallPhone.setOnClickListener(v -> {
            // The number is stored in phone after the call is attempted, so a later permission
            // grant under request code 7 can dial it again.
            CommonUtil.callPhone(nmrOrderInfoStore.getStorePhone());
            phone = nmrOrderInfoStore.getStorePhone();
        });
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getOrder_message())) {
            tvBuyerMsg.setText(nmrOrderInfoStore.getOrder_message());
        }
        // The state may be null. It is turned into text so it can be compared with the string
        // codes below, and a null state skips all the status, button and time setup.
        String st = nmrOrderInfoStore.getOrderState() == null ? null : String.valueOf(nmrOrderInfoStore.getOrderState());
        if (StrUtil.isNotBlank(st)) {
            // The bottom bar is made visible for any non-blank state. Some branches below hide it
            // again.
            findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.VISIBLE);
            // A zero time stands for no value and shows the placeholder text instead of a date.
            if (0L != nmrOrderInfoStore.getAddTime()) {
                tvOrderCreateTime.setText(DateUtil.formatLong2Tate(nmrOrderInfoStore.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
            } else {
                tvOrderCreateTime.setText(getString(R.string.nothing_now));
            }
            // State "0" is a cancelled order. Button 1 deletes the order after confirmation, and
            // button 2 buys again, styled as the green outline button.
            if ("0".equals(st)) {
                tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.cancel_order2));
                btn1.setText(getString(R.string.delete_order));
                btn2.setText(getString(R.string.buy_again));
                btn2.setBackgroundResource(R.drawable.empty_green_button_selector);
                btn2.setTextColor(getResources().getColor(R.color.empty_green_button_text_selector));
                btn1.setOnClickListener(v -> {
                    // Looking up the dialog tag first stops repeated taps from stacking a second
                    // dialog.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
                        Nmr_Common_Entity1 nmrCommonEntity = new Nmr_Common_Entity1();
                        nmrCommonEntity.setTitle(getString(R.string.confirm_remove_order));
                        nmrCommonEntity.setContent(getString(R.string.after_remove_order));
                        nmrCommonEntity.setBtnText1(getString(R.string.cancel));
                        nmrCommonEntity.setBtnText2(getString(R.string.confirm));

                        CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                Map<String, String> mapData = new HashMap<>();
                                mapData.put("orderSn", orderSn);
                                mapData.put("buyerId", Constant.MEMBERID);
                                mapData.put("buyerName", Constant.MEMBERNAME);
                                // Deleting replies on case GET_REMOVE_ORDER_WHAT, which closes this
                                // screen on success.
                                CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT, OrderInfoActivity.this,
                                        UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT), mapData);
                            }
                        }, nmrCommonEntity), "CommonDialogFragment3", this);
                    }
                });
                btn2.setOnClickListener(v -> {
                    ArrayMap<String, String> mapData = new ArrayMap<>();
                    mapData.put("member_id", Constant.MEMBERID);
                    // A non-null order type on the passed-in item selects the order id with
                    // orderType "2". Otherwise the sub order number is sent with orderType "1";
                    // without a passed-in item that is the orderSn this screen was opened with.
                    if (mOrderItem != null && mOrderItem.getOrderType() != null) {
                        mapData.put("order_id", mOrderItem.getOrderId());
                        mapData.put("orderType", "2");
                    } else {
                        mapData.put("order_id", mOrderItem != null ? mOrderItem.getOrderSubSn() : orderSn);
                        mapData.put("orderType", "1");
                    }
                    // The reply reaches update through the callback under GET_AGAIN_ORDER_WHAT,
                    // which then fetches the cart.
                    AsyncInstance.getInstance().sendData2(this,
                            UrlUtil.GET_AGAIN_ORDER_WHAT,
                            BaseFeed.class,
                            UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT),
                            mapData,
                            feed -> update(UrlUtil.GET_AGAIN_ORDER_WHAT, feed));
                });
            } else if ("10".equals(st)) {
                // State "10" is awaiting payment. The title's right text is cleared so no share
                // entry shows. Button 1 cancels after confirmation, and button 2 starts payment.
                titleBar.setRightText("");
                //待付款
                tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.wait_pay));
                btn1.setText(getString(R.string.cancel_order));
                btn2.setText(getString(R.string.to_check_out));
                btn1.setOnClickListener(v -> {
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
                        Nmr_Common_Entity1 nmrCommonEntity = new Nmr_Common_Entity1();
                        nmrCommonEntity.setTitle(getString(R.string.confirm_cancel_order));
                        nmrCommonEntity.setContent(getString(R.string.after_cancel_order));
                        nmrCommonEntity.setBtnText1(getString(R.string.cancel));
                        nmrCommonEntity.setBtnText2(getString(R.string.confirm));

                        CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                Map<String, String> mapData = new HashMap<>();
                                // Cancelling sends this order's number under the key
                                // orderParentSn. The reply is handled in case
                                // GET_DELETE_ORDER_WHAT.
                                mapData.put("orderParentSn", orderSn);
                                mapData.put("buyerId", Constant.MEMBERID);
                                mapData.put("buyerName", Constant.MEMBERNAME);
                                CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT, OrderInfoActivity.this,
                                        UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                            }
                        }, nmrCommonEntity), "CommonDialogFragment3", this);
                    }
                });
                btn2.setOnClickListener(v -> {
                    // Payment is requested with this order number and the current member; no
                    // amount is sent from here.
                    Map<String, String> m = new HashMap<>();
                    m.put("orderSn", orderSn);
                    m.put("buyerId", Constant.MEMBERID);
                    m.put("buyerName", Constant.MEMBERNAME);
                    // The pay request's reply arrives as case POST_GO_PAY_WHAT, which hands over to
                    // the pay-type screen.
                    CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, this,
                            UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), m);
                });
            } else {
                // Every other state gets the share entry and the pay type and pay time rows. This
                // includes the codes handled below and any code that none of them match.
                titleBar.setRightText(getString(R.string.share_with_your_friends));
                titleBar.setListener2(new OnTitleBarListener2() {
                    @Override
                    public void onRightClick() {
                        // The popup is built once, from the first goods item, and reused on later
                        // taps. The goods list must not be empty, because get(0) would throw.
                        if (giftSharePpw == null && nmrOrderInfoStore != null) {
                            Nmr_Order_Info_Store_Good item = nmrOrderInfoStore.getGoods_list().get(0);
                            Nmr_Goods good = new Nmr_Goods();
                            good.setGoodsName(item.getGoodsName());
                            good.setGoodsImage(item.getGoodsImage());
                            good.setGr_value(item.getGr_value());
                            giftSharePpw = new GiftSharePpw(OrderInfoActivity.this, titleBar,
                                    good,
                                    DBManager.getInstance(OrderInfoActivity.this).queryWord(8).getSu_title());
                        }
                        if (giftSharePpw != null) {
                            giftSharePpw.show();
                        }
                    }
                });
                findViewById(R.id.tr_pay_type).setVisibility(View.VISIBLE);
                findViewById(R.id.tr_pay_time).setVisibility(View.VISIBLE);
                //20,100,101 商家备货中
                if ("20".equals(st) || "100".equals(st) || "101".equals(st)) {
                    // States "20", "100" and "101" mean the merchant is preparing stock. Button 1
                    // becomes invisible but still takes up space, and button 2 is the refund
                    // entry.
                    tvOrderStatus.setText("商家备货中");
                    btn1.setVisibility(View.INVISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    // Refund apply state "10" shows refunding and "20" shows refunded. Both hide
                    // the whole bottom bar, so the buy-again text set here is not seen. Any other
                    // or empty value keeps the refund request button.
                    if (!TextUtils.isEmpty(nmrOrderInfoStore.getRefundApplyState())) {
                        //是否有过退款请求
                        if ("10".equals(nmrOrderInfoStore.getRefundApplyState())
                                || "20".equals(nmrOrderInfoStore.getRefundApplyState())) {
                            //退款状态
                            btn2.setText("再次购买");
                            btn2.setBackgroundResource(R.drawable.empty_green_button_selector);
                            btn2.setTextColor(getResources().getColor(R.color.empty_green_button_text_selector));
                            findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.GONE);
                            if ("10".equals(nmrOrderInfoStore.getRefundApplyState())) {
                                tvOrderStatus.setText("退款中");
                            } else if ("20".equals(nmrOrderInfoStore.getRefundApplyState())) {
                                tvOrderStatus.setText("已退款");
                            }
                        } else {
                            btn2.setText("我要退单");
                        }
                    } else {
                        btn2.setText("我要退单");
                    }
                    // btn2 was made visible just above, so this listener is always set, even when
                    // the bar is hidden. It opens the refund screen for this order and closes this
                    // one.
                    if (btn2.getVisibility() == View.VISIBLE) {
                        btn2.setOnClickListener(v -> {
                            CommonOrderRefundActivity.actionStart(nmrOrderInfoStore.getOrderSn());
                            finish();
                        });
                    }

                } else if ("30".equals(st)) {
                    //待收货
                    tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.wait_order));
                    // State "30" is awaiting receipt. The logistics query button is removed for
                    // store pick-up (method "2") and shown otherwise.
                    btn1.setText(getString(R.string.query_Logistics));
                    if ("2".equals(nmrOrderInfoStore.getGetGoodsMethod())) {
                        btn1.setVisibility(View.GONE);
                    } else {
                        btn1.setVisibility(View.VISIBLE);
                    }
                    btn2.setText(getString(R.string.confirm_receive));
                    // The logistics request sends only the order number. Its reply returns through
                    // the callback as case GET_LOGISTICS_LIST_INFO.
                    btn1.setOnClickListener(v -> {
                        ArrayMap<String, String> mapData = new ArrayMap<>();
                        mapData.put("orderSn", orderSn);
                        AsyncInstance.getInstance().sendData2(this,
                                UrlUtil.GET_LOGISTICS_LIST_INFO,
                                LogisticsListBean.class,
                                UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO),
                                mapData,
                                data -> update(UrlUtil.GET_LOGISTICS_LIST_INFO, data));
                    });
                    btn2.setOnClickListener(v -> {
                        // Confirm receipt uses the single-message dialog variant under its own
                        // tag, so it does not clash with the cancel and delete dialog.
                        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
                            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onSure() {
                                            Map<String, String> mapData = new HashMap<>();
                                            mapData.put("orderSn", orderSn);
                                            mapData.put("buyerId", Constant.MEMBERID);
                                            mapData.put("buyerName", Constant.MEMBERNAME);
                                            // Confirming receipt replies on case
                                            // POST_CONFIRM_RECEIVE_WHAT, which opens the completion
                                            // screen with the points returned.
                                            CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT, OrderInfoActivity.this
                                                    , UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                                        }
                                    },
                                    getString(R.string.confirm_receive2)
                            ), "CommonDialogFragment1", this);
                        }
                    });
                } else if ("40".equals(st)) {
                    //已完成
                    findViewById(R.id.tr_clear_time).setVisibility(View.VISIBLE);
                    // State "40" is completed, which also shows the completion time row. An
                    // evaluation state of 1 hides the bottom bar. A null or any other value offers
                    // only the rate button, with button 1 removed.
                    tvOrderStatus.setText(StaticContext.CONTEXT.getString(R.string.completed));
                    if (nmrOrderInfoStore.getEvaluationState() != null && nmrOrderInfoStore.getEvaluationState() == 1) {
                        //已评价
                        findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.GONE);
                    } else {
                        //去评价,这里只需要去评价,没有取消订单
                        btn1.setVisibility(View.GONE);
                        btn2.setText(getString(R.string.go_to_rate));
                        btn2.setOnClickListener(v -> {
                            go2Rate();
                        });
                    }
                }
                // Payment codes 1, 2 and 4 map to Alipay, WeChat and balance. Codes 5 and 6 map to
                // balance combined with WeChat or Alipay. Any other code leaves the text
                // unchanged.
                if (nmrOrderInfoStore.getPaymentCode() != null) {
                    switch (nmrOrderInfoStore.getPaymentCode()) {
                        case 1:
                            tvActualPayType.setText(getString(R.string.alipay_pay));
                            break;
                        case 2:
                            tvActualPayType.setText(getString(R.string.wechat_pay));
                            break;
                        case 4:
                            //自定义4是余额
                            tvActualPayType.setText(getString(R.string.balance_pay));
                            break;
                        case 5:
                            tvActualPayType.setText("余额支付+微信支付");
                            break;
                        case 6:
                            tvActualPayType.setText("余额支付+支付宝支付");
                            break;
                    }
                }
                // A zero pay or finish time shows the placeholder. These rows are filled only for
                // states outside "0" and "10".
                if (0L != nmrOrderInfoStore.getPaymentTime()) {
                    tvOrderPayTime.setText(DateUtil.formatLong2Tate(nmrOrderInfoStore.getPaymentTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    tvOrderPayTime.setText(getString(R.string.nothing_now));
                }
                if (0L != nmrOrderInfoStore.getFinnshedTime()) {
                    tvOrderClearTime.setText(DateUtil.formatLong2Tate(nmrOrderInfoStore.getFinnshedTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    tvOrderClearTime.setText(getString(R.string.nothing_now));
                }
            }
        }
    }

    /**
     * 订单状态为20或30且有自动确认时间时显示倒计时
     */
    private void setAddressTime() {
        // Any running countdown is cancelled first, so a refresh never leaves two timers writing
        // to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The countdown appears only for state "20" or "30" with a non-blank auto-confirm time.
        // The two branches differ only in how the label is formatted.
        if (StrUtil.isNotBlank(nmrOrderInfoStore.getAutoConfirmTime()) && "20".equals(nmrOrderInfoStore.getOrderState())) {
            llAddressTimeRoot.setVisibility(View.VISIBLE);
            tvAddressTimeHint.setText("卖家已发货");
            //获取自动确认时间
            String autoConfirmTime = nmrOrderInfoStore.getAutoConfirmTime();

            try {
                long nowTime = new Date().getTime();
                // The auto-confirm time is an absolute millisecond value, and the timer runs for
                // its distance from now. For example, a time 7,200,000 ms ahead gives a two-hour
                // timer, and a time in the past gives zero or less, which hides the row.
                Long autoConfirmTimeLong = Long.valueOf(autoConfirmTime) - nowTime;

                //存在自动确认时间
                if (autoConfirmTimeLong > 0) {
                    //倒计时器
                    countDownTimer = new CountDownTimer(autoConfirmTimeLong, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The thresholds are one day (86,400,000 ms) and one hour (3,600,000
                            // ms). With 90,000,000 ms left, the day-hour pattern is used; with
                            // 5,000,000 ms left, the hour-minute pattern; below one hour, minutes
                            // and seconds. Ticks arrive about every 1000 ms.
                            if (millisUntilFinished > 86400000L) {
                                //天
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "dd天HH时");
                                tvAddressTime.setText("距活动结束还剩：" + date);
                            } else if (millisUntilFinished > 3600000L) {
                                //时
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "HH时mm分");
                                tvAddressTime.setText("距活动结束还剩：" + date);
                            } else {
                                //分秒
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "mm分ss秒");
                                tvAddressTime.setText("距活动结束还剩：" + date);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the time runs out, only the row is hidden. The order is not
                            // fetched again here.
                            llAddressTimeRoot.setVisibility(View.GONE);
                            countDownTimer.cancel();
                        }
                    };
                    //倒计时开始
                    countDownTimer.start();
                } else {
                    //不存在 则不显示时间显示布局
                    llAddressTimeRoot.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // A non-numeric auto-confirm time is logged and the row is hidden, instead of the
                // exception ending the load.
                AppLog.e(TAG + "::" + e.getMessage());
                e.printStackTrace();
                llAddressTimeRoot.setVisibility(View.GONE);
            }
        } else if (StrUtil.isNotBlank(nmrOrderInfoStore.getAutoConfirmTime()) && "30".equals(nmrOrderInfoStore.getOrderState())) {
            // Same steps as the state "20" branch, but the label comes from the order_info_time
            // format string.
            llAddressTimeRoot.setVisibility(View.VISIBLE);
            tvAddressTimeHint.setText("卖家已发货");
            //获取自动确认时间
            String autoConfirmTime = nmrOrderInfoStore.getAutoConfirmTime();
            try {
                long nowTime = new Date().getTime();
                Long autoConfirmTimeLong = Long.valueOf(autoConfirmTime) - nowTime;

                //存在自动确认时间
                if (autoConfirmTimeLong > 0) {
                    //倒计时器
                    countDownTimer = new CountDownTimer(autoConfirmTimeLong, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (millisUntilFinished > 86400000L) {
                                //xx天xx时
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "dd天HH时");
                                tvAddressTime.setText(String.format(getString(R.string.order_info_time), date));
                            } else if (millisUntilFinished > 3600000L) {
                                //小于1天---xx时分
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "HH时mm分");
                                tvAddressTime.setText(String.format(getString(R.string.order_info_time), date));
                            } else {
                                //小于1小时---xx分秒
                                String date = DateUtil.formatDate2String1(millisUntilFinished, "mm分ss秒");
                                tvAddressTime.setText(String.format(getString(R.string.order_info_time), date));
                            }
                        }

                        @Override
                        public void onFinish() {
                            llAddressTimeRoot.setVisibility(View.GONE);
                            countDownTimer.cancel();
                        }
                    };
                    //倒计时开始
                    countDownTimer.start();
                } else {
                    //不存在 则不显示时间显示布局
                    llAddressTimeRoot.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                AppLog.e(TAG + "::" + e.getMessage());
                e.printStackTrace();
                llAddressTimeRoot.setVisibility(View.GONE);
            }
        } else {
            // Any other state, or a blank auto-confirm time, keeps the row hidden.
            llAddressTimeRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each ordered goods item into an entry for the completion screen, copying the order
     * number and store id onto every entry. It needs a loaded order with a non-null goods list.
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() {
        Nmr_Wait_Eva_Goods_List nmrWaitEvaGoodsList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        for (Nmr_Order_Info_Store_Good noisg : nmrOrderInfoStore.getGoods_list()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(noisg.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(noisg.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(noisg.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderInfoStore.getOrderSn());
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(noisg.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderInfoStore.getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        nmrWaitEvaGoodsList.setNoEvaList(list);
        return nmrWaitEvaGoodsList;
    }

    /**
     * Builds the same goods list as initGoodsList and passes it to OrderCommentActivity under the
     * key "data".
     */
    private void go2Rate() {
        Intent intent = new Intent(this, OrderCommentActivity.class);
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        for (Nmr_Order_Info_Store_Good noisg : nmrOrderInfoStore.getGoods_list()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(noisg.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(noisg.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(noisg.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderInfoStore.getOrderSn());
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(noisg.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderInfoStore.getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        intent.putExtra("data", mList);
        startActivity(intent);
    }

    /**
     * Cancelling stops ticks that would otherwise keep updating the views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        //界面销毁的时候还在倒计时，则取消倒计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on request code 6 with RESULT_OK and a non-null intent. "query_order" reopens
        // the detail screen for this order's number, and "go_to_rate" opens the comment screen.
        // Both read nmrOrderInfoStore, so an order must have loaded.
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            if (data.hasExtra("query_order")) {
                actionStart(nmrOrderInfoStore.getOrderSn());
            } else if (data.hasExtra("go_to_rate")) {
                go2Rate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 7 dials the number saved in phone once the first permission is granted. A
        // denial or an empty result does nothing.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //返回同意
                    CommonUtil.callPhone(phone);
                }
                break;

            default:
                break;
        }
    }
}
