/*
 * Shows an ecology-farm order confirmation screen built from a CommonConfirmSuccessBean carried in
 * the launching Intent, and submits that bean as an order. onCreate reads the bean, binds views,
 * fills totals, address and the goods list, and wires click handlers that open address, invoice,
 * buyer-comment and delivery pickers for a result. onActivityResult writes each picked value back
 * into mConfirmBean. Address and delivery changes re-post the whole bean to the confirm endpoint
 * and redraw the screen from the bean that comes back. The create-order button posts the bean as
 * JSON to the save endpoint and hands the returned trade code and totals to the payment-type
 * screen. That button is enabled only while the protocol is agreed and the cannot-deliver notice
 * is hidden.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SelectDeliveryActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.cart.CartBuyerCommentsActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.GoodsListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.entity.ecologyfarm.CommonConfirmSuccessBean;
import com.obsalia.entity.ecologyfarm.OrderConfirmSuccessBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CategoryGridView;
import com.obsalia.view.FirstPageScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 生态农场订单确认页
 */
public class EcologyFarmOrderConfirmActivity extends BaseNoLoadingActivity {

    /**
     * These invoice fields hold the current invoice choice. They are seeded from the bean's
     * invoice data when invoicing is allowed, replaced by the result of InvoiceInfoActivity
     * (request 10), and passed back to it as extras on the next visit.
     */
    private String invTaxNumber;
    private String invoice;
    private String receiverName;
    private String receiverTelephone;
    private String receiverAddress;
    private String unitName;
    /**
     * tipInfo is only seeded from the bean and forwarded to the invoice screen. The invoice result
     * never replaces it.
     */
    private String tipInfo;

    /**
     * Starts true, so the button can be enabled before the user touches the protocol circle. Each
     * tap flips it and re-evaluates the button.
     */
    private boolean agreeProtocol=true;//协议是同意
    private Button btnCreateOrder;
    private TextView tvCanDeliver;
    /**
     * Set in initVariable and used by setCartItemView to inflate the goods block.
     */
    LayoutInflater mInflater;
    private AutoLinearLayout layoutCart;
    private TextView tvName,tvCommentsContent;
    private TextView tvTelephone;
    private TextView tvAddress;
    private TextView tvProductTotalMoney;
    private TextView tvTotalFreight;
    private TextView tvTotalPrice;//总价
    private TextView tvDelivery;//运送方式
    private TextView tvInvoiceMsg;
    /**
     * The region ids come from the bean's address or from a picked address. They are stored here
     * but not read elsewhere in this class.
     */
    String provinceId;
    String cityId;
    /**
     * An empty or blank addressId means no address is chosen, and the create-order click then only
     * shows a toast. It is also passed to the address picker as the current selection.
     */
    String addressId = "";
    String areaId;
    /**
     * The request and display model for the whole screen. Every picker result edits it, and
     * updateOrder replaces it with the server's answer.
     */
    CommonConfirmSuccessBean mConfirmBean;
    /**
     * -1 until a delivery way is picked, and sent to SelectDeliveryActivity as the current choice.
     * Values 0 (express) and 1 (self pickup) are stored on the bean as getMethod 1 and 2.
     */
    private int deliveryWay=-1;
    private ImageView mCircleImg;

    //悬浮地址布局
    private LinearLayout mLlOrderAddress;
    private TextView mTvOrderAddress;
    private FirstPageScrollView mScrollView;
    private View mViewShowAddress;
    /**
     * Top of the marker view, measured once after layout. Until that post runs it is 0, so any
     * scroll value of 0 or more shows the floating address bar.
     */
    private int addressTop;
    private LinearLayout ecofarmProtocolBtn;


