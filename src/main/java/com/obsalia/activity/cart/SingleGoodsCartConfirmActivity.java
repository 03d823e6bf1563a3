/*
 * Confirms a single-item order before payment. It takes a prepared order summary bean from the
 * launching Intent and shows prices, coupons, store, goods, address, invoice and an order
 * reminder. It lets the user change address, delivery method, coupon, invoice and buyer note
 * through child screens started for result. Each choice that can change prices (address, delivery,
 * coupon) sends a refresh request picked by mark; the response replaces nmrPayNowBean and
 * setValues redraws the screen. The create button sends the final request for the same mark from
 * the shared fields (address_id, get_method, usecoupons_id, invoice fields) and, on success, opens
 * the payment-type screen and closes this one.
 */
package com.obsalia.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SelectDeliveryActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.coupon.ChooseCouponActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.RemindSendInfo;
import com.obsalia.entity.cart.Nmr_PayNowBean;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FirstPageScrollView;

import java.util.ArrayList;
import java.util.List;

public class SingleGoodsCartConfirmActivity extends BaseActivity {

    //优惠券逻辑
    Order_GetCoupons orderGetCoupons;
    //选择收货地址
    String addressId = "";
    //省份ID
    String provinceId;
    //城市ID
    String cityId;
    /**
     * 区域ID
     */
    String areaId;
    /**
     * 绑定的布局实体类
     */
    private Nmr_PayNowBean nmrPayNowBean;  //接收到的实体类
    /**
     * Copied from the static Constant.MEMBERID in initData, not from the Intent; the bargain
     * refresh in updateOrder is the only request that leaves it out.
     */
    private String buyer_id;
    private String get_method = "1";   // 1为送货上门 2为自提
    /**
     * Address id sent with every refresh and create request. It is seeded from the bean in
     * initData and overwritten by setValues whenever the bean has an address. It is set from the
     * address picker result and reset to the empty string when the picker reports a deletion.
     */
    private String address_id;
    private String skill_id;
    /**
     * Quantity taken from the bean's goods info in initData; it stays null when the bean or its
     * goods info is absent, and later responses never update it.
     */
    private String goods_num;
    private String bargain_id;
    private String topic_id;
    private String goods_id;
    private String distribution_code;   //分销码
    private String invTaxNumber;        //纳税人识别号
    private String receiverName; //收货人姓名
    private String receiverTelephone;   //收货人电话
    private String receiverAddress;     //收货人地址
    /**
     * Filled only from the bean's invoice info and passed on to InvoiceInfoActivity; none of the
     * order requests send it.
     */
    private String tipInfo;
    /**
     * Stays null until a non-blank note comes back under request code 4, and goes back to null
     * when a blank one does, so the create request then carries a null buyer_msg.
     */
    private String buyer_msg;
    private String usecoupons_id;   //选中优惠券ID ---- 给请求参数使用
    /**
     * Invoice title type: "0" is shown as personal, "1" as company and the empty string as no
     * invoice needed; any other value leaves the invoice text as it was. Sent as invTitle when the
     * order is created.
     */
    private String invoice = "";
    private String unitName = "";
    private String messageBefore = "无买家留言"; //备注
    /**
     * 0 普通购买（含黑金订单）  1 预售  2 秒杀  3 砍价
     */
    private int mark;
    //初始化控件
    private TextView tvCommentsContent1;
    private ImageView mIvClose;
    private FirstPageScrollView mScrollView;
    /**
     * Floating address bar toggled by the scroll listener; its text is written together with the
     * address row so both always show the same address.
     */
    private LinearLayout mLlOrderAddress;
    /**
     * Order reminder bar, shown by setValues when the bean has limit-send info and hidden by the
     * close icon.
     */
    private LinearLayout mLlOrderRemind;
    /**
     * Marker view whose top offset decides when the floating address bar appears.
     */
    private View mViewShowAddress;
    /**
     * Top of the marker view inside its parent, captured after the first layout pass; it is 0
     * until the posted task in initListener runs.
     */
    private int addressTop;
    private RelativeLayout rlCoupons;
    private RadioButton rbCouponsSelectedNum;
    private TextView tvCouponDiscount;
    private TextView tvCanDeliver;
    private Button btnCreateOrder;
    private RelativeLayout rlMessage;
    private TextView tvInvoiceMsg;
    private TextView tvName;
    private TextView tvTelephone;
    private TextView tvAddress;
    private TextView tvStoreName;
    private TextView tvPrivilege;
    private TextView tvOtherGoods;
    private TextView tvFreight;
    private TextView tvGoodsName;
    private TextView tvGoodsNum;
    private TextView tvGoodsPrice;
    private TextView tvTotalCount;
    private TextView tvTotalPrice1;
    private TextView tvTotalPrice;
    private TextView tvDelivery;
    private TextView tvProductTotalMoney;
    private TextView tvTotalCoupon;
    private TextView tvTotalFreight;
    private ImageView ivStoreIcon;
    private ImageView ivProductImage;
    private TextView mTvCenterTitle;
    private TextView mTvOrderAddress;       //下方收货地址
    private TextView mTvOrderRemindContent; //下单提醒内容

