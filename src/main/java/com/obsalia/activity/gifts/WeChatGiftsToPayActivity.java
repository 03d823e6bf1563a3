/*
 * Shows the confirmation screen for sending a product as a WeChat gift, then creates the gift
 * order and hands it to payment selection. onCreate builds the views, then asks the server for a
 * pre-order quote (WXGIFTS_BEFORE_ORDER) whose NmrWeiChatGiftDetail fills the price, freight,
 * discount, coupon and invoice rows. Invoice and coupon choices come back from child screens
 * through onActivityResult, are held in fields, and the coupon choice recomputes the shown total
 * from the quoted amount. Pressing the create-order button posts everything to WXGIFTS_ORDER and
 * opens SelectPayTypeActivity with the resulting order number and amount.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.coupon.ChooseCouponActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseCompatActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrWeiChatGiftDetail;
import com.obsalia.entity.NmrWeiChatGiftToPay;
import com.obsalia.entity.Nmr_Coupons;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.NmrReceiversUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class WeChatGiftsToPayActivity extends BaseCompatActivity {

    private RadioButton rbCouponsSelectedNum;
    private EditText tvName;
    private TextView tvNum;
    private TextView tvStoreName;
    private ImageView imgProduct;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private TextView tvFreight;
    private TextView tvSaleAmount;
    private TextView tvCoupons;
    private TextView tvProductAmount;
    private TextView tvProductTotal;
    /**
     * Latest pre-order quote; null until the first server callback, so every click handler that
     * reads it checks for null first.
     */
    private NmrWeiChatGiftDetail giftDetail;
    /**
     * Gift passed in by the previous screen; toPay reads its product id and its giftFrom
     * distribution and topic values.
     */
    private NmrGiftInfo info;
    /**
     * Message type from the intent ("0", "1" or "2" are labelled in initView) and also sent to the
     * server as msg_type.
     */
    private String msgType;
    private RelativeLayout rlInvoice;
    private RelativeLayout rlCoupons;
    /**
     * Invoice title kind as the invoice screen returns it: "0" is labelled personal, "1" company,
     * "" no invoice needed.
     */
    private String invoice;
    private String unitName;
    private String invTaxNumber;
    private String receiverName;
    private String receiverTelephone;
    private String receiverAddress;
    private String tipInfo;
    private TextView tvInvoiceMsg;
    private String mTotalPrice;
    private TextView tvTotalPrice;
    private TextView tvGifts;
    private TextView tvFreightInfo;
    private RelativeLayout rlFreightInfo;
    private TextView tipInfoView;

    private boolean mIsSecondKillGift;
    private Nmr_Coupons coupon;
    /**
     * Comma-joined coupon ids picked in ChooseCouponActivity; sent back to that screen as the
     * already chosen ids and posted with the order.
     */
    private String usecoupons_id;    //购物车优惠券红包id串集合
    /**
     * Pay amount exactly as first quoted by the server, kept apart from giftDetail's pay amount so
     * each coupon choice is subtracted from the undiscounted total.
     */
    private String payAmount;
    /**
     * Discount of the chosen coupons as a numeric string from the coupon screen; subtracted in
     * updateOrder and shown on the coupon row.
     */
    private String couponPrice;
    private Order_GetCoupons orderGetCoupons;//获取优惠券实体类
    /**
     * Count of chosen coupons from the coupon screen, written into giftDetail so initValue shows
     * the "selected" badge.
     */
    private int number;
    private TextView tvGiftType;
    private RelativeLayout rlGiftType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_gifts_to_pay);
        // Read from shared preferences; in this class the flag is only logged.
        mIsSecondKillGift = SharedUtil.getPreferBool("secondKillGift");
        AppLog.w("===微信送礼第二步==IsSecondKillGift="+mIsSecondKillGift);
        // Views must be bound before loadData, because its network callback calls initValue, which
        // writes to them.
        initView();
        loadData();
        // Paired with the unregister call in onDestroy.
        NmrReceiversUtil.registerReceiver(this);


    }

    private void loadData() {
        // Must run before any click on the create-order button is handled, since that handler does
        // nothing while info is null.
        info = getIntent().getParcelableExtra("gift");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("goodsId", info.getProductId());
        params.put("num", getIntent().getStringExtra("etGoodsNum"));
        params.put("text", getIntent().getStringExtra("etMessage"));
        params.put("isGroupSend",getIntent().getStringExtra("clickStatus"));
        // Only the presence of the extra matters, not its value; toPay adds the same flag so quote
        // and order match.
        if (getIntent().hasExtra("isBlackCard")) {
            params.put("isBlackMan", "1");
        }

        String url_order_giftsDetails = UrlUtil.getUrl(UrlUtil.WXGIFTS_BEFORE_ORDER);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.WXGIFTS_BEFORE_ORDER, NmrWeiChatGiftDetail.class, url_order_giftsDetails, params, (BaseFeed response) -> {
            // A null response leaves giftDetail null and the screen unfilled, and the invoice and
            // coupon rows then ignore clicks.
            giftDetail = (NmrWeiChatGiftDetail) response;
            if (giftDetail != null) {
                payAmount = giftDetail.getPayAmount();
                initValue();
            }
        });
    }

    /**
     * Renders giftDetail onto the screen; it runs after the first quote and again after each
     * coupon choice, so it must tolerate being repeated.
     */
    private void initValue() {
        if (StrUtil.isNotBlank(giftDetail.getPayAmount())){
            tvProductTotal.setText(DataFormatter.formatString(giftDetail.getPayAmount()));
        }


        // With coupons already chosen the row shows the badge and the discount; otherwise it shows
        // how many coupons can be used, or "无可用" when none can.
        if (giftDetail.getHas_choosed_coupons_num() != null && Integer.parseInt(giftDetail.getHas_choosed_coupons_num()) > 0){
            rbCouponsSelectedNum.setVisibility(View.VISIBLE);
            rbCouponsSelectedNum.setText(String.format(getResources().getString(R.string.coupon_is_selected), Integer.parseInt(giftDetail.getHas_choosed_coupons_num())));
            tvCoupons.setText("-￥" + CommonUtil.toFormatDouble(couponPrice));

        }else {
            rbCouponsSelectedNum.setVisibility(View.GONE);
            if (giftDetail.getCan_choose_coupons_num() != null && Integer.parseInt(giftDetail.getCan_choose_coupons_num()) > 0){
                tvCoupons.setText(giftDetail.getCan_choose_coupons_num() + "张可用");
            }else {
                tvCoupons.setText("无可用");

            }

        }

        if (StrUtil.isNotBlank(giftDetail.getPayAmount())){
            mTotalPrice = DataFormatter.formatString(giftDetail.getPayAmount());
            tvTotalPrice.setText(String.format(getString(R.string.currency), DataFormatter.formatString(giftDetail.getPayAmount())));
        }

        // the first activity with way "2" carries the extra gift goods
        if (CommonUtil.isNotEmpty(giftDetail.getActList())){
            // Stops at the first activity whose way is "2" even when its other-goods text is
            // blank, so later activities are never looked at.
            for (NmrWeiChatGiftDetail.ActListBean bean : giftDetail.getActList()){
                if ("2".equals(bean.getActivityWay())){
                    if (StrUtil.isNotBlank(bean.getOtherGoods())){
                        tvGifts.setText(bean.getOtherGoods());
                    }
                    break;
                }
            }
        }

        if (StrUtil.isNotBlank(giftDetail.getBenefit())){
            tvSaleAmount.setText("-" + String.format(getString(R.string.currency), DataFormatter.formatString(giftDetail.getBenefit())));
        }

        // Quantity is shown as the server's buy count followed by "份".
        tvNum.setText(giftDetail.getBuyCnt() + "份");
        if (giftDetail.getGoods() != null) {
            tvStoreName.setText(giftDetail.getGoods().getStoreName());
            CommonUtil.loadImage2(this,imgProduct, giftDetail.getGoods().getGoodsImage());
            tvGoodsName.setText(giftDetail.getGoods().getGoodsName());
            tvGoodsPrice.setText(CommonUtil.toFormatDouble(giftDetail.getGoods().getGoodsPrice()));
        }
        tvFreight.setText("￥" + CommonUtil.toFormatDouble(giftDetail.getFreight()));
        // This write replaces the discount text set from the benefit a few lines above, so this
        // "-￥" format is the one shown.
        tvSaleAmount.setText("-￥" + CommonUtil.toFormatDouble(giftDetail.getBenefit()));
        tvName.setText(giftDetail.getGg_name());
        tvProductAmount.setText(giftDetail.getBuyCnt());

        // The freight note row is only made visible here, never hidden, so once shown it stays
        // shown on later renders.
        if (StrUtil.isNotBlank(giftDetail.getFreightDesc())){
            rlFreightInfo.setVisibility(View.VISIBLE);
            tvFreightInfo.setText(giftDetail.getFreightDesc());
        }

        // Invoice data is read only for goods whose VAT flag is "1"; for other goods the invoice
        // fields keep their previous values and the label is not touched.
        if (giftDetail.getGoods() != null && "1".equals(giftDetail.getGoods().getGoodsVat())) {

            Cart_OrderConfirm.InvoiceBean item = giftDetail.getInvoice();
            if (item != null) {
                invoice = item.getInvTitle();
                unitName = item.getInvCompany();
                invTaxNumber = item.getInvTaxNumber();
                receiverTelephone = item.getInvRecMobphone();
                receiverName = item.getInvRecName();
                receiverAddress = item.getInvGotoAddr();
                tipInfo = item.getTipInfo();

            }
            // Any invoice value other than "0", "1" or "" (including null) leaves the label as it
            // was.
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
            }
        }

        // A null tip clears the view rather than showing the text "null".
        tipInfoView.setText(giftDetail.getTipInfo() != null ? ""+giftDetail.getTipInfo() : "");
    }

    private void initView() {

        // Must be present: switching on a null String throws a NullPointerException at the switch
        // below.
        msgType = getIntent().getStringExtra("messageType");
        findViewById(R.id.btn_create_order).setOnClickListener(v -> {
            // Clicks before the intent's gift has been read are ignored; the name field, which the
            // quote pre-fills with the sender name, must not be blank.
            if (info != null) {
                if (StrUtil.isNotBlank(tvName.getText().toString())) {
                    toPay();
                } else {
                    // Toast text: the sender's name must not be empty.
                    AppToast.showToast("送礼人姓名不能为空！");
                }
            }
        });

        rbCouponsSelectedNum = (RadioButton) findViewById(R.id.rb_coupons_selected_num);
        tvName = (EditText) findViewById(R.id.tv_name);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        imgProduct = (ImageView) findViewById(R.id.iv_item_children);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvFreight = (TextView) findViewById(R.id.tv_freight);
        tvSaleAmount = (TextView) findViewById(R.id.tv_sale_amount);
        tvCoupons = (TextView) findViewById(R.id.tv_coupons);
        tvProductAmount = (TextView) findViewById(R.id.tv_product_amount);
        tvProductTotal = (TextView) findViewById(R.id.tv_gift_product_total_price);
        rlInvoice = (RelativeLayout) findViewById(R.id.layout_invoice);
        tvInvoiceMsg = (TextView) findViewById(R.id.tv_invoice_msg);
        rlCoupons = (RelativeLayout) findViewById(R.id.layout_coupons);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvGifts = (TextView) findViewById(R.id.tv_gifts);
        tvFreightInfo = (TextView) findViewById(R.id.tv_freight_info);
        rlFreightInfo = (RelativeLayout) findViewById(R.id.rl_freight_info);
        tipInfoView = (TextView) findViewById(R.id.gifts_tipinfo_textview);
        tvGiftType = (TextView) findViewById(R.id.tv_gift_type);
        rlGiftType = (RelativeLayout) findViewById(R.id.rl_gifts_type);
        switch (msgType) {
            case "0":
                tvGiftType.setText("留言");
                break;
            case "1":
                tvGiftType.setText("语音");
                break;
            case "2":
                tvGiftType.setText("视频");
                break;
            default:
                break;
        }

        rlGiftType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the message type, text and local video path on so the detail screen can
                // show the message chosen earlier.
                Intent intent = new Intent(WeChatGiftsToPayActivity.this,GiftDetailsActivity.class);
                intent.putExtra("msgType",msgType);
                intent.putExtra("etMessage",getIntent().getStringExtra("etMessage"));
                intent.putExtra("localVideoPath",getIntent().getStringExtra("localVideoPath"));
                startActivity(intent);
            }
        });

        rlInvoice.setOnClickListener(v -> {
            // The invoice screen opens only for VAT goods of a loaded quote; request code 10
            // routes its result in onActivityResult.
            if (giftDetail != null && giftDetail.getGoods() != null && "1".equals(giftDetail.getGoods().getGoodsVat())) {

                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                intent.putExtra("invoice", invoice);
                intent.putExtra("unitName", unitName);
                intent.putExtra("invTaxNumber", invTaxNumber);
                intent.putExtra("receiverTelephone", receiverTelephone);
                intent.putExtra("receiverAddress", receiverAddress);
                intent.putExtra("receiverName", receiverName);
                intent.putExtra("tipInfo", tipInfo);

                // The current invoice fields are passed in so the invoice screen opens with the
                // previous choice filled in.
                startActivityForResult(intent, 10);

            }

        });

        rlCoupons.setOnClickListener(v -> {
            // Opens the coupon picker only when the quote reports at least one usable coupon;
            // request code 32 routes the result.
            if (giftDetail != null && giftDetail.getCan_choose_coupons_num() != null && Integer.parseInt(giftDetail.getCan_choose_coupons_num()) > 0){
                // Rebuilt on every click so the request carries the latest chosen ids in
                // usecoupons_id.
                initOrderGetCoupons();
                Intent intent = new Intent(this, ChooseCouponActivity.class);
                intent.putExtra("payJson", orderGetCoupons);
                startActivityForResult(intent, 32);
            }
        });

    }

    /**
     * Builds the coupon query for ChooseCouponActivity: one store holding one cart item whose
     * goods id and count come from the quote.
     */
    private void initOrderGetCoupons() {
        orderGetCoupons = new Order_GetCoupons();
        // Without a store in the quote the picker gets an empty Order_GetCoupons with no pay cart.
        if(giftDetail.getStore()!=null){
            orderGetCoupons = new Order_GetCoupons();
            Order_GetCoupons.PayCartBean payCartBean = new Order_GetCoupons.PayCartBean();
            orderGetCoupons.setPayCart(payCartBean);
            // Null on the first pick; afterwards the ids from the previous pick, so the picker can
            // show them as checked.
            orderGetCoupons.getPayCart().setHasChoosedIds(usecoupons_id);
            List<Order_GetCoupons.PayCartBean.StoreListBean> storeListBeen = new ArrayList<>();
            Order_GetCoupons.PayCartBean.StoreListBean storeListBean1 = new Order_GetCoupons.PayCartBean.StoreListBean();
            List<Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean> cartArrBeanList = new ArrayList<>();
            Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean cartArrBean1 = new Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean();
            cartArrBean1.setGoods_id(String.valueOf(giftDetail.getGoods().getGoodsId()));
            // The item count is the server's buy count, not the count typed on the previous
            // screen.
            cartArrBean1.setGoods_num(giftDetail.getBuyCnt());
            cartArrBeanList.add(cartArrBean1);
            storeListBean1.setStoreId(String.valueOf(giftDetail.getStore().getStoreId()));
            storeListBean1.setCartArr(cartArrBeanList);
            storeListBeen.add(storeListBean1);
            orderGetCoupons.getPayCart().setStoreList(storeListBeen);
        }
    }


    /**
     * Creates the gift order from the intent extras, sender name, chosen coupons and invoice
     * fields, then opens payment selection.
     */
    private void toPay() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", Constant.MEMBERID);
        params.put("goodsId", info.getProductId());
        params.put("num", getIntent().getStringExtra("etGoodsNum"));
        params.put("text", getIntent().getStringExtra("etMessage"));
        params.put("msg_type",msgType);
        params.put("name",tvName.getText().toString());
        // giftFrom is read without a null check, so the gift must carry it.
        params.put("distribution_code",info.getGiftFrom().getDistributionCode());
        params.put("hc_topic_id",info.getGiftFrom().getTopicId());
        params.put("usecoupons_id",usecoupons_id);
        params.put("isGroupSend",getIntent().getStringExtra("clickStatus"));

        // Sent as an empty string when no coupon with an id is held.
        if (coupon != null && StrUtil.isNotBlank(coupon.getUsecouponsId())) {
            params.put("usecouponsId", String.valueOf(coupon.getUsecouponsId()));
        } else {
            params.put("usecouponsId", "");
        }

        // Invoice fields go only with a non-blank title kind, so choosing "no invoice" ("") sends
        // none of them.
        if (StrUtil.isNotBlank(invoice)) {
            params.put("invTitle", invoice);
            params.put("invCompany", unitName);
            params.put("invTaxNumber", invTaxNumber);
            params.put("invRecName", receiverName);
            params.put("invRecMobphone", receiverTelephone);
            params.put("invGotoAddr", receiverAddress);
        }
        if (getIntent().hasExtra("isBlackCard")){
            params.put("isBlackMan", "1");
        }

        AsyncInstance.getInstance().sendData2(this, UrlUtil.WXGIFTS_ORDER, NmrWeiChatGiftToPay.class, UrlUtil.getUrl(UrlUtil.WXGIFTS_ORDER), params, (BaseFeed response) -> {
            NmrWeiChatGiftToPay data = (NmrWeiChatGiftToPay) response;
            if (data != null) {
                // Repackages the order result in the shape SelectPayTypeActivity reads: amount,
                // zhye and order number, with from set to 4 and order type "6".
                Nmr_OrderConfirmResponse response1 = new Nmr_OrderConfirmResponse();
                response1.setTotalPrice(data.getAmount());
                response1.setZhye(data.getZhye());
                response1.setOrderParentSn(data.getOrderSn());
                response1.setFrom(4);
                response1.setOrderType("6");
                Intent intent = new Intent(this, SelectPayTypeActivity.class);
                intent.putExtra("response", response1);
                // Share data goes along so the payment flow can use it for the gift.
                intent.putExtra("share", data.getShareData());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens change nothing.
        if (resultCode == RESULT_OK){
            if (requestCode == 10){
                // tipInfo is not read back here, so it keeps the value from the quote.
                invoice = data.getStringExtra("invoice");
                unitName = data.getStringExtra("unitName");
                invTaxNumber = data.getStringExtra("invTaxNumber");
                receiverAddress = data.getStringExtra("receiverAddress");
                receiverName = data.getStringExtra("receiverName");
                receiverTelephone = data.getStringExtra("receiverTelephone");
                // Same labelling as in initValue; any other value leaves the label unchanged.
                if (invoice.equals("0")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail),getString(R.string.personal)));
                } else if (invoice.equals("1")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail),getString(R.string.company)));
                } else if (invoice.equals("")) {
                    tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
                }
            }else if (requestCode == 32){
                usecoupons_id = data.getStringExtra("checkedId");
                couponPrice = data.getStringExtra("price");
                number = data.getIntExtra("number", 0);
                // Price and count must be stored first, since updateOrder reads couponPrice and
                // number.
                updateOrder();

            }
        }

    }

    /**
     * Recomputes the payable amount from the quoted amount, then renders it again. For example a
     * payAmount of "100" and a couponPrice of "15" store "85.0"; picking a "20" coupon next gives
     * "80.0", not "65.0", because the base is always the quoted amount.
     */
    private void updateOrder() {
        // Both strings must parse as doubles; Double.parseDouble throws on null or non-numeric
        // text.
        giftDetail.setPayAmount(String.valueOf(Double.parseDouble(payAmount) - Double.parseDouble(couponPrice)));
        giftDetail.setHas_choosed_coupons_num(String.valueOf(number));

        initValue();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the activity is torn down.
        NmrReceiversUtil.unregisterReceiver(this);
        AppLog.e("====WeChatGiftsToPayActivity===onDestroy");
        super.onDestroy();
    }
}
