/*
 * Shows the detail of one paper gift-voucher order and offers the actions that fit its state.
 * onCreate inflates the layout and binds the views in initView, then loadData requests the order
 * by the egcpo_id extra. The success callback stores the result in orderInfo, fills the labels
 * through setValues, then sets up the bottom buttons through dealWithClickEvent. btnClick routes a
 * tap by comparing the tapped button's current label with string resources, so the labels chosen
 * for each state decide whether toPay, confirmOrder, cancelOrder or queryLogistics runs.
 * agentType, read from the launching intent, switches between member and agent or VIP pricing and
 * payment parameters.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.NmrPaperLiQuanOrderInfo;
import com.obsalia.entity.NmrPaperLiQuanToPay;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

public class PaperLiQuanDetailActivity extends BaseActivity {
    private TextView tvName;
    private TextView tvTel;
    private TextView tvAddress;
    private TextView tvActualPayType;
    private ImageView imgLiquan;
    private TextView tvLiquanName;
    private TextView tvLiquanPrice;
    private TextView tvLiquanCount;
    private TextView tvPayType;
    private TextView tvReceipt;
    private TextView tvBuyerMsg;
    private TextView tvLiquanTotalPrice;
    private TextView tvTransExpens;
    private TextView tvDiscount;
    private TextView tvNeedPay;
    private TextView tvContactCustomer;
    private TextView tvCallCustomer;
    private TextView tvOrderNum;
    private TextView tvOrderCreateTime;
    private TextView tvOrderPayTime;
    private TextView tvOrderClearTime;
    private Button btnRightToPay;
    private Button btnLeftDelete;
    private TableRow trPayType;
    private TableRow trPayTime;
    private TableRow trClearTime;

    /**
     * Filled only in loadData's success callback; setValues, dealWithClickEvent and every action
     * method read it, so they assume that request has finished.
     */
    private NmrPaperLiQuanOrderInfo orderInfo;

    // 判断是否是代理或者VIP的套码订单  -1 普通会员   0   代理或vip会员
    private int agentType = -1;

    /**
     * Starts the screen from the shared StaticContext.CONTEXT with both extras; onCreate turns the
     * type into agentType.
     */
    public static void actionStart(int type,String egcpoId){
        Intent intent = new Intent(StaticContext.CONTEXT,PaperLiQuanDetailActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("egcpo_id",egcpoId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Sends no type extra, so onCreate falls back to -1 and the order is treated as an ordinary
     * member's.
     */
    public static void actionStart(String egcpoId){
        Intent intent = new Intent(StaticContext.CONTEXT,PaperLiQuanDetailActivity.class);
        intent.putExtra("egcpo_id",egcpoId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_li_quan_detail);
        initView();

        // Without an order id no request is sent, orderInfo stays null and only the toast appears.
        if (getIntent().getStringExtra("egcpo_id")!=null){
            // The type is read only when an id is present, because only then is there an order to
            // show.
            agentType = getIntent().getIntExtra("type",-1);
            loadData();
        }else {
            AppToast.showToast("该礼券详情不存在！");
        }
    }

    /**
     * 设置底部按钮的不同点击事件
     */
    private void dealWithClickEvent(){
        // Every level is null-checked because this runs right after setValues on whatever the
        // server returned; a missing state leaves the buttons as the layout defines them.
        if (orderInfo!=null && orderInfo.getOrderInfo()!=null && orderInfo.getOrderInfo().getEgcpo_order_state()!=null){
            String state = orderInfo.getOrderInfo().getEgcpo_order_state();
            // States are string codes; "9" and any unknown code fall to default and keep the
            // layout's buttons. For example "10" labels the right button as checkout and the left
            // as cancel, which btnClick maps to toPay and cancelOrder.
            switch (state){
                // 待付款
                case "10":
                    btnRightToPay.setText(getResources().getString(R.string.to_check_out));
                    btnRightToPay.setBackgroundResource(R.drawable.empty_green_button_selector);
                    btnRightToPay.setTextColor(ContextCompat.getColor(this,R.color.empty_green_button_text_selector));
                    btnLeftDelete.setText(getResources().getString(R.string.cancel_order));
                    break;

                // 已支付  查询物流
                case "20":
                    // Hides the whole bottom bar container; the button labels below are still set
                    // the same way as for state 30.
                    findViewById(R.id.rl_fragment_shopping_car_bottom).setVisibility(View.GONE);
                    btnRightToPay.setText(getResources().getString(R.string.confirm_receive));
                    btnRightToPay.setBackgroundResource(R.drawable.empty_green_button_selector);
                    btnRightToPay.setTextColor(ContextCompat.getColor(this,R.color.empty_green_button_text_selector));
                    btnLeftDelete.setText(getResources().getString(R.string.query_Logistics));
                    trPayTime.setVisibility(View.VISIBLE);
                    trPayType.setVisibility(View.VISIBLE);
                    // For an agent or VIP order (agentType 0) both buttons are also made
                    // invisible, so no receipt or logistics action is offered.
                    if (agentType==0){
                        // 代理或者vip会员隐藏这两个按钮
                        btnRightToPay.setVisibility(View.INVISIBLE);
                        btnLeftDelete.setVisibility(View.INVISIBLE);
                    }
                    break;

                // 待收货
                case "30":
                    btnRightToPay.setText(getResources().getString(R.string.confirm_receive));
                    btnRightToPay.setBackgroundResource(R.drawable.empty_green_button_selector);
                    btnRightToPay.setTextColor(ContextCompat.getColor(this,R.color.empty_green_button_text_selector));
                    btnLeftDelete.setText(getResources().getString(R.string.query_Logistics));
                    trPayTime.setVisibility(View.VISIBLE);
                    trPayType.setVisibility(View.VISIBLE);
                    break;

                // 已完成
                case "40":
                    // Only the right button remains, relabelled for logistics with the white
                    // style; confirmOrder applies the same look after a successful receipt.
                    btnLeftDelete.setVisibility(View.GONE);
                    btnRightToPay.setText(getResources().getString(R.string.query_Logistics));
                    btnRightToPay.setBackgroundResource(R.drawable.white_button_selector);
                    btnRightToPay.setTextColor(ContextCompat.getColor(this,R.color.Black_666666));
                    trClearTime.setVisibility(View.VISIBLE);
                    trPayTime.setVisibility(View.VISIBLE);
                    trPayType.setVisibility(View.VISIBLE);
                    break;

                case "9":
                default:
                    break;
            }
        }
    }

    /**
     * 取消订单处理
     */
    private void cancelOrder(){

        // The order number is the only parameter; on success the screen closes, and no failure
        // callback is given here.
        ArrayMap<String,String> mapDel = new ArrayMap<>();
        mapDel.put("orderSn",orderInfo.getOrderInfo().getEgcpo_order_sn());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.DELETE_ORDER, BaseFeed.class,
                UrlUtil.getUrl(UrlUtil.DELETE_ORDER), mapDel, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        finish();
                    }
                });
    }

    /**
     * 确认收货处理
     */
    private void confirmOrder(){
        // Posts the order number to the paper-order confirm endpoint.
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("orderSn",orderInfo.getOrderInfo().getEgcpo_order_sn());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.CONFIRM_PAPER_ORDER, BaseFeed.class
                ,UrlUtil.getUrl(UrlUtil.CONFIRM_PAPER_ORDER),map,new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        // Switches the buttons to the completed layout in place without reloading,
                        // so the next tap on the right button goes to queryLogistics; the
                        // finish-time row stays hidden until the screen is reopened.
                        btnLeftDelete.setVisibility(View.GONE);
                        btnRightToPay.setText(getResources().getString(R.string.query_Logistics));
                        btnRightToPay.setBackgroundResource(R.drawable.white_button_selector);
                        btnRightToPay.setTextColor(ContextCompat.getColor(PaperLiQuanDetailActivity.this,R.color.Black_666666));
                    }
                });
    }

    /**
     * 查询物流
     */
    private void queryLogistics(){
        // A blank express code means nothing has shipped yet, so a message dialog opens instead;
        // the tag check keeps a second copy of it from stacking.
        if (StrUtil.isBlank(orderInfo.getOrderInfo().getEgcpo_express_code())){
            if (!CommonUtil.checkFragmentExist("CommonDialogFragment6",this)){
                CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)),
                        "CommonDialogFragment6",this
                );
            }
        }else {
            // Copies the shipping code and courier name and code from the order into the object
            // the logistics screen takes, along with the order number and the fixed type "7".
            Nmr_Logistics logistics = new Nmr_Logistics();
            logistics.setShippingCode(orderInfo.getOrderInfo().getEgcpo_express_code());
            logistics.seteName(orderInfo.getOrderInfo().getE_name());
            logistics.seteCode(orderInfo.getOrderInfo().getE_code());
            LogisiticsActivity.actionStart(logistics,orderInfo.getOrderInfo().getEgcpo_order_sn(),"7");
        }
    }

    /**
     * 去支付
     */
    private void toPay(){
        // Asks the server to prepare payment for this order; the response is parsed as
        // NmrPaperLiQuanToPay, which is why the callback can cast the feed.
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("orderSn",orderInfo.getOrderInfo().getEgcpo_order_sn());
        AsyncInstance.getInstance().sendData2(this, UrlUtil.PAPER_ORDER_PAY, NmrPaperLiQuanToPay.class,
                UrlUtil.getUrl(UrlUtil.PAPER_ORDER_PAY), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        NmrPaperLiQuanToPay pay = (NmrPaperLiQuanToPay) feed;
                        if (pay!=null){
                            Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                            // Maps the pay response onto the object SelectPayTypeActivity expects:
                            // total from the order amount, balance from the member account, parent
                            // order number from tr_code.
                            response.setTotalPrice(pay.getEgcpo_order_amount());
                            response.setZhye(pay.getMember_account());
                            response.setOrderParentSn(pay.getTr_code());
                            // Member orders use source 3 and order type "7"; agent or VIP orders
                            // (agentType 0) use source 9 and type "14".
                            if (agentType==-1){
                                response.setFrom(3);
                                response.setOrderType("7");
                            }
                            if (agentType==0){
                                response.setFrom(9);
                                response.setOrderType("14");
                            }
                            SelectPayTypeActivity.actionStart(response);
                            // Closes this screen once the payment screen has been started, so the
                            // unpaid detail is not left behind it.
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        // Only delegates; loading happens once, in onCreate.
        super.onStart();
    }

    private void loadData() {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("egcpo_id",getIntent().getStringExtra("egcpo_id"));
        // The same request code picks both the listener tag and the URL through UrlUtil.getUrl.
        int what = UrlUtil.GET_ZCARD_ORDER_DETAIL;
        AsyncInstance.getInstance().sendData2(this, what, NmrPaperLiQuanOrderInfo.class, UrlUtil.getUrl(what), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                orderInfo = (NmrPaperLiQuanOrderInfo) feed;
                // setValues must run before dealWithClickEvent, and both need orderInfo assigned
                // first.
                setValues();
                dealWithClickEvent();
            }
        });
    }

    private void setValues(){
        // Address fields are filled only when both the map and its info object exist; otherwise
        // the layout's text stays.
        if (orderInfo.getAddressMap()!=null && orderInfo.getAddressMap().getAddressMapInfo()!=null){
            tvName.setText(orderInfo.getAddressMap().getAddressMapInfo().getUsername());
            tvTel.setText(orderInfo.getAddressMap().getAddressMapInfo().getMob_phone());
            tvAddress.setText(orderInfo.getAddressMap().getAddressMapInfo().getAddress());
        }
        if (orderInfo.getOrderInfo()!=null){
            CommonUtil.loadImage2(this,imgLiquan,orderInfo.getOrderInfo().getEgc_img());
            tvLiquanName.setText(orderInfo.getOrderInfo().getEgc_name());

            // Prefixes the quantity with "x", so a quantity of 2 shows as "x2".
            tvLiquanCount.setText( "x" + orderInfo.getOrderInfo().getEgcpo_buy_qty());
            // Members see the formatted regular price; agents or VIPs see the agent price as sent,
            // or an empty label when it is empty.
            if (agentType==-1){
                tvLiquanPrice.setText(CommonUtil.toFormatDouble(orderInfo.getOrderInfo().getEgc_price()));
            }
            if (agentType==0){
                tvLiquanPrice.setText(TextUtils.isEmpty(orderInfo.getOrderInfo().getEgc_agent_price())?"":orderInfo.getOrderInfo().getEgc_agent_price());
            }

            //发票类型0不开发票，1开发票
            if (orderInfo.getOrderInfo().getEgcpo_need_invoice().equals("0")){
                tvReceipt.setText("不开发票");
            }
            else if (orderInfo.getOrderInfo().getEgcpo_need_invoice().equals("1")){
                // With an invoice requested, title "0" shows the personal paper invoice and "1"
                // appends the company name; another title value or a missing invoice map leaves
                // the label unchanged.
                if (orderInfo.getInvoiceMap()!=null && orderInfo.getInvoiceMap().getInvoiceInfo()!=null){
                    if (orderInfo.getInvoiceMap().getInvoiceInfo().getInvTitle()!=null){
                        if (orderInfo.getInvoiceMap().getInvoiceInfo().getInvTitle().equals("0")){
                            tvReceipt.setText("明细(纸质)-个人");
                        }else if (orderInfo.getInvoiceMap().getInvoiceInfo().getInvTitle().equals("1")){
                            tvReceipt.setText("明细(纸质)-单位:" + orderInfo.getInvoiceMap().getInvoiceInfo().getInvCompany());
                        }

                    }else {
                        // A requested invoice with no title shown as no invoice.
                        tvReceipt.setText("不开发票");
                    }
                }
            }
            else {
                tvReceipt.setText("不开发票");
            }

            // A null buyer message is shown as "无" (none).
            if (orderInfo.getOrderInfo().getEgcpo_buyer_leave_msg()!=null){
                tvBuyerMsg.setText(orderInfo.getOrderInfo().getEgcpo_buyer_leave_msg());
            }else {
                tvBuyerMsg.setText("无");
            }

            // Goods subtotal is the order amount minus freight, e.g. "105.00" minus "5.00" gives
            // 100.0, shown as "¥ " plus the formatted value; both strings must parse as numbers,
            // since Double.parseDouble throws otherwise.
            Double ss =Double.parseDouble(orderInfo.getOrderInfo().getEgcpo_order_amount())-Double.parseDouble(orderInfo.getOrderInfo().getEgcpo_freight());
            tvLiquanTotalPrice.setText("¥ "+CommonUtil.toFormatDouble(""+ss));

            tvTransExpens.setText("¥ " + CommonUtil.toFormatDouble(orderInfo.getOrderInfo().getEgcpo_freight()));
            // The amount due is the full order amount including freight, shown without the "¥ "
            // prefix used on the two lines above.
            tvNeedPay.setText(CommonUtil.toFormatDouble(orderInfo.getOrderInfo().getEgcpo_order_amount()));
            tvOrderNum.setText(orderInfo.getOrderInfo().getEgcpo_order_sn());
            tvOrderCreateTime.setText(orderInfo.getOrderInfo().getFmt_egcpo_create_time());

            // Maps the payment channel code to its label; a null code or one not listed leaves the
            // view unchanged.
            if (orderInfo.getOrderInfo().getTr_czly()!=null){
                if (orderInfo.getOrderInfo().getTr_czly().equals("0")){
                    tvActualPayType.setText("支付宝");
                }else if (orderInfo.getOrderInfo().getTr_czly().equals("1")){
                    tvActualPayType.setText("微信");
                }else if (orderInfo.getOrderInfo().getTr_czly().equals("3")){
                    tvActualPayType.setText("余额支付");
                }else if (orderInfo.getOrderInfo().getTr_czly().equals("4")){
                    tvActualPayType.setText("余额支付+微信支付");
                }else if (orderInfo.getOrderInfo().getTr_czly().equals("5")){
                    tvActualPayType.setText("余额支付+支付宝支付");
                }
            }
            // Pay and finish times are set only when present; their rows become visible only for
            // the states chosen in dealWithClickEvent.
            if (orderInfo.getOrderInfo().getFmt_egcpo_finish_time()!=null){
                tvOrderClearTime.setText(orderInfo.getOrderInfo().getFmt_egcpo_finish_time());
            }
            if (orderInfo.getOrderInfo().getFmt_egcpo_pay_time()!=null){
                tvOrderPayTime.setText(orderInfo.getOrderInfo().getFmt_egcpo_pay_time());
            }
        }
    }

    @Override
    public void update(int what, BaseFeed feed){
        // Only passes the update on to BaseActivity.
        super.update(what, feed);
    }

    /**
     * Must run after setContentView so findViewById can find the views, and before any server
     * callback touches them.
     */
    private void initView(){

        btnRightToPay = (Button) findViewById(R.id.btn_order_detail_go_to_rate);
        btnLeftDelete = (Button) findViewById(R.id.btn_1);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        imgLiquan = (ImageView) findViewById(R.id.iv_item_children);
        tvLiquanName = (TextView) findViewById(R.id.tv_goods_name);
        tvLiquanCount = (TextView) findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);
        tvLiquanPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);
        tvBuyerMsg = (TextView) findViewById(R.id.tv_buyer_msg);
        tvLiquanTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        tvTransExpens = (TextView) findViewById(R.id.tv_order_detail_express_fee_number);
        tvDiscount = (TextView) findViewById(R.id.tv_order_detail_discount_amount_number);
        tvNeedPay = (TextView) findViewById(R.id.order_detail_actually_pay_amount);
        tvContactCustomer = (TextView) findViewById(R.id.tv_contact_customer_service);
        tvCallCustomer = (TextView) findViewById(R.id.tv_call_phone);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_number);
        tvActualPayType = (TextView) findViewById(R.id.tv_actual_pay_type);
        tvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvOrderPayTime = (TextView) findViewById(R.id.tv_order_pay_time);
        tvOrderClearTime = (TextView) findViewById(R.id.tv_order_clear_time);
        trPayType = (TableRow) findViewById(R.id.tr_pay_type);
        trPayTime = (TableRow) findViewById(R.id.tr_pay_time);
        trClearTime = (TableRow) findViewById(R.id.tr_clear_time);
    }

    /**
     * Routes by view id and then by the button's current label, so any label change in
     * dealWithClickEvent or confirmOrder changes which action a tap runs.
     */
    public void btnClick(View view){
        switch (view.getId()){
            case R.id.btn_order_detail_go_to_rate:
                if (btnRightToPay.getText().equals(getResources().getString(R.string.to_check_out))){
                    toPay();
                }else if (btnRightToPay.getText().equals(getResources().getString(R.string.confirm_receive))){
                    // Receipt is confirmed through a two-button dialog; only onSure calls
                    // confirmOrder, cancel does nothing, and the tag check prevents opening it
                    // twice.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment1",this)){
                        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onSure() {
                                confirmOrder();
                            }
                        },getString(R.string.confirm_receive2)),"CommonDialogFragment1",this);
                    }

                }else if (btnRightToPay.getText().equals(getResources().getString(R.string.query_Logistics))){
                    queryLogistics();
                }
                break;

            // The left button either shows logistics or, in the unpaid state, asks before
            // cancelling the order.
            case R.id.btn_1:
                if (btnLeftDelete.getText().equals(getResources().getString(R.string.query_Logistics))){
                    queryLogistics();
                }else if (btnLeftDelete.getText().equals(getResources().getString(R.string.cancel_order))){
                    // Same dialog tag as the receipt confirmation, so while either dialog is
                    // showing the other cannot open.
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment1",this)){
                        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onSure() {
                                cancelOrder();
                            }
                        },getString(R.string.confirm_cancel_order1)),"CommonDialogFragment1",this);
                    }
                }
                break;

            default:
                break;
        }
    }
}
