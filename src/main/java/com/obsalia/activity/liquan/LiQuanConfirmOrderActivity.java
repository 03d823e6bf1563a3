/*
 * Shows a confirmation screen for buying one product in a given quantity and submits it as an
 * order. The screen is filled from an order summary passed as a serialized Intent extra. onCreate
 * reads the extras and views, renders the summary, then wires the click handlers. The address,
 * comment, invoice and delivery screens each return through onActivityResult, which updates the
 * fields that toPay later sends. Choosing an address sends a server check whose reply goes through
 * update, replaces the summary and renders it again, which can disable the submit button.
 */
package com.obsalia.activity.liquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SelectDeliveryActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.cart.CartBuyerCommentsActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_PaperOrderConfirm;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FirstPageScrollView;

public class LiQuanConfirmOrderActivity extends BaseActivity {

    private RelativeLayout layoutAddress;
    private TextView tvName, tvTelephone, tvAddress, tvGoodName, tvCoupons,tvCommentsContent, tvGoodPrice, tvGoodCount, tvFreight, tvSaleAmount, tvProductAmount, tvProductTotal, tvDelivery, tvInvoiceMsg, tvTotalPrice;
    private ImageView imageGoodIcon;
    private Button btnCreateOrder;
    private RelativeLayout layoutCoupons;
    private RelativeLayout layoutInvoice;
    private RelativeLayout layoutMessage;
    private RelativeLayout rlTrans, rlTipInfo;
    private Nmr_PaperOrderConfirm orderConfirm;
    /**
     * Empty means no address is chosen; checkedAddress skips its server check in that case, and
     * toPay still sends the empty value as addrId.
     */
    private String addressId = "";
    /**
     * Invoice title code: "0" gives the personal label and fields, "1" the company label and
     * fields, "" the no-invoice label; while null, toPay sends no invoice fields.
     */
    private String invoice;
    private String unitName;
    private String invTaxNumber;
    private String receiverTelephone;
    private String receiverAddress;
    private String receiverName;
    private String tipInfo;
    private ImageView ivTipInfo;
    /**
     * Stays -1 until the delivery screen returns; toPay maps -1 to stype "0", and 1 turns freight
     * into zero in the displayed totals.
     */
    private int deliveryWay = -1;
    /**
     * Read from the "type" extra with -1 as the default; only the value 1 selects the agent price,
     * the agent order endpoint and the agent payment tags.
     */
    private int agentType = -1;
    private FirstPageScrollView mScrollView;
    private LinearLayout mLlOrderAddress;
    private TextView mTvOrderAddress;
    private View mViewShowAddress;
    /**
     * Vertical offset of the marker view, set after layout; it is 0 until then, so any scroll
     * position shows the sticky address bar.
     */
    private int addressTop;

    /**
     * Omits the "type" extra, so the screen reads agentType -1 and takes the non-agent price and
     * endpoint.
     */
    public static void actionStart(Nmr_PaperOrderConfirm orderConfirm) {
        Intent intent = new Intent(StaticContext.CONTEXT, LiQuanConfirmOrderActivity.class);
        intent.putExtra("confirm", orderConfirm);
        StaticContext.CONTEXT.startActivity(intent);
    }


