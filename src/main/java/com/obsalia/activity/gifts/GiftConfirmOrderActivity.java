/*
 * Shows the confirmation screen for a gift order and submits it. onCreate reads an NmrGiftOrder
 * and NmrGiftInfo from the launching intent, initComponent binds views and click handlers, and
 * initVariable draws prices, recipients and coupon state from order. The coupon (request 32) and
 * invoice (request 10) screens report back through onActivityResult, and an address result
 * (request 13) is handled there too; each result updates the fields and redraws. The create button
 * posts the order, and update opens the payment screen when the server reports success. payAmount
 * keeps the price from before any coupon, so each coupon choice is subtracted from that base.
 */
package com.obsalia.activity.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.coupon.ChooseCouponActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.NmrGiftInfo;
import com.obsalia.entity.NmrGiftOrder;
import com.obsalia.entity.NmrGiftPay;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.Nmr_Coupons;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Store;
import com.obsalia.entity.Nmr_Store_Activity;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.DataFormatter;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 赠送订单提交界面
 */

public class GiftConfirmOrderActivity extends BaseActivity {
    private RelativeLayout layoutCoupons, layoutInvoice, layoutPayType, layoutGiftsDetail;
    private RadioButton rbCouponsSelectedNum;
    private TextView tvCoupons, tvProductAmount, tvProductTotal, tvFreight, tvGoodCount, tvGoodName,
            tvGoodPrice, tvStoreName, tvInvoiceMsg, tvSaleAmount, tvTotalPrice;
    private Button btnCreateOrder;
    private EditText etOrderMessage, etGiftPersonal;// 备注信息
    private TextView tvName, tvGifts;// 收货人
    private ImageView imageGoodIcon;// 商品
    /**
     * Formatted pay amount written by initVariable and sent as gg_goods_total_price; it stays null
     * if the order's pay amount is blank.
     */
    private String mTotalPrice;// 总价
    private NmrGiftOrder order;
    /**
     * Pay amount as it arrived in the intent. updateOrder subtracts each coupon from this value,
     * so picking another coupon does not stack on an earlier discount.
     */
    private String payAmount;
    /**
     * The checked entries in its address list drive both the receiver label and the recInfo field
     * that is submitted.
     */
    private NmrGiftInfo giftInfo;
    // 选中的券，初始为空
    private Nmr_Coupons coupon;
    private String receiverName;
    private String invoice; // 0：个人发票 1：公司发票 空：不开票
    private String receiverAddress;
    private String receiverTelephone;
    private String unitName;
    private String tipInfo;
    private String invTaxNumber;
    // 满减信息
    private Order_GetCoupons orderGetCoupons;
    /**
     * Coupon ids returned as "checkedId" by the coupon screen. They are passed back to that screen
     * as already chosen and sent with the order.
     */
    private String usecoupons_id;
    /**
     * Discount returned by the coupon screen as a string; updateOrder parses it as a double.
     */
    private String couponPrice;
    /**
     * Count of chosen coupons. updateOrder copies it into the order, and initVariable uses that
     * value to choose between the selected-count label and the available-count label.
     */
    private int number;