    /**
     * @param mConfirmBean 二次确认订单界面数据
     */
    public static void actionStart(CommonConfirmSuccessBean mConfirmBean) {
        // The bean travels as a Serializable extra under "mConfirmBean", which initVariable reads
        // back with the same key.
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyFarmOrderConfirmActivity.class);
        intent.putExtra("mConfirmBean", mConfirmBean);
        StaticContext.CONTEXT.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecology_farm_order_confirm);
        // The bean must be read before the null check. If the extra is missing, no views are bound
        // and no listeners are set, so the bare layout is shown.
        initVariable();
        if (mConfirmBean != null) {
            initComponent();
            dealClickEvent();
        }
    }

    private void dealClickEvent() {
        // Opens the delivery picker with request code 12. onActivityResult then stores the chosen
        // way and asks the server to confirm again.
        findViewById(R.id.rl_delivery).setOnClickListener(v -> {//选择运送方式
            Intent intent = new Intent(EcologyFarmOrderConfirmActivity.this, SelectDeliveryActivity.class);
            intent.putExtra("data", deliveryWay);
            startActivityForResult(intent, 12);
        });

        //创建订单
        btnCreateOrder.setOnClickListener(v -> {
            // The address is the only condition checked here. Protocol consent and deliverability
            // are enforced earlier by disabling the button in updateCreateOrderButton.
            if (StrUtil.isBlank(addressId)) {
                AppToast.showToast(this.getString(R.string.please_select_address));
            } else {
                CommonUtil.controlView(btnCreateOrder);
                //创建提交订单所需的参数
                ArrayMap<String, String> map = new ArrayMap<>();
                // The whole bean is serialized with fastjson. Every change written by
                // onActivityResult (address id, invoice, buyer message, get method) is therefore
                // sent with the order.
                map.put("dataJson", JSON.toJSON(mConfirmBean).toString());
                map.put("common_member_id", Constant.MEMBERID);

                AsyncInstance.getInstance().sendData2(this,
                        UrlUtil.ECOFARM_SAVE_ORDER, OrderConfirmSuccessBean.class,
                        UrlUtil.getUrl(UrlUtil.ECOFARM_SAVE_ORDER), map, feed -> {
                            OrderConfirmSuccessBean response = (OrderConfirmSuccessBean) feed;
                            // A null response leaves the user on this screen with nothing changed.
                            if (response != null) {
                                Nmr_OrderConfirmResponse mBean = new Nmr_OrderConfirmResponse();
                                mBean.setOrderType("11");//生态农场订单
                                mBean.setFrom(7);//来源：生态农场
                                mBean.setOrderParentSn(response.getTrCode());
                                mBean.setTotalPrice(response.getTotalPrice());
                                mBean.setZhye(response.getZhye());
                                SelectPayTypeActivity.actionStart(mBean);
                                // Closes this screen once the payment-type screen is started, so
                                // it is removed from the back stack.
                                finish();
                            }
                        });
            }
        });

        //选择地址
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddressManagementActivity.class);
            // Asks the address screen to work in selection mode. Its result comes back under
            // request code 3.
            intent.putExtra("select", true);
            // 设置当前地址
            if (StrUtil.isNotBlank(addressId)) {
                intent.putExtra("addressId", addressId);
            }
            startActivityForResult(intent, 3);
        });

        //如果能够开发票，给出默认值
        if (1 == mConfirmBean.getIsCouldInvoice()) {
            CommonConfirmSuccessBean.InvoiceBean item = mConfirmBean.getIncoice();
            if (item != null) {
                invoice = item.getInvTitle();
                unitName = item.getInvCompany();
                invTaxNumber = item.getInvTaxNumber();
                receiverTelephone = item.getInvRecMobphone();
                receiverName = item.getInvRecName();
                receiverAddress = item.getInvGotoAddr();
                //发票提示信息
                tipInfo = item.getTipInfo();
            }

            //填充默认值
            // 标记当前选选择哪个发票,0为个人  1为公司
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(this.getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(this.getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(this.getString(R.string.no_need_invoice));
            }
        }
        //跳到发票页面
        findViewById(R.id.layout_invoice).setOnClickListener(v -> {
            // The same flag that gates the defaults also gates the invoice screen, so invoices can
            // only be edited when the order allows them.
            if (1 == mConfirmBean.getIsCouldInvoice()) {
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

        //返回按钮
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

    }

    private void initVariable() {
        // The cast yields null when the extra is absent, and onCreate checks for that.
        mConfirmBean = (CommonConfirmSuccessBean) this.getIntent().getSerializableExtra("mConfirmBean");
        mInflater = this.getLayoutInflater();
    }

    private void initComponent() {
        tvCanDeliver = (TextView) findViewById(R.id.tv_can_deliver);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        layoutCart = (AutoLinearLayout) findViewById(R.id.ll_product_list_fragment_shopping_car_confirm_order);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvDelivery = (TextView) findViewById(R.id.tv_delivery);
        // All views must be bound before initListener and setComponentValue run, because both
        // dereference these fields.
        btnCreateOrder = (Button) findViewById(R.id.btn_create_order);

        TextView textView = (TextView) findViewById(R.id.tv_center_title);
        textView.setText(this.getString(R.string.confirm_order));

        tvInvoiceMsg = (TextView) findViewById(R.id.tv_invoice_msg);
        tvProductTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvTotalFreight = (TextView) findViewById(R.id.tv_total_freight);

        //初始化协议类容
        mCircleImg = findViewById(R.id.ecofarm_protocol_img);
        ecofarmProtocolBtn = findViewById(R.id.ecofarm_protocol_img_btn);
        //底部显示地址
        mScrollView = findViewById(R.id.scroll_view_order);
        mLlOrderAddress = findViewById(R.id.ll_order_address_layout);
        mTvOrderAddress = findViewById(R.id.tv_order_send_to_address);
        mViewShowAddress = findViewById(R.id.view_show_bottom_address);

        // Runs after the scroll and address views are found, since the listeners use all of them.
        initListener();

        ecofarmProtocolBtn.setOnClickListener(view -> {
            AppLog.e("--------打开H5页面---------");
            // The protocol page opens only when the bean carries a protocol URL, so a tap does
            // nothing without one.
            if (mConfirmBean != null && mConfirmBean.getProtocolUrl() != null) {
                CommonWebViewActivity.actionStart("生态农场用户协议", mConfirmBean.getProtocolUrl());
            }
        });

        mCircleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips consent, swaps the circle image, then recomputes whether the button is
                // usable.
                agreeProtocol = !agreeProtocol;
                if (agreeProtocol) {
                    mCircleImg.setImageResource(R.mipmap.btn_shuiguodian_h);
                } else {
                    mCircleImg.setImageResource(R.mipmap.btn_shuiguodian_n);
                }
                updateCreateOrderButton();

            }
        });

        if (mConfirmBean != null) {
            setComponentValue();
            setCartItemView();
        }
    }

    private void initListener() {

        //监听地址View的位置
        mViewShowAddress.post(() -> {
                addressTop = mViewShowAddress.getTop();
        });

        // Compares the value passed by the scroll listener with addressTop. Example: with
        // addressTop 600, a value of 650 shows the floating address bar and 500 hides it.
        mScrollView.setOnScrollListener(l -> {
            if(l>=addressTop) {
                mLlOrderAddress.setVisibility(View.VISIBLE);
            } else {
                mLlOrderAddress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @desc 设置各组件值
     */
    private void setComponentValue() {
        // Only a canSendGoods of "0" shows the cannot-deliver notice. Null or any other value
        // hides it, and that visibility later decides the button state.
        if (mConfirmBean.getCanSendGoods() != null) {
            if ("0".equals(mConfirmBean.getCanSendGoods())) {
                tvCanDeliver.setVisibility(View.VISIBLE);
            } else {
                tvCanDeliver.setVisibility(View.GONE);
            }
        } else {
            tvCanDeliver.setVisibility(View.GONE);
        }

        // Goods amount and freight are doubles turned into strings before formatting, while the
        // total pay money is passed to the formatter directly.
        tvProductTotalMoney.setText("￥" + CommonUtil.toFormatDouble
                (Double.toString(mConfirmBean.getGoodsAmount())));
        tvTotalFreight.setText("￥" + CommonUtil.toFormatDouble
                (Double.toString(mConfirmBean.getTotalFreight())));
        tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(mConfirmBean.getTotalPayMoney()));
        //收货地址
        CommonConfirmSuccessBean.AddressBean addressBean = mConfirmBean.getAddress();
        // When the bean has no address, the previous name, phone, ids and addressId stay as they
        // were, including after a redraw from updateOrder.
        if (addressBean != null) {
            tvName.setText(addressBean.getUsername());
            tvTelephone.setText(addressBean.getMobPhone());
            cityId = addressBean.getCity_id();
            provinceId = addressBean.getProvince_id();
            areaId = addressBean.getArea_id();
            tvAddress.setText(addressBean.getAddress());
            addressId = addressBean.getAddress_id();
        }

        //不能配送时禁用提交按钮
        updateCreateOrderButton();
    }

    private void updateCreateOrderButton() {
        // Example: with consent on and the notice hidden, the button is red and enabled. Turning
        // consent off, or showing the notice, makes it grey and disabled.
        boolean on = agreeProtocol && tvCanDeliver.getVisibility() != View.VISIBLE;
        btnCreateOrder.setBackgroundColor(getResources().getColor(on ? R.color.Red_F02B2B : R.color.Gray_CCCCCC));
        btnCreateOrder.setEnabled(on);
    }

    /**
     * 给新添加的组件赋值
     */
    private void setCartItemView() {
        // Clearing first keeps exactly one goods block when this is called again after
        // updateOrder.
        layoutCart.removeAllViews();

        // Without custom info the goods area stays empty.
        if (mConfirmBean != null && mConfirmBean.getCustomInfo() != null) {
            View view = mInflater.inflate(R.layout.ecology_farm_confirm_order_linearlayout_item_parent, null);

            TextView tvTotalCount = (TextView) view.findViewById(R.id.tv_activity_all_order_pieces_products);
            TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_total_price);
            TextView tvOtherGoods = (TextView) view.findViewById(R.id.tv_otherGoods);
            TextView tvFreight = (TextView) view.findViewById(R.id.tv_freight);      // 运费

            //运费
            if (StrUtil.isNotBlank(Double.toString(mConfirmBean.getTotalFreight()))) {
                tvFreight.setText(String.format(getString(R.string.currency), CommonUtil.toFormatDouble(
                        Double.toString(mConfirmBean.getTotalFreight()))));
            }

            if (StrUtil.isNotBlank(mConfirmBean.getEfpc_give_gift())) {//赠品
                tvOtherGoods.setText(mConfirmBean.getEfpc_give_gift());
            }
            CategoryGridView gridView = (CategoryGridView) view.findViewById(R.id.grid_view);

            //买家留言
            TextView tvCommentsContent = (TextView) view.findViewById(R.id.tv_comments_content);
            // messageBefore outlives redraws, so the buyer comment shown survives the rebuild
            // after updateOrder.
            tvCommentsContent.setText(messageBefore);
            AutoRelativeLayout layoutMessage = (AutoRelativeLayout) view.findViewById(R.id.layout_message);

            layoutMessage.setOnClickListener(v -> {
                // Stores this block's comment view in the field so the request-4 result can update
                // it. The field is only set after this row has been tapped.
                this.tvCommentsContent = tvCommentsContent;
                Intent intent = new Intent(this, CartBuyerCommentsActivity.class);
                intent.putExtra("comments", tvCommentsContent.getText().toString());
                startActivityForResult(intent, 4);
            });
            // 当单菜单图片为多个
            if (mConfirmBean.getCustomInfo().getGoodsList() != null
                    && mConfirmBean.getCustomInfo().getGoodsList().size() > 0) {
                int num = 0;
                List<Nmr_Order_GoodsList> gridImage = new ArrayList<>();
                for (CommonConfirmSuccessBean.CustomInfoBean.GoodsListBean item : mConfirmBean.getCustomInfo().getGoodsList()) {
                    num += item.getGoodsNum();
                    Nmr_Order_GoodsList gridImagePojo = new Nmr_Order_GoodsList();
                    gridImagePojo.setGoodsNum(item.getGoodsNum() + "");
                    gridImagePojo.setGoodsName(item.getEfpcg_goods_name());
                    gridImagePojo.setGoodsImage(item.getEfpcg_goods_img());
                    gridImagePojo.setPrice(item.getEfpcg_goods_price());
                    gridImage.add(gridImagePojo);
                }
                tvTotalCount.setText("共 " + num + " 件商品 小计：");
                GoodsListAdapter adapter = new GoodsListAdapter(gridImage);
                gridView.setAdapter(adapter);
            } else {
                tvTotalCount.setText("共 " + mConfirmBean.getCustomInfo().getBuyNum() + " 件商品 小计：");
                List<Nmr_Order_GoodsList> gridImage = new ArrayList<>();
                Nmr_Order_GoodsList gridImagePojo = new Nmr_Order_GoodsList();
                gridImagePojo.setGoodsNum(mConfirmBean.getCustomInfo().getBuyNum() + "");
                gridImagePojo.setGoodsName(mConfirmBean.getCustomInfo().getEfpc_name());
                gridImagePojo.setGoodsImage(mConfirmBean.getCustomInfo().getEfpc_logo_img());
                gridImagePojo.setPrice(mConfirmBean.getCustomInfo().getEfpc_limit_price());
                gridImage.add(gridImagePojo);
                GoodsListAdapter adapter = new GoodsListAdapter(gridImage);
                gridView.setAdapter(adapter);
            }

            // The block subtotal shows the same total pay money as the footer.
            tvTotalPrice.setText(CommonUtil.toFormatDouble(mConfirmBean.getTotalPayMoney()));
            layoutCart.addView(view);
        }
    }

    @Override
    public void update(int what, BaseFeed feed) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled, so a cancelled picker changes nothing. The super
        // call runs after the handling in every case.
        if (resultCode == RESULT_OK) {
            //选择收货地址
            if (requestCode == 3) {
                // A "data" extra carries the picked address. Its id is written into the bean so
                // the next confirm or save uses it.
                if (data.hasExtra("data")) {
                    Nmr_Address_single addressSingle = (Nmr_Address_single) data.getSerializableExtra("data");
                    if (addressSingle != null) {
                        addressId = addressSingle.getAddressId();
                        tvName.setText(addressSingle.getUsername());
                        tvTelephone.setText(addressSingle.getMobPhone());
                        provinceId = addressSingle.getProvinceId();
                        cityId = addressSingle.getCityId();
                        areaId = addressSingle.getAreaId();
                        tvAddress.setText(addressSingle.getAddress());
                        mConfirmBean.setAddressId(addressId);
                    }
                }
                // An "isAddress" extra clears the address. Because it is checked after "data",
                // clearing wins when both are present. Either way, every OK result from the
                // address picker re-confirms the order with the server.
                if (data.hasExtra("isAddress")) {
                    addressId = "";
                    tvName.setText("");
                    tvTelephone.setText("");
                    tvAddress.setText("");
                    mConfirmBean.setAddressId("");
                }
                //二次确认
                updateOrder();
            }
            //选择发票
            else if (requestCode == 10) {
                // The invoice fields are replaced from the result, but tipInfo keeps its seeded
                // value.
                invoice = data.getStringExtra("invoice");
                unitName = data.getStringExtra("unitName");
                invTaxNumber = data.getStringExtra("invTaxNumber");
                receiverTelephone = data.getStringExtra("receiverTelephone");
                receiverAddress = data.getStringExtra("receiverAddress");
                receiverName = data.getStringExtra("receiverName");

                // A result of "" marks the bean as not invoiced. "0" and "1" get their invoiced
                // flag in addInvoiceMessage.
                if (invoice.equals("0")) {
                    tvInvoiceMsg.setText(String.format(this.getString(R.string.invoice_detail), getString(R.string.personal)));
                } else if (invoice.equals("1")) {
                    tvInvoiceMsg.setText(String.format(this.getString(R.string.invoice_detail), getString(R.string.company)));
                } else if (invoice.equals("")) {
                    tvInvoiceMsg.setText(this.getString(R.string.no_need_invoice));
                    mConfirmBean.setIsInvoice("0");
                }

                // The invoice change is not re-confirmed with the server. It stays in the bean
                // until the next confirm or until the order is saved.
                addInvoiceMessage(invoice, unitName);
            }

            //买家留言
            else if (requestCode == 4) {
                // A blank comment shows and remembers the placeholder text, but the bean still
                // receives the raw extra.
                if (StrUtil.isBlank(data.getStringExtra("comments"))) {
                    tvCommentsContent.setText(this.getString(R.string.no_buyer_comment));
                    messageBefore = this.getString(R.string.no_buyer_comment);
                } else {
                    tvCommentsContent.setText(data.getStringExtra("comments"));
                    messageBefore = data.getStringExtra("comments");
                }
                addBuyerMessage(data.getStringExtra("comments"));
            } else if (requestCode == 12) {
                // Defaults to 0 when the extra is absent. Picking pickup hides the cannot-deliver
                // notice right away, and the redraw after updateOrder sets the notice again from
                // the server's canSendGoods.
                deliveryWay = data.getIntExtra("data", 0);
                switch (deliveryWay) {
                    case 0:
                        tvDelivery.setText("在线支付+快递配送");
                        break;
                    case 1:
                        tvDelivery.setText("在线支付+上门自提");
                        tvCanDeliver.setVisibility(View.GONE);
                        break;
                }

                // Maps the picker index to the server's method value: 0 becomes 1 and 1 becomes 2.
                mConfirmBean.setGetMethod(deliveryWay + 1);
                //二次确认
                updateOrder();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 二次确认
     */
    private void updateOrder() {
        // Sends the same payload shape as the create-order call, but to the confirm endpoint.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("dataJson", JSON.toJSON(mConfirmBean).toString());
        map.put("common_member_id", Constant.MEMBERID);

        AsyncInstance.getInstance().sendData2(this,
                UrlUtil.ECOFARM_CONFIRM_ORDER, CommonConfirmSuccessBean.class,
                UrlUtil.getUrl(UrlUtil.ECOFARM_CONFIRM_ORDER),
                map, feed -> {
                    // The response replaces the bean outright, and both redraw methods then
                    // rebuild the screen from it.
                    mConfirmBean = (CommonConfirmSuccessBean) feed;
                    setComponentValue();
                    setCartItemView();
                });
    }

    //发票
    private void addInvoiceMessage(String invoice, String unitName) {
        // Always installs a fresh InvoiceBean. For "" or any other value, that bean is empty and
        // isInvoice is left as it was here.
        if (mConfirmBean != null) {
            // 创建对象添加发票属性值
            CommonConfirmSuccessBean.InvoiceBean invoiceInfo = new CommonConfirmSuccessBean.InvoiceBean();
            if (invoice != null) {
                switch (invoice) {
                    case "0":
                        // A personal invoice carries only the receiver details, while the company
                        // case below also adds the company name and tax number.
                        mConfirmBean.setIsInvoice("1");
                        invoiceInfo.setInvTitle(invoice);
                        invoiceInfo.setInvRecMobphone(receiverTelephone);
                        invoiceInfo.setInvGotoAddr(receiverAddress);
                        invoiceInfo.setInvRecName(receiverName);
                        break;
                    case "1":
                        invoiceInfo.setInvTitle(invoice);
                        mConfirmBean.setIsInvoice("1");
                        invoiceInfo.setInvCompany(unitName);
                        invoiceInfo.setInvTaxNumber(invTaxNumber);
                        invoiceInfo.setInvRecMobphone(receiverTelephone);
                        invoiceInfo.setInvGotoAddr(receiverAddress);
                        invoiceInfo.setInvRecName(receiverName);
                        break;
                }

            }
            mConfirmBean.setIncoice(invoiceInfo);
        }
    }

    //买家留言
    private String messageBefore = "无买家留言";
    private void addBuyerMessage(String messageAfter) {
        // Stores the buyer message on the bean, so it goes out with the next confirm or save.
        if (mConfirmBean != null) {
            (mConfirmBean).setEfpo_buyer_leave_msg(messageAfter);
        }
    }
}