    /**
     * Passing 1 as agentType switches the price display, the order URL and the payment tags to the
     * agent variants.
     */
    public static void actionStart(Nmr_PaperOrderConfirm orderConfirm, int agentType) {
        Intent intent = new Intent(StaticContext.CONTEXT, LiQuanConfirmOrderActivity.class);
        intent.putExtra("confirm", orderConfirm);
        intent.putExtra("type", agentType);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_li_quan_confirm);
        // The order matters: initComponent must run first because initValues and clickEvent read
        // orderConfirm and the views it assigns.
        initComponent();
        initValues();
        clickEvent();
    }

    private void initValues() {
        // With no summary, every view keeps the text it has in the layout.
        if (orderConfirm != null) {
            if (orderConfirm.getAddress() != null) {
                tvName.setText(orderConfirm.getAddress().getUsername());
                tvTelephone.setText(orderConfirm.getAddress().getMob_phone());
                tvAddress.setText(orderConfirm.getAddress().getAddress());
                addressId = String.valueOf(orderConfirm.getAddress().getAddress_id());
            }
            if (orderConfirm.getDetail() != null) {
                // Only the first card image is shown; a null or empty list leaves the image view
                // unchanged.
                if (orderConfirm.getDetail().getCardImgs() != null && orderConfirm.getDetail().getCardImgs().size() != 0) {
                    CommonUtil.loadImage2(this, imageGoodIcon, orderConfirm.getDetail().getCardImgs().get(0).getEgci_img_path(), R.drawable.img_default_page);
                }
                tvGoodName.setText(orderConfirm.getDetail().getEgc_name());
                // The agent price is shown as the raw string from the summary, blank when empty;
                // the normal price is converted to a string and formatted.
                if (agentType == 1) {
                    tvGoodPrice.setText(TextUtils.isEmpty(orderConfirm.getDetail().getEgc_agent_price()) ? "" : orderConfirm.getDetail().getEgc_agent_price());
                } else {
                    tvGoodPrice.setText(CommonUtil.toFormatDouble("" + orderConfirm.getDetail().getEgc_price()));
                }
            }
            tvGoodCount.setText("x " + orderConfirm.getNum());
            tvFreight.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getFreight()));
            tvSaleAmount.setText("-￥" + CommonUtil.toFormatDouble(orderConfirm.getDerate()));
            tvProductAmount.setText(orderConfirm.getNum() + "");
            // Subtotal and total both show the amount; the pickup branch in onActivityResult
            // subtracts freight from it, so the amount includes freight.
            tvProductTotal.setText(CommonUtil.toFormatDouble(orderConfirm.getAmount()));
            tvTotalPrice.setText(CommonUtil.toFormatDouble(orderConfirm.getAmount()));
            // "0" shows the tip row and blocks submission, and "1" hides it and enables the
            // button; any other value leaves both as they were, including after a re-render from
            // update.
            if (TextUtils.equals("0", orderConfirm.getCanSendGoods())) {
                rlTipInfo.setVisibility(View.VISIBLE);
                btnCreateOrder.setEnabled(false);
            } else if (TextUtils.equals("1", orderConfirm.getCanSendGoods())) {
                rlTipInfo.setVisibility(View.GONE);
                btnCreateOrder.setEnabled(true);
            }


        }
    }

    private void clickEvent() {
        btnCreateOrder.setOnClickListener(view -> toPay());
        layoutAddress.setOnClickListener(view -> {
                    Intent intent = new Intent(this, AddressManagementActivity.class);
                    intent.putExtra("select", true);
                    if (StrUtil.isNotBlank(addressId)) {
                        intent.putExtra("addressId", addressId);
                    }
                    // Request code 3 matches the address branch of onActivityResult; the current
                    // id is passed only when present so the picker can mark it.
                    startActivityForResult(intent, 3);
        });
        layoutMessage.setOnClickListener(view -> {
            Intent intent = new Intent(this, CartBuyerCommentsActivity.class);
            // Sends the current text, which can be the no-comment placeholder written by
            // onActivityResult.
            intent.putExtra("comments", tvCommentsContent.getText().toString());
            startActivityForResult(intent, 4);
        });
        // Invoice fields are seeded only when the summary allows invoices; otherwise invoice stays
        // null, the invoice row ignores taps, and toPay adds no invoice parameters.
        if (1 == orderConfirm.getGetInvoice()) {
            Cart_OrderConfirm.InvoiceBean invoiceBean = orderConfirm.getInvoice();
            if (invoiceBean != null) {
                invoice = invoiceBean.getInvTitle();
                unitName = invoiceBean.getInvCompany();
                invTaxNumber = invoiceBean.getInvTaxNumber();
                receiverTelephone = invoiceBean.getInvRecMobphone();
                receiverName = invoiceBean.getInvRecName();
                receiverAddress = invoiceBean.getInvGotoAddr();
                tipInfo = invoiceBean.getTipInfo();
            }
            // Any title other than "0", "1" or "" leaves the invoice text as set by the layout.
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
            }
        }
        layoutInvoice.setOnClickListener(view -> {
            if (orderConfirm.getGetInvoice() == 1) {
                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                intent.putExtra("invoice", invoice);
                intent.putExtra("unitName", unitName);
                intent.putExtra("invTaxNumber", invTaxNumber);
                intent.putExtra("receiverTelephone", receiverTelephone);
                intent.putExtra("receiverAddress", receiverAddress);
                intent.putExtra("receiverName", receiverName);
                intent.putExtra("tipInfo", tipInfo);
                startActivityForResult(intent, 10);
            }
        });
        rlTrans.setOnClickListener(view -> {
            // The delivery picker opens only when self pickup is allowed; it receives the current
            // deliveryWay, -1 before any choice.
            if (orderConfirm.getSelfTakeGoods() == 1) {
                Intent intent = new Intent(this, SelectDeliveryActivity.class);
                intent.putExtra("data", deliveryWay);
                startActivityForResult(intent, 12);
            }
        });
    }

    private void initComponent() {
        // Yields null when the extra is missing; initValues guards that case.
        orderConfirm = (Nmr_PaperOrderConfirm) getIntent().getSerializableExtra("confirm");
        agentType = getIntent().getIntExtra("type", -1);
        tvName = findViewById(R.id.tv_name);
        tvTelephone = findViewById(R.id.tv_telephone);
        tvAddress = findViewById(R.id.tv_address);
        imageGoodIcon=findViewById(R.id.iv_item_children);
        tvGoodCount = findViewById(R.id.tv_goods_count);
        tvGoodPrice = findViewById(R.id.tv_goods_price);
        tvGoodName = findViewById(R.id.tv_goods_name);
        tvFreight = findViewById(R.id.tv_freight);
        tvSaleAmount = findViewById(R.id.tv_sale_amount);
        layoutCoupons = findViewById(R.id.layout_coupons);
        tvCoupons = findViewById(R.id.tv_coupons);
        tvCommentsContent = findViewById(R.id.tv_comments_content);
        tvProductTotal = findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_total_price);
        tvProductAmount = findViewById(R.id.tv_product_amount);
        tvDelivery = findViewById(R.id.tv_delivery);
        layoutInvoice = findViewById(R.id.layout_invoice);
        tvInvoiceMsg = findViewById(R.id.tv_invoice_msg);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        btnCreateOrder = findViewById(R.id.btn_create_order);
        layoutAddress = findViewById(R.id.layout_address);
        layoutMessage = findViewById(R.id.layout_message);
        rlTrans = findViewById(R.id.rl_trans);
        rlTipInfo = findViewById(R.id.tip_info_parent_layout);
        ivTipInfo = findViewById(R.id.tip_info_right_icon);
        // The tip row starts hidden and is shown only when initValues sees canSendGoods "0".
        rlTipInfo.setVisibility(View.GONE);
        mScrollView = findViewById(R.id.scroll_view_order);
        mLlOrderAddress = findViewById(R.id.ll_order_address_layout);
        mTvOrderAddress = findViewById(R.id.tv_order_send_to_address);
        mViewShowAddress = findViewById(R.id.view_show_bottom_address);
        initListener();
    }


    private void initListener() {
        ivTipInfo.setOnClickListener(v -> rlTipInfo.setVisibility(View.GONE));
        // post defers the read until the view has been laid out, so getTop returns its measured
        // offset.
        mViewShowAddress.post(() -> addressTop = mViewShowAddress.getTop());
        // Shows the sticky address bar once scrolled to the marker; with addressTop 600, scrollY
        // 599 hides it and 600 shows it.
        mScrollView.setOnScrollListener(scrollY -> {
            if (scrollY >= addressTop) {
                mLlOrderAddress.setVisibility(View.VISIBLE);
            } else {
                mLlOrderAddress.setVisibility(View.GONE);
            }
        });
    }

    private void toPay() {
        // Form parameters for the create-order call; couponId and ptype are always sent as "0".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("egc_id", String.valueOf(orderConfirm.getDetail().getEgc_id()));
        params.put("memberId", Constant.MEMBERID);
        params.put("num", String.valueOf(orderConfirm.getNum()));
        params.put("addrId", addressId);
        params.put("couponId", "0");
        params.put("ptype", "0");
        if (deliveryWay != -1) {
            params.put("stype", String.valueOf(deliveryWay));            //配送方式编码
        } else {
            params.put("stype", "0");
        }
        // A personal title sends the receiver name, phone and address; a company title adds the
        // company name and tax number; any other value sends no invoice fields.
        if (invoice != null) {
            if (invoice.equals("0")) {
                params.put("invTitle", invoice);
                params.put("invRecName", receiverName);
                params.put("invRecMobphone", receiverTelephone);
                params.put("invGotoAddr", receiverAddress);
            } else if (invoice.equals("1")) {
                params.put("invTitle", invoice);
                params.put("invCompany", unitName);
                params.put("invTaxNumber", invTaxNumber);
                params.put("invRecName", receiverName);
                params.put("invRecMobphone", receiverTelephone);
                params.put("invGotoAddr", receiverAddress);
            }
        }
        // The message can be the no-comment placeholder text, since the field holds whatever is
        // displayed.
        if (tvCommentsContent != null) {
            params.put("msg", tvCommentsContent.getText().toString());
        }
        int code = 0;
        // agentType 1 picks request code AGENT_CREATE_ORDER, anything else PAPER_GIFT_ORDER; the
        // code also selects the URL and is passed to sendData2.
        if (agentType == 1){
            code = UrlUtil.AGENT_CREATE_ORDER;
        }else {
            code = UrlUtil.PAPER_GIFT_ORDER;
        }
        // The callback casts the feed to the response class requested here, tags it for the
        // payment screen, opens that screen and calls finish so this screen leaves the back stack.
        AsyncInstance.getInstance().sendData2(this, code, Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(code), params, feed ->
        {
            Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
            // Tags depend on agentType alone: from 9 and order type "14" for agents, from 3 and
            // "7" otherwise.
            if (agentType == 1){
                response.setFrom(9);
                response.setOrderType("14");
            }else {
                response.setFrom(3);
                response.setOrderType("7");
            }

            SelectPayTypeActivity.actionStart(response);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; each request code matches one launch in
        // clickEvent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                // A returned address replaces the id and the three labels, then checkedAddress
                // checks whether the goods can be sent there.
                if (data.hasExtra("data")) {
                    Nmr_Address_single store = (Nmr_Address_single) data.getSerializableExtra("data");
                    if (store != null) {
                        addressId = store.getAddressId();
                        tvName.setText(store.getUsername());
                        tvTelephone.setText(store.getMobPhone());
                        tvAddress.setText(store.getAddress());
                        checkedAddress();
                    }
                }
                // Checked after "data", so when both extras are present the selection ends up
                // cleared.
                if (data.hasExtra("isAddress")) {
                    addressId = "";
                    tvName.setText("");
                    tvTelephone.setText("");
                    tvAddress.setText("");
                }
            } else if (requestCode == 4) {
                // A blank or missing comment puts the placeholder text back.
                if (StrUtil.isBlank(data.getStringExtra("comments"))) {
                    tvCommentsContent.setText(getString(R.string.no_buyer_comment));
                } else {
                    tvCommentsContent.setText(data.getStringExtra("comments"));
                }
            } else if (requestCode == 10) {
                // tipInfo is not returned by the invoice screen and keeps its earlier value.
                invoice = data.getStringExtra("invoice");
                unitName = data.getStringExtra("unitName");
                invTaxNumber = data.getStringExtra("invTaxNumber");
                receiverTelephone = data.getStringExtra("receiverTelephone");
                receiverAddress = data.getStringExtra("receiverAddress");
                receiverName = data.getStringExtra("receiverName");
                if (invoice.equals("0")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                } else if (invoice.equals("1")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
                } else if (invoice.equals("")) {
                    tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
                }
            } else if (requestCode == 12) {
                // A missing extra stores -1, which matches no case, so the labels stay as they
                // were while toPay falls back to stype "0".
                deliveryWay = data.getIntExtra("data", -1);
                switch (deliveryWay) {
                    case 0:
                        tvDelivery.setText("在线支付+快递配送");
                        tvFreight.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getFreight()));
                        tvProductTotal.setText(CommonUtil.toFormatDouble(orderConfirm.getAmount()));
                        tvTotalPrice.setText(CommonUtil.toFormatDouble(orderConfirm.getAmount()));
                        break;
                    case 1:
                        tvDelivery.setText("在线支付+上门自提");
                        tvFreight.setText("￥0.00");
                        // Pickup drops freight from the total; for example, amount "58" and
                        // freight "8" give 50.0, which is then formatted and shown as both
                        // subtotal and total.
                        String amount = CommonUtil.toFormatDouble(String.valueOf(Double.parseDouble(orderConfirm.getAmount()) - Double.parseDouble(orderConfirm.getFreight())));
                        tvProductTotal.setText(amount);
                        tvTotalPrice.setText(amount);
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * With self pickup, no summary or product, product id 0 or a blank address, no check is sent;
     * the tip is hidden and submission enabled directly.
     */
    private void checkedAddress() {
        // Self pickup (deliveryWay 1) needs no delivery check for the address
        if (deliveryWay == 1 || orderConfirm == null || orderConfirm.getDetail() == null || orderConfirm.getDetail().getEgc_id() == 0 || !StrUtil.isNotBlank(addressId)) {
            rlTipInfo.setVisibility(View.GONE);
            btnCreateOrder.setEnabled(true);
            return;
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("egc_id", String.valueOf(orderConfirm.getDetail().getEgc_id()));
        params.put("memberId", Constant.MEMBERID);
        params.put("num", String.valueOf(orderConfirm.getNum()));
        params.put("addressId", addressId);
        int code = UrlUtil.AGENT_TO_BUY;
        // The reply is routed through update() with the same code AGENT_TO_BUY, which replaces
        // orderConfirm and re-renders it, re-applying the canSendGoods gate for the new address.
        AsyncInstance.getInstance().sendData2(null, code, Nmr_PaperOrderConfirm.class, UrlUtil.getUrl(code), params, feed -> update(code, feed));
    }

    /**
     * Replies with a null feed or arriving while the activity is finishing are dropped; only the
     * AGENT_TO_BUY address check is handled here.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null || isFinishing()) {
            return;
        }
        switch (what) {
            case UrlUtil.AGENT_TO_BUY: {
                orderConfirm = (Nmr_PaperOrderConfirm) feed;
                // Re-rendering also resets the address labels and addressId from the new summary's
                // address, and recomputes freight and totals from its amounts.
                initValues();
            }
            break;
            default:
                break;
        }
    }

}