    /**
     * The extra keys "order" and "gift" must match the keys that onCreate reads back.
     */
    public static void actionStart(NmrGiftOrder order, NmrGiftInfo giftInfo) {
        Intent intent = new Intent(StaticContext.CONTEXT, GiftConfirmOrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("gift", giftInfo);
        // CLEAR_TOP removes any activities above an existing instance of this screen. Both
        // actionStart methods start from StaticContext.CONTEXT, the screen that
        // BaseActivity.onStart set last.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        StaticContext.CONTEXT.startActivity(intent);
    }

    /**
     * Only the presence of the "isBlackCard" extra matters. Its value is never read, and having it
     * adds isBlackMan=1 to the submitted order.
     */
    public static void actionStart(NmrGiftOrder order, NmrGiftInfo giftInfo, String isBlackCard) {
        Intent intent = new Intent(StaticContext.CONTEXT, GiftConfirmOrderActivity.class);
        new HashMap<>();
        intent.putExtra("order", order);
        intent.putExtra("isBlackCard", isBlackCard);
        intent.putExtra("gift", giftInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_order_confirm);
        // order must be present, because its pay amount is read on the next lines, before the null
        // check in initVariable.
        order = (NmrGiftOrder) getIntent().getSerializableExtra("order");
        giftInfo = getIntent().getParcelableExtra("gift");
        payAmount = order.getPayAmount();
        // initComponent must run first, because initVariable writes into the views it looks up.
        initComponent();
        initVariable();
    }

    private void initComponent() {
        layoutCoupons = (RelativeLayout) findViewById(R.id.layout_coupons);
        rbCouponsSelectedNum = (RadioButton) findViewById(R.id.rb_coupons_selected_num);
        tvCoupons = (TextView) findViewById(R.id.tv_coupons);
        // The coupon screen opens only when the available count parses to a number above zero.
        // Request code 32 routes the result to the coupon branch of onActivityResult.
        layoutCoupons.setOnClickListener(v -> {
            if (order.getCan_choose_coupons_num() != null &&
                    Integer.parseInt(order.getCan_choose_coupons_num()) > 0) {
                // The request is rebuilt on every click so it carries the current usecoupons_id.
                initOrderGetCoupons();
                Intent intent = new Intent(this, ChooseCouponActivity.class);
                intent.putExtra("payJson", orderGetCoupons);
                startActivityForResult(intent, 32);
            }
        });
        layoutInvoice = (RelativeLayout) findViewById(R.id.layout_invoice);
        tvInvoiceMsg = (TextView) findViewById(R.id.tv_invoice_msg);
        // 与商品是否支持开发票有关
        if ("1".equals(order.getGoods().getGoodsVat())) {
            Cart_OrderConfirm.InvoiceBean item = order.getInvoiceInfo();
            if (item != null) {
                invoice = item.getInvTitle();
                unitName = item.getInvCompany();
                invTaxNumber = item.getInvTaxNumber();
                receiverTelephone = item.getInvRecMobphone();
                receiverName = item.getInvRecName();
                receiverAddress = item.getInvGotoAddr();
                tipInfo = item.getTipInfo();
            }

            // When the order has no invoice info, invoice is null and none of these branches
            // matches, so the label keeps its layout text.
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
            }

        }
        // The current invoice values go out as extras. The invoice screen returns them under the
        // same keys, and the request-10 branch copies them back into these fields.
        layoutInvoice.setOnClickListener(v -> {
            if (StrUtil.isNotBlank(order.getGoods().getGoodsVat()) &&
                    "1".equals(order.getGoods().getGoodsVat())) {
                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                intent.putExtra("gift", true);
                intent.putExtra("invoice", invoice);
                intent.putExtra("unitName", unitName);
                intent.putExtra("invTaxNumber", invTaxNumber);
                intent.putExtra("receiverName", receiverName);
                intent.putExtra("receiverTelephone", receiverTelephone);
                intent.putExtra("receiverAddress", receiverAddress);
                intent.putExtra("tipInfo", tipInfo);
                startActivityForResult(intent, 10);
            }
        });
        layoutPayType = (RelativeLayout) findViewById(R.id.layout_pay_type);

        layoutGiftsDetail = (RelativeLayout) findViewById(R.id.layout_gifts_detail);
        // Shows how the gift quantities are split, using the same giftInfo this screen edits.
        layoutGiftsDetail.setOnClickListener(v -> GiftsAmountActivity.actionStart(giftInfo));

        tvProductTotal = (TextView) findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_total_price);
        tvProductAmount = (TextView) findViewById(R.id.tv_product_amount);
        tvGifts = (TextView) findViewById(R.id.tv_gifts);
        tvFreight = (TextView) findViewById(R.id.tv_freight);

        tvGoodCount = (TextView) findViewById(R.id.tv_goods_count);
        tvGoodPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvGoodName = (TextView) findViewById(R.id.tv_goods_name);
        tvName = (TextView) findViewById(R.id.tv_name);

        tvSaleAmount = (TextView) findViewById(R.id.tv_sale_amount);
        etGiftPersonal = (EditText) findViewById(R.id.et_gift_personal);