    /**
     * Also passed to ChooseCouponActivity and used to pick the BLACK_CARD_CONFIRM_ORDER and
     * BLACK_CARD_SAVE_ORDER requests.
     */
    private boolean isBlackCard = false; //是否是黑金订单

    /**
     * initData runs before the views are bound and filled because setValues and dealClickEvent
     * read nmrPayNowBean. When the Intent carries no "pay" bean, the layout is shown with only the
     * title set and no click handlers at all, back arrow included.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods_cart_confirm);

        initData();
        initView();
        if (nmrPayNowBean != null) {
            dealClickEvent();
            setValues();
        }
    }

    /**
     * Redraws every order figure from nmrPayNowBean. It runs once from onCreate and again after
     * each refresh response. Views fed only when a value is non-blank (store benefit, other goods,
     * store freight) keep their previous text when a refreshed bean leaves that value blank.
     */
    private void setValues() {
        // canSendGoods "0" shows the can't-deliver notice; the visibility set here also decides,
        // further down, whether the create button is enabled.
        if ("0".equals(nmrPayNowBean.getCanSendGoods())) {
            tvCanDeliver.setVisibility(View.VISIBLE);
        } else {
            tvCanDeliver.setVisibility(View.GONE);
        }
        //设置优惠券 //首先判断选中优惠券个数不为" ",并且选中优惠券个数不等于0时候
        // 显示选中优惠券个数，并显示优惠券减的钱数额
        if (nmrPayNowBean.getHas_choosed_coupons_num() != null && Integer.parseInt(nmrPayNowBean.getHas_choosed_coupons_num()) > 0) {
            // The coupon counts arrive as strings and go through Integer.parseInt, so each must be
            // integer text or null. With has_choosed "2", the badge shows 2 and the text is "-￥"
            // plus the formatted coupons_benefit. With has_choosed null or "0" and can_choose "3",
            // the badge hides and the text reads "3张可用". With both null or zero it reads "无可用".
            rbCouponsSelectedNum.setVisibility(View.VISIBLE);
            rbCouponsSelectedNum.setText(String.format(getResources().getString(R.string.coupon_is_selected),
                    Integer.parseInt(nmrPayNowBean.getHas_choosed_coupons_num())));
            tvCouponDiscount.setText("-￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getCoupons_benefit()));
        } else {
            //控件隐藏
            rbCouponsSelectedNum.setVisibility(View.GONE);
            //判断用户优惠券不为空并且用户优惠券数量大于0时显示可用优惠券数量
            if (nmrPayNowBean.getCan_choose_coupons_num() != null && Integer.parseInt(nmrPayNowBean.getCan_choose_coupons_num()) > 0) {
                tvCouponDiscount.setText(nmrPayNowBean.getCan_choose_coupons_num() + "张可用");
            } else {
                tvCouponDiscount.setText("无可用");
            }
        }
        //设置订单总额
        tvProductTotalMoney.setText("￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getAll_goods_amount()));
        // A positive all_benefit gets a minus sign, e.g. "15" shows as -￥ plus the formatted 15.
        // Zero, negative or null falls to the else branch and prints ￥ with no sign. The value is
        // parsed as a double, so it must be numeric text when present.
        if (nmrPayNowBean.getAll_benefit() != null && Double.parseDouble(nmrPayNowBean.getAll_benefit()) > 0) {
            tvTotalCoupon.setText("-￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getAll_benefit()));
        } else {
            tvTotalCoupon.setText("￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getAll_benefit()));
        }
        //运费
        tvTotalFreight.setText("￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getAll_freight()));
        //订单总金额
        tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getTotal_amount()));
        //设置店铺的值
        tvStoreName.setText(nmrPayNowBean.getStore_name());
        // Store logo comes from store_label, with the store placeholder image as fallback.
        CommonUtil.loadImage2(ivStoreIcon, nmrPayNowBean.getStore_label(), R.mipmap.img_dainpu);
        //店铺优惠
        if (StrUtil.isNotBlank(nmrPayNowBean.getStore_benefit())) {
            tvPrivilege.setText("-￥" + CommonUtil.toFormatDouble(nmrPayNowBean.getStore_benefit()));
        }
        if (StrUtil.isNotBlank(nmrPayNowBean.getStore_otherGoods())) {
            tvOtherGoods.setText(nmrPayNowBean.getStore_otherGoods());
        }
        //运费
        if (StrUtil.isNotBlank(nmrPayNowBean.getStore_freight())) {
            // Store freight goes through the currency format string, unlike the other amounts
            // here, which prepend ￥ directly.
            tvFreight.setText(String.format(getString(R.string.currency), CommonUtil.toFormatDouble(nmrPayNowBean.getStore_freight())));
        }
        // Subtotal line for the one store: piece count from store_goods_all_num and the store
        // total, formatted without a currency sign.
        tvTotalCount.setText("共 " + nmrPayNowBean.getStore_goods_all_num() + " 件商品 小计：");
        tvTotalPrice1.setText(CommonUtil.toFormatDouble(nmrPayNowBean.getTotal_store_amount()));
        // The goods row keeps its earlier content when the bean has no goods info.
        if (nmrPayNowBean.getGoodsInfo() != null) {
            tvGoodsName.setText(nmrPayNowBean.getGoodsInfo().getGoodsName());
            tvGoodsNum.setText("X" + nmrPayNowBean.getGoodsInfo().getGoodsNum());
            tvGoodsPrice.setText(CommonUtil.toFormatDouble(nmrPayNowBean.getGoodsInfo().getGoodsPrice()));
            CommonUtil.loadImage2(ivProductImage, nmrPayNowBean.getGoodsInfo().getGoodsImg(),
                    R.drawable.img_default_page);
        }
        Nmr_PayNowBean.Nmr_ConfirmAddress addressBean = nmrPayNowBean.getAddress();

        // A present address replaces the shown address and region ids, and address_id follows it,
        // so each refreshed bean re-syncs both the screen and the request state. A bean without an
        // address leaves the previous values in place.
        if (addressBean != null) {
            tvName.setText(addressBean.getUsername());
            tvTelephone.setText(addressBean.getMobPhone());
            cityId = addressBean.getCityId();
            provinceId = addressBean.getProvinceId();
            areaId = addressBean.getAreaId();
            tvAddress.setText(addressBean.getAddress());
            mTvOrderAddress.setText(addressBean.getAddress());
            address_id = addressBean.getAddressId();
        }
        //不能配送时禁止下单
        if (tvCanDeliver.getVisibility() == View.VISIBLE) {
            // The button mirrors the can't-deliver notice set at the top of this method.
            // canSendGoods "0" gives a gray, disabled button; any other value gives a red, enabled
            // one.
            btnCreateOrder.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
            btnCreateOrder.setEnabled(false);
        } else {
            btnCreateOrder.setBackgroundColor(getResources().getColor(R.color.Red_F02B2B));
            btnCreateOrder.setEnabled(true);
        }
        //显示下单提醒
        RemindSendInfo limitSendInfo = nmrPayNowBean.getLimitSendInfo();
        // The reminder bar reappears on every redraw whose bean carries limit-send info, even if
        // the user closed it earlier with the close icon.
        if (limitSendInfo != null) {
            mLlOrderRemind.setVisibility(View.VISIBLE);
            mTvOrderRemindContent.setText(limitSendInfo.getLs_content());
        } else {
            mLlOrderRemind.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all request inputs from the launching Intent. Only "pay" decides whether the screen
     * works. goods_id, distributionCode, topicId, skill_id and bargain_id may be absent; they then
     * stay null and are put into the request maps as they are.
     */
    private void initData() {
        if (getIntent() != null) {
            // getSerializableExtra returns null for a missing extra, so an Intent without "pay"
            // leaves nmrPayNowBean null and onCreate skips both the listeners and the values.
            nmrPayNowBean = (Nmr_PayNowBean) getIntent().getSerializableExtra("pay");
            goods_id = getIntent().getStringExtra("goods_id");
            if (nmrPayNowBean != null && nmrPayNowBean.getGoodsInfo() != null) {
                goods_num = nmrPayNowBean.getGoodsInfo().getGoodsNum();
            }
            buyer_id = Constant.MEMBERID;
            distribution_code = getIntent().getStringExtra("distributionCode");
            topic_id = getIntent().getStringExtra("topicId");
            if (nmrPayNowBean != null && nmrPayNowBean.getAddress() != null) {
                // address_id is seeded here and set again by setValues from the same bean address,
                // so both start from the same value.
                address_id = nmrPayNowBean.getAddress().getAddressId();
            }
            skill_id = getIntent().getStringExtra("skill_id");
            bargain_id = getIntent().getStringExtra("bargain_id");
            if (nmrPayNowBean != null) {
                // mark picks the request used in updateOrder and toCreateOrder: 0 ordinary, 1
                // presale, 2 flash sale, 3 bargain. Any other value makes both methods send
                // nothing.
                mark = nmrPayNowBean.getMark();
            }
            // Only the presence of this extra matters, not its value. It forces mark to 0 whatever
            // the bean carried, so black card orders always take the ordinary branch with the
            // BLACK_CARD_CONFIRM_ORDER refresh and BLACK_CARD_SAVE_ORDER create requests.
            if (getIntent().hasExtra("isBlackCard")) {
                mark = 0;
                isBlackCard = true;
            }
        }
    }

    /**
     * 处理所有监听事件
     */
    private void dealClickEvent() {
        // Each child screen gets its own request code, which onActivityResult uses to route the
        // result: 12 delivery method, 3 address, 10 invoice, 32 coupon, 4 buyer note. The current
        // deliveryWay goes along as "data"; it is -1 until a delivery method has been chosen.
        findViewById(R.id.rl_delivery).setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectDeliveryActivity.class);
            intent.putExtra("data", deliveryWay);
            startActivityForResult(intent, 12);
        });
        btnCreateOrder.setOnClickListener(view -> toCreateOrder());
        //收货地址
        findViewById(R.id.layout_address).setOnClickListener(view -> {
            Intent intent = new Intent(this, AddressManagementActivity.class);
            intent.putExtra("select", true);
            // The current address id is passed only when non-blank, so after a deletion
            // (address_id "") the picker opens with no preselected address.
            if (StrUtil.isNotBlank(address_id)) {
                intent.putExtra("addressId", address_id);
            }
            startActivityForResult(intent, 3);
        });
        //发票
        if ("1".equals(nmrPayNowBean.getGoodsVat())) {
            Nmr_PayNowBean.InvoiceInfo item = nmrPayNowBean.getInvoiceInfo();
            if (item != null) {
                invoice = item.getInvTitle();
                unitName = item.getInvCompany();
                invTaxNumber = item.getInvTaxNumber();
                receiverTelephone = item.getInvRecMobphone();
                receiverName = item.getInvRecName();
                receiverAddress = item.getInvGotoAddr();
                tipInfo = item.getTipInfo();
            }
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
            }
        }
        findViewById(R.id.layout_invoice).setOnClickListener(view -> {
            // The current invoice fields go to the editor so it opens pre-filled. Its result comes
            // back under request code 10 and replaces all of them except tipInfo.
            if ("1".equals(nmrPayNowBean.getGoodsVat())) {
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
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        //优惠券
        rlCoupons.setOnClickListener(view -> {
            // Coupon selection opens only when the bean reports at least one usable coupon. The
            // payload is rebuilt on every click so it carries the latest usecoupons_id.
            if (nmrPayNowBean.getCan_choose_coupons_num() != null
                    && Integer.parseInt(nmrPayNowBean.getCan_choose_coupons_num()) > 0) {
                initOrderGetCoupons();
                Intent intent = new Intent(this, ChooseCouponActivity.class);
                intent.putExtra("payJson", orderGetCoupons);
                intent.putExtra("isBlackCard", isBlackCard);
                startActivityForResult(intent, 32);
            }
        });
        //留言
        rlMessage.setOnClickListener(view -> {
            // The note screen gets the text currently shown, which may be the no-comment
            // placeholder rather than a real note.
            Intent intent = new Intent(SingleGoodsCartConfirmActivity.this, CartBuyerCommentsActivity.class);
            intent.putExtra("storeId", nmrPayNowBean.getStore_id());
            intent.putExtra("comments", tvCommentsContent1.getText().toString());
            startActivityForResult(intent, 4);
        });
    }

    /**
     * Builds the coupon query payload for this single-item order. It holds exactly one store (the
     * bean's store_id) with exactly one cart entry for goods_id and goods_num, plus the chosen
     * coupon ids, which are null before any choice. Each call replaces orderGetCoupons with a new
     * object.
     */
    private void initOrderGetCoupons() {
        orderGetCoupons = new Order_GetCoupons();
        Order_GetCoupons.PayCartBean payCartBean = new Order_GetCoupons.PayCartBean();
        orderGetCoupons.setPayCart(payCartBean);
        //已选优惠券
        orderGetCoupons.getPayCart().setHasChoosedIds(usecoupons_id);
        List<Order_GetCoupons.PayCartBean.StoreListBean> storeListBeen = new ArrayList<>();
        Order_GetCoupons.PayCartBean.StoreListBean storeListBean1 = new Order_GetCoupons.PayCartBean.StoreListBean();
        List<Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean> cartArrBeanList = new ArrayList<>();
        Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean cartArrBean1 = new Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean();
        cartArrBean1.setGoods_id(goods_id);
        cartArrBean1.setGoods_num(goods_num);
        cartArrBeanList.add(cartArrBean1);
        storeListBean1.setStoreId(nmrPayNowBean.getStore_id());
        storeListBean1.setCartArr(cartArrBeanList);
        storeListBeen.add(storeListBean1);
        orderGetCoupons.getPayCart().setStoreList(storeListBeen);
    }

    /**
     * Binds every view that setValues, dealClickEvent and the listeners write to, so it must
     * finish before they run. The title is set here, so it shows even when no bean arrived.
     */
    private void initView() {
        tvCanDeliver = findViewById(R.id.tv_can_deliver);

        rlCoupons = findViewById(R.id.rl_coupons);
        rbCouponsSelectedNum = findViewById(R.id.rb_coupons_selected_num);
        tvCouponDiscount = findViewById(R.id.tv_coupon_discount);

        tvName = findViewById(R.id.tv_name);
        tvTelephone = findViewById(R.id.tv_telephone);
        tvAddress = findViewById(R.id.tv_address);

        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvDelivery = findViewById(R.id.tv_delivery);

        btnCreateOrder = findViewById(R.id.btn_create_order);

        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText(getString(R.string.confirm_order));
        tvInvoiceMsg = findViewById(R.id.tv_invoice_msg);

        //订单总额
        tvProductTotalMoney = findViewById(R.id.tv_total_money);
        tvTotalCoupon = findViewById(R.id.tv_total_coupon);
        tvTotalFreight = findViewById(R.id.tv_total_freight);

        //生成店铺整体信息
        tvStoreName = findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);
        ivStoreIcon = findViewById(R.id.iv_store_icon);
        tvPrivilege = findViewById(R.id.tv_privilege);
        tvOtherGoods = findViewById(R.id.tv_otherGoods);
        tvFreight = findViewById(R.id.tv_freight);

        rlMessage = findViewById(R.id.layout_message);
        tvCommentsContent1 = findViewById(R.id.tv_comments_content);
        tvTotalCount = findViewById(R.id.tv_activity_all_order_pieces_products);
        tvTotalPrice1 = findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_total_price);

        //生成商品的信息
        ivProductImage = findViewById(R.id.iv_item_children);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsNum = findViewById(R.id.tv_fragment_shopping_car_confirm_order_linearlayout_item_children_pieces);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);

        //滚动布局、下单提醒与悬浮收货地址
        mScrollView = findViewById(R.id.scroll_view_order);
        mLlOrderRemind = findViewById(R.id.ll_order_remind);
        mLlOrderAddress = findViewById(R.id.ll_order_address_layout);
        mIvClose = findViewById(R.id.iv_close_remind);
        mTvOrderAddress = findViewById(R.id.tv_order_send_to_address);
        mTvOrderRemindContent = findViewById(R.id.tv_order_remind_content);
        mViewShowAddress = findViewById(R.id.view_show_bottom_address);
        // initListener is called last because it attaches listeners to views bound just above.
        initListener();
    }

    /**
     * The marker's top is read inside post, so the read runs after layout; getTop before layout
     * gives 0. The scroll listener compares each offset with it: with addressTop 600, scrollY 650
     * shows the floating address bar and scrollY 500 hides it. Until the posted task runs,
     * addressTop is 0, so any scroll of 0 or more shows the bar.
     */
    private void initListener() {
        //记录控件距离顶部的位置
        mViewShowAddress.post(() -> addressTop = mViewShowAddress.getTop());
        //滑动监听
        mScrollView.setOnScrollListener(scrollY -> {
            //判断控件距离顶部距离
            if (scrollY >= addressTop) {
                //开始显示
                mLlOrderAddress.setVisibility(View.VISIBLE);
            } else {
                mLlOrderAddress.setVisibility(View.GONE);
            }
        });
        //关闭下单提醒
        mIvClose.setOnClickListener(view -> mLlOrderRemind.setVisibility(View.GONE));
    }

    /**
     * 根据不同的来源条件下单更新购物车信息
     */
    private void updateOrder() {
        // Re-requests the order summary after a price-relevant choice. The endpoint is chosen by
        // mark and, for mark 0, by isBlackCard. Each response is cast to Nmr_PayNowBean, replaces
        // the current bean and is redrawn by setValues. The call returns at once, and the screen
        // changes only when the callback runs.
        if (nmrPayNowBean != null) {
            switch (mark) {
                case 0:
                    // Ordinary and presale refreshes send the same eight keys; only the endpoint
                    // differs.
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("goods_id", goods_id);
                    map.put("goods_num", goods_num);
                    map.put("buyer_id", buyer_id);
                    map.put("distribution_code", distribution_code);
                    map.put("topic_id", topic_id);
                    map.put("address_id", address_id);
                    map.put("get_method", get_method);
                    map.put("usecoupons_id", usecoupons_id);
                    if (isBlackCard) {
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_CONFIRM_ORDER,
                                Nmr_PayNowBean.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_CONFIRM_ORDER), map,
                                nmr_payNowBean -> {
                                    nmrPayNowBean = (Nmr_PayNowBean) nmr_payNowBean;
                                    setValues();
                                });
                    } else {
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_NORMAL_ORDER, Nmr_PayNowBean.class,
                                UrlUtil.getUrl(UrlUtil.GOODS_GET_NORMAL_ORDER), map,
                                nmr_payNowBean -> {
                                    nmrPayNowBean = (Nmr_PayNowBean) nmr_payNowBean;
                                    setValues();
                                });
                    }
                    break;
                case 1:
                    //预售
                    ArrayMap<String, String> map1 = new ArrayMap<>();
                    map1.put("goods_id", goods_id);
                    map1.put("goods_num", goods_num);
                    map1.put("buyer_id", buyer_id);
                    map1.put("distribution_code", distribution_code);
                    map1.put("topic_id", topic_id);
                    map1.put("address_id", address_id);
                    map1.put("get_method", get_method);
                    map1.put("usecoupons_id", usecoupons_id);
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_YUSHOU_PAY, Nmr_PayNowBean.class,
                            UrlUtil.getUrl(UrlUtil.GOODS_GET_YUSHOU_PAY), map1,
                            nmr_payNowBean -> {
                                nmrPayNowBean = (Nmr_PayNowBean) nmr_payNowBean;
                                setValues();
                            });
                    break;
                case 2:
                    //秒杀
                    ArrayMap<String, String> map2 = new ArrayMap<>();
                    // The flash sale refresh sends skill_id in place of distribution_code,
                    // topic_id and usecoupons_id, so a chosen coupon is not passed for this mark.
                    map2.put("goods_id", goods_id);
                    map2.put("goods_num", goods_num);
                    map2.put("buyer_id", buyer_id);
                    map2.put("address_id", address_id);
                    map2.put("get_method", get_method);
                    map2.put("skill_id", skill_id);
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW, Nmr_PayNowBean.class,
                            UrlUtil.getUrl(UrlUtil.SECOND_KILL_INSERT_SECOND_KILL_NEW), map2,
                            nmr_payNowBean -> {
                                nmrPayNowBean = (Nmr_PayNowBean) nmr_payNowBean;
                                setValues();
                            });
                    break;
                case 3:
                    //砍价
                    ArrayMap<String, String> map3 = new ArrayMap<>();
                    // The bargain refresh sends bargain_id and omits buyer_id and usecoupons_id.
                    map3.put("goods_id", goods_id);
                    map3.put("goods_num", goods_num);
                    map3.put("distribution_code", distribution_code);
                    map3.put("topic_id", topic_id);
                    map3.put("address_id", address_id);
                    map3.put("get_method", get_method);
                    map3.put("bargain_id", bargain_id);
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_BARGAIN_ORDER, Nmr_PayNowBean.class,
                            UrlUtil.getUrl(UrlUtil.GOODS_GET_BARGAIN_ORDER), map3,
                            nmr_payNowBean -> {
                                nmrPayNowBean = (Nmr_PayNowBean) nmr_payNowBean;
                                setValues();
                            });
                    break;
            }
        }
    }

    /**
     * result 返回数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled child screen leaves all state as it was.
        // Address, delivery and coupon results update local state first and then call updateOrder
        // to fetch prices for it. Invoice and note results change only local fields that are read
        // when the order is created.
        if (resultCode == RESULT_OK) {
            //收货人地址
            if (requestCode == 3) {
                // A picked address updates the shown text and the ids at once, before the refresh
                // response arrives.
                if (data.hasExtra("data")) {
                    Nmr_Address_single address = (Nmr_Address_single) data.getSerializableExtra("data");
                    if (null != address) {
                        address_id = address.getAddressId();
                        tvName.setText(address.getUsername());
                        tvTelephone.setText(address.getMobPhone());
                        provinceId = address.getProvinceId();
                        cityId = address.getCityId();
                        areaId = address.getAreaId();
                        tvAddress.setText(address.getAddress());
                        mTvOrderAddress.setText(address.getAddress());
                    }
                }
                //删除地址
                if (data.hasExtra("isAddress")) {
                    // The deletion flag is checked after the picked address, so when both extras
                    // come back the address ends up cleared. address_id becomes the empty string,
                    // not null, and that value goes into the refresh request.
                    address_id = "";
                    tvName.setText("");
                    tvTelephone.setText("");
                    tvAddress.setText("");
                    mTvOrderAddress.setText("");
                }
                // The refresh runs for every OK address result, even one carrying neither extra.
                updateOrder();
            } else if (requestCode == 4) {
                //买家留言
                if (StrUtil.isBlank(data.getStringExtra("comments"))) {
                    // A blank note shows the no-comment placeholder on screen, but buyer_msg is
                    // set to null so no note text is sent.
                    tvCommentsContent1.setText(getString(R.string.no_buyer_comment));
                    messageBefore = getString(R.string.no_buyer_comment);
                    buyer_msg = null;
                } else {
                    tvCommentsContent1.setText(data.getStringExtra("comments"));
                    messageBefore = data.getStringExtra("comments");
                    buyer_msg = data.getStringExtra("comments");
                }
            } else if (requestCode == 10) {
                // Every invoice field is replaced from the result, and getStringExtra gives null
                // for an extra the editor leaves out. tipInfo is not returned and keeps its value.
                invoice = data.getStringExtra("invoice");
                unitName = data.getStringExtra("unitName");
                invTaxNumber = data.getStringExtra("invTaxNumber");
                receiverTelephone = data.getStringExtra("receiverTelephone");
                receiverAddress = data.getStringExtra("receiverAddress");
                receiverName = data.getStringExtra("receiverName");
                // Same mapping as the first display in dealClickEvent: "0" personal, "1" company,
                // "" no invoice needed; other values keep the old text.
                if (invoice.equals("0")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                } else if (invoice.equals("1")) {
                    tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
                } else if (invoice.equals("")) {
                    tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
                }
            } else if (requestCode == 12) {
                // deliveryWay 0 maps to get_method "1" (delivery) and 1 maps to "2" (pick-up); a
                // missing extra reads as 0. Pick-up hides the can't-deliver notice at once. The
                // refresh that follows runs setValues, which sets that notice and the button again
                // from the new bean's canSendGoods. Any other value keeps the previous get_method
                // but still refreshes.
                deliveryWay = data.getIntExtra("data", 0);
                switch (deliveryWay) {
                    case 0:
                        tvDelivery.setText("在线支付+快递配送");
                        get_method = "1";
                        break;
                    case 1:
                        tvDelivery.setText("在线支付+上门自提");
                        tvCanDeliver.setVisibility(View.GONE);
                        get_method = "2";
                        break;
                }
                updateOrder();
            } else if (requestCode == 32) {
                // checkedId replaces the chosen coupon ids. The refresh sends it as usecoupons_id,
                // and so does the later create request for marks 0 and 1.
                usecoupons_id = data.getStringExtra("checkedId");
                updateOrder();
            }
        }
        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @desc : 配送方式 0快递配送 1上门自提
     */
    private int deliveryWay = -1;

    /**
     * @desc : 下单
     */
    private void toCreateOrder() {
        //确保地址不为空
        if (nmrPayNowBean.getAddress() != null && nmrPayNowBean.getAddress().getAddressId() != null) {
            // Reached only when the latest bean has an address with a non-null id. Each branch
            // builds the full order request: the mark's ids, buyer note, order_from "2", the six
            // invoice fields and the bean's total_amount.
            if (nmrPayNowBean != null) {
                switch (mark) {
                    case 0:
                        //正常购买
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("goods_id", goods_id);
                        map.put("goods_num", goods_num);
                        map.put("buyer_id", buyer_id);
                        map.put("distribution_code", distribution_code);
                        map.put("topic_id", topic_id);
                        map.put("address_id", address_id);
                        map.put("get_method", get_method);
                        map.put("usecoupons_id", usecoupons_id);
                        map.put("buyer_msg", buyer_msg);
                        map.put("order_from", "2");
                        map.put("invTitle", invoice);
                        map.put("invCompany", unitName);
                        map.put("invTaxNumber", invTaxNumber);
                        map.put("invRecName", receiverName);
                        map.put("invRecMobphone", receiverTelephone);
                        map.put("invGotoAddr", receiverAddress);
                        // total_amount is read from the bean when the button is pressed, so it is
                        // the amount from the latest refresh response, not a value computed here.
                        map.put("total_amount", nmrPayNowBean.getTotal_amount());
                        //现售
                        map.put("ispresell", "0");
                        // ispresell is "0" here and "1" in the presale branch; the flash sale and
                        // bargain branches send no ispresell key.
                        if (isBlackCard) {
                            AsyncInstance.getInstance().sendData2(this, UrlUtil.BLACK_CARD_SAVE_ORDER,
                                    Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.BLACK_CARD_SAVE_ORDER), map,
                                    nmr_orderConfirmResponse -> {
                                        // Each successful create sets order type "1" on the
                                        // response, hands it to the payment-type screen and
                                        // finishes this screen, so this one is no longer in the
                                        // back stack.
                                        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) nmr_orderConfirmResponse;
                                        response.setOrderType("1");
                                        SelectPayTypeActivity.actionStart(response);
                                        finish();
                                    });
                        } else {
                            AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_NORMAL_PAY,
                                    Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_NORMAL_PAY), map,
                                    nmr_orderConfirmResponse -> {
                                        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) nmr_orderConfirmResponse;
                                        response.setOrderType("1");
                                        SelectPayTypeActivity.actionStart(response);
                                        finish();
                                    });
                        }
                        break;
                    case 1:
                        //预售
                        ArrayMap<String, String> map1 = new ArrayMap<>();
                        map1.put("goods_id", goods_id);
                        map1.put("goods_num", goods_num);
                        map1.put("buyer_id", buyer_id);
                        map1.put("distribution_code", distribution_code);
                        map1.put("topic_id", topic_id);
                        map1.put("address_id", address_id);
                        map1.put("get_method", get_method);
                        map1.put("usecoupons_id", usecoupons_id);
                        map1.put("buyer_msg", buyer_msg);
                        map1.put("order_from", "2");
                        map1.put("invTitle", invoice);
                        map1.put("invCompany", unitName);
                        map1.put("invTaxNumber", invTaxNumber);
                        map1.put("invRecName", receiverName);
                        map1.put("invRecMobphone", receiverTelephone);
                        map1.put("invGotoAddr", receiverAddress);
                        map1.put("total_amount", nmrPayNowBean.getTotal_amount());
                        //预售
                        map1.put("ispresell", "1");
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_YUSHOU_ORDER,
                                Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_YUSHOU_ORDER), map1,
                                nmr_orderConfirmResponse -> {
                                    Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) nmr_orderConfirmResponse;
                                    response.setOrderType("1");
                                    SelectPayTypeActivity.actionStart(response);
                                    finish();
                                });
                        break;
                    case 2:
                        //秒杀
                        ArrayMap<String, String> map2 = new ArrayMap<>();
                        // Unlike the ordinary and presale creates, the flash sale create sends no
                        // usecoupons_id.
                        map2.put("goods_id", goods_id);
                        map2.put("goods_num", goods_num);
                        map2.put("buyer_id", buyer_id);
                        map2.put("address_id", address_id);
                        map2.put("get_method", get_method);
                        map2.put("skill_id", skill_id);
                        map2.put("buyer_msg", buyer_msg);
                        map2.put("order_from", "2");
                        map2.put("invTitle", invoice);
                        map2.put("invCompany", unitName);
                        map2.put("invTaxNumber", invTaxNumber);
                        map2.put("invRecName", receiverName);
                        map2.put("invRecMobphone", receiverTelephone);
                        map2.put("invGotoAddr", receiverAddress);
                        map2.put("total_amount", nmrPayNowBean.getTotal_amount());
                        map2.put("distribution_code", distribution_code);
                        map2.put("topic_id", topic_id);
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.SECOND_KILL_SAVE_ORDER,
                                Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.SECOND_KILL_SAVE_ORDER), map2,
                                nmr_orderConfirmResponse -> {
                                    Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) nmr_orderConfirmResponse;
                                    response.setOrderType("1");
                                    SelectPayTypeActivity.actionStart(response);
                                    finish();
                                });
                        break;
                    case 3:
                        //砍价
                        ArrayMap<String, String> map3 = new ArrayMap<>();
                        // The bargain create includes buyer_id, which its refresh request leaves
                        // out.
                        map3.put("goods_id", goods_id);
                        map3.put("goods_num", goods_num);
                        map3.put("buyer_id", buyer_id);
                        map3.put("distribution_code", distribution_code);
                        map3.put("topic_id", topic_id);
                        map3.put("address_id", address_id);
                        map3.put("get_method", get_method);
                        map3.put("bargain_id", bargain_id);
                        map3.put("buyer_msg", buyer_msg);
                        map3.put("order_from", "2");
                        map3.put("invTitle", invoice);
                        map3.put("invCompany", unitName);
                        map3.put("invTaxNumber", invTaxNumber);
                        map3.put("invRecName", receiverName);
                        map3.put("invRecMobphone", receiverTelephone);
                        map3.put("invGotoAddr", receiverAddress);
                        map3.put("total_amount", nmrPayNowBean.getTotal_amount());
                        AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_BARGAIN_SAVE_ORDER,
                                Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_BARGAIN_SAVE_ORDER), map3,
                                nmr_orderConfirmResponse -> {
                                    Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) nmr_orderConfirmResponse;
                                    response.setOrderType("1");
                                    SelectPayTypeActivity.actionStart(response);
                                    finish();
                                });
                        break;
                }
            }
        } else {
            // When the bean has no address id, no request is sent and only this prompt appears.
            AppToast.showToast("请填写收货地址！");
        }
    }
}