        // On the key-up of Enter, the soft keyboard is hidden. Returning false still lets the
        // EditText handle the key itself.
        etGiftPersonal.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键事件
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏键盘
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        // The gift source picks the address picker: 0 opens the general address list with from=0,
        // and 1 opens the group address screen. Both receive giftInfo.
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            Intent intent = null;
            switch (giftInfo.getSource()) {
                case 0:
                    intent = new Intent(this, AddressManagementActivity.class);
                    intent.putExtra("from", 0);
                    break;
                case 1:
                    intent = new Intent(this, GiftGroupAddressActivity.class);
                    break;
            }
            intent.putExtra("gift", giftInfo);
            startActivity(intent);
        });

        tvStoreName = (TextView) findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);

        imageGoodIcon = (ImageView) findViewById(R.id.iv_item_children);
        etOrderMessage = (EditText) findViewById(R.id.tv_order_message);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

        btnCreateOrder = (Button) findViewById(R.id.btn_create_order);
        // A gift message (gg_name) is required. If it is blank, only a toast is shown and nothing
        // is sent.
        btnCreateOrder.setOnClickListener(v -> {
            if (StrUtil.isBlank(etGiftPersonal.getText().toString())) {
                AppToast.showToast(getString(R.string.gift_personal_not_empty));
            } else {
                ArrayMap<String, String> mapData = new ArrayMap<>();
                mapData.put("buyerId", Constant.MEMBERID);
                mapData.put("gg_goods_id", giftInfo.getProductId());
                mapData.put("gg_name", etGiftPersonal.getText().toString());
                mapData.put("gg_goods_num", order.getBuyCnt());
                mapData.put("gg_goods_total_price", mTotalPrice);
                mapData.put("usecoupons_id", usecoupons_id);

                // 添加推荐、专题或分销信息
                if (giftInfo.getGiftFrom() != null)
                    switch (giftInfo.getGiftFrom().getFrom()) {
                        case 1:
                            mapData.put("flag", "1");
                            break;
                        case 2:
                            mapData.put("hc_topic_id", giftInfo.getGiftFrom().getTopicId());
                            break;
                        case 3:
                            mapData.put("distribution_code", giftInfo.getGiftFrom().getDistributionCode());
                            break;
                        default:
                            break;
                    }

                // gg_coupon_id is sent as an empty string unless coupon is set and has a non-blank
                // id.
                if (coupon != null && StrUtil.isNotBlank(coupon.getUsecouponsId()))
                    mapData.put("gg_coupon_id", String.valueOf(coupon.getUsecouponsId()));
                else
                    mapData.put("gg_coupon_id", "");

                mapData.put("gg_buyer_msg", etOrderMessage.getText().toString());
                // recInfo joins each checked address as "addressId,quantity" followed by ";", and
                // the last ";" is then dropped. For example, addresses 11×2 and 15×1 give
                // "11,2;15,1". At least one address must be checked, because deleteCharAt is
                // called at length minus one.
                StringBuffer stringBuffer = new StringBuffer();
                for (NmrGroupAddress single : giftInfo.getAddresses())
                    if (single.isChecked())
                        stringBuffer.append(single.getAddressId()).append(",").append(single.getGiftQuantity()).append(";");
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                mapData.put("recInfo", stringBuffer.toString());

                // Invoice fields are sent only when an invoice type is chosen. The company name
                // and tax number are added only for type "1" (company).
                if (StrUtil.isNotBlank(invoice)) {
                    mapData.put("invState", "");
                    mapData.put("invTitle", invoice);
                    mapData.put("invContent", "");
                    mapData.put("invRecName", receiverName);
                    mapData.put("invRecMobphone", receiverTelephone);
                    mapData.put("invGotoAddr", receiverAddress);
                    if ("1".equals(invoice)) {
                        mapData.put("invCompany", unitName);
                        mapData.put("invTaxNumber", invTaxNumber);
                    }
                }

                // Keys off the presence of the extra set by the three-argument actionStart.
                if (getIntent().hasExtra("isBlackCard"))
                    mapData.put("isBlackMan", "1");

                // Request code POST_GIFT_CREATE_ORDER_WHAT picks the URL and routes the response to
                // update(POST_GIFT_CREATE_ORDER_WHAT).
                AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GIFT_CREATE_ORDER_WHAT,
                        NmrGiftPay.class, UrlUtil.getUrl(UrlUtil.POST_GIFT_CREATE_ORDER_WHAT),
                        mapData, new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                update(UrlUtil.POST_GIFT_CREATE_ORDER_WHAT, feed);
                            }
                        });
            }
        });

        // The delivery-limit notice appears only when the order carries limit-send info. The close
        // icon hides it for as long as this screen lives.
        LinearLayout llOrderRemind = (LinearLayout) findViewById(R.id.ll_order_remind);
        TextView tvOrderTimeRemind = (TextView) findViewById(R.id.tv_order_remind_content);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close_remind);
        if (order.getLimitSendInfo() != null) {
            llOrderRemind.setVisibility(View.VISIBLE);
            tvOrderTimeRemind.setText(order.getLimitSendInfo().getLs_content());
        } else {
            llOrderRemind.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(v -> llOrderRemind.setVisibility(View.GONE));
    }

    // 组装满减信息
    private void initOrderGetCoupons() {
        // The request models a cart with one store holding one item: this order's goods id and buy
        // count.
        orderGetCoupons = new Order_GetCoupons();
        // Without a store, the coupon screen gets an empty Order_GetCoupons with no pay-cart
        // section.
        if (order.getStore() != null) {
            orderGetCoupons = new Order_GetCoupons();
            Order_GetCoupons.PayCartBean payCartBean = new Order_GetCoupons.PayCartBean();
            orderGetCoupons.setPayCart(payCartBean);
            orderGetCoupons.getPayCart().setHasChoosedIds(usecoupons_id);
            List<Order_GetCoupons.PayCartBean.StoreListBean> storeListBeen = new ArrayList<>();
            Order_GetCoupons.PayCartBean.StoreListBean storeListBean1 = new Order_GetCoupons.PayCartBean.StoreListBean();
            List<Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean> cartArrBeanList = new ArrayList<>();
            Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean cartArrBean1 = new Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean();
            cartArrBean1.setGoods_id(String.valueOf(order.getGoods().getGoodsId()));
            cartArrBean1.setGoods_num(order.getBuyCnt());
            cartArrBeanList.add(cartArrBean1);
            storeListBean1.setStoreId(String.valueOf(order.getStore().getStoreId()));
            storeListBean1.setCartArr(cartArrBeanList);
            storeListBeen.add(storeListBean1);
            orderGetCoupons.getPayCart().setStoreList(storeListBeen);
        }
    }

    /**
     * Re-run after an address or coupon change, it redraws every field from order. It fills the
     * gift message field from order's gg_name only while that field is empty.
     */
    private void initVariable() {
        // This check sits after onCreate has already read order. It only guards later calls from
        // address and coupon results.
        if (order == null)
            return;

        // 拼接所有选中地址的收货人
        StringBuffer stringBuffer = new StringBuffer();
        for (NmrGroupAddress address : giftInfo.getAddresses())
            if (address.isChecked())
                stringBuffer.append(address.getUsername()).append(",");
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        tvName.setText(stringBuffer.toString());

        // Keeps any text the user has typed when this runs again, and puts the cursor at the end
        // of the field.
        if (etGiftPersonal.getText().length() == 0)
            etGiftPersonal.setText(order.getGg_name());
        Selection.setSelection(etGiftPersonal.getText(), etGiftPersonal.getText().length());

        Nmr_Store store = order.getStore();
        if (store != null)
            tvStoreName.setText(store.getStoreName());
        Nmr_Goods goods = order.getGoods();
        if (goods != null) {
            tvGoodName.setText(goods.getGoodsName());
            tvGoodPrice.setText(DataFormatter.formatString(String.valueOf(goods.getGoodsPrice())));
            CommonUtil.loadImage(imageGoodIcon, goods.getGoodsImage());
        }

        if (StrUtil.isNotBlank(order.getBuyCnt()))
            tvGoodCount.setText("x" + order.getBuyCnt());

        tvProductAmount.setText(order.getBuyCnt());

        // Freight is shown only when the postage is non-blank and contains no "-". Otherwise the
        // layout's default text stays.
        if (StrUtil.isNotBlank(order.getPostage()) && !order.getPostage().contains("-"))
            tvFreight.setText(String.format(getString(R.string.currency),
                    DataFormatter.formatString(order.getPostage())));
        if (StrUtil.isNotBlank(order.getBenefit()))
            tvSaleAmount.setText("-" + String.format(getString(R.string.currency), DataFormatter.formatString(order.getBenefit())));
        // Only the first activity with way 2 is used. The loop breaks even if that activity's
        // otherGoods is blank.
        if (CommonUtil.isNotEmpty(order.getActList()))
            for (Nmr_Store_Activity activity : order.getActList())
                if (activity.getActivityWay() == 2) {
                    if (StrUtil.isNotBlank(activity.getOtherGoods()))
                        tvGifts.setText(activity.getOtherGoods());
                    break;
                }

        // After a coupon change, this shows the reduced amount that updateOrder wrote into the
        // order.
        if (StrUtil.isNotBlank(order.getPayAmount()))
            tvProductTotal.setText(DataFormatter.formatString(order.getPayAmount()));

        if (order.getHas_choosed_coupons_num() != null &&
                Integer.parseInt(order.getHas_choosed_coupons_num()) > 0) {
            rbCouponsSelectedNum.setVisibility(View.VISIBLE);
            rbCouponsSelectedNum.setText(String.format(getResources().getString(R.string.coupon_is_selected),
                    Integer.parseInt(order.getHas_choosed_coupons_num())));
            tvCoupons.setText("-\uffe5" + CommonUtil.toFormatDouble(couponPrice));
        } else {
            rbCouponsSelectedNum.setVisibility(View.GONE);
            if (order.getCan_choose_coupons_num() != null &&
                    Integer.parseInt(order.getCan_choose_coupons_num()) > 0) {
                tvCoupons.setText(order.getCan_choose_coupons_num() + "张可用");
            } else {
                tvCoupons.setText("无可用");
            }
        }

        // mTotalPrice is set only here. If the pay amount is blank, the value sent at submit stays
        // from the last run, or null.
        if (StrUtil.isNotBlank(order.getPayAmount())) {
            mTotalPrice = DataFormatter.formatString(order.getPayAmount());
            tvTotalPrice.setText(String.format(getString(R.string.currency), mTotalPrice));
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
        switch (what) {
            // Only a feed flagged as successful continues. The gift pay result becomes a confirm
            // response with order type "6", which goes to payment. finish removes this screen, so
            // going back from payment does not return to it.
            case UrlUtil.POST_GIFT_CREATE_ORDER_WHAT:
                if (feed != null && feed.isFlag()) {
                    NmrGiftPay giftPay = (NmrGiftPay) feed;
                    Nmr_OrderConfirmResponse pay = new Nmr_OrderConfirmResponse();
                    pay.setTotalPrice(giftPay.getAmount());
                    pay.setOrderParentSn(giftPay.getOrderSn());
                    pay.setOrderType("6");
                    pay.setZhye(giftPay.getZhye());
                    SelectPayTypeActivity.actionStart(pay);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a sub-screen leaves every field
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 13: // 更改地址
                        // The returned list replaces the addresses, and the redraw rebuilds the
                        // receiver label. The submit step reads the checked entries from this same
                        // list.
                        giftInfo.setAddresses(data.getParcelableArrayListExtra("address"));
                        initVariable();
                        break;
                    case 10: // 更改发票
                        // Every field is overwritten from the result, so the invoice screen must
                        // send back all keys. The label follows the same mapping as the initial
                        // setup: "0" personal, "1" company, empty means no invoice.
                        invoice = data.getStringExtra("invoice");
                        unitName = data.getStringExtra("unitName");
                        invTaxNumber = data.getStringExtra("invTaxNumber");
                        receiverAddress = data.getStringExtra("receiverAddress");
                        receiverName = data.getStringExtra("receiverName");
                        receiverTelephone = data.getStringExtra("receiverTelephone");
                        if (invoice.equals("0")) {
                            tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                        } else if (invoice.equals("1")) {
                            tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
                        } else if (invoice.equals("")) {
                            tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
                        }
                        break;
                    case 32: // 选择优惠券
                        // The coupon choice is stored first, and updateOrder then recalculates the
                        // total and redraws.
                        usecoupons_id = data.getStringExtra("checkedId");
                        couponPrice = data.getStringExtra("price");
                        number = data.getIntExtra("number", 0);
                        updateOrder();
                        break;
                }
                break;
        }
    }

    // 设置优惠券后更新订单
    private void updateOrder() {
        // The new total is the original pay amount minus the coupon price as doubles. For example,
        // "100.00" minus "15.5" gives "84.5", which initVariable then formats for display.
        order.setPayAmount(String.valueOf(Double.parseDouble(payAmount) - Double.parseDouble(couponPrice)));
        order.setHas_choosed_coupons_num(String.valueOf(number));
        initVariable();
    }

}
