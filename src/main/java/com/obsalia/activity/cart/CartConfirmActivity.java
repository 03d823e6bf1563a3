/*
 * Shows an order confirmation screen built from the order passed in the launching intent. The user
 * can change the address, delivery method, invoice, coupons and per-store buyer comments through
 * child screens, and can then submit the order. Each child screen returns through
 * onActivityResult, which edits the shared orderConfirm object. Address, delivery and coupon
 * changes then call updateOrder, whose server response replaces orderConfirm and redraws the
 * summary and the store cards. The type extra chooses between the GOODS_GET_WHOLESALE_* requests
 * (type 1) and the cart requests. Submitting posts orderConfirm as JSON and, on success, opens the
 * payment screen and closes this one.
 */
package com.obsalia.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.activity.v2.invoice.InvoiceInfoActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.SelectDeliveryActivity;
import com.obsalia.activity.address.AddressManagementActivity;
import com.obsalia.activity.coupon.ChooseCouponActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.GoodsListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Address_single;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.entity.RemindSendInfo;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.entity.cart.Order_GetCoupons;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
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
 * orderConfirm is the single source for the screen: views are written from it, child-screen
 * results are written into it, and it is serialized as dataJson for every request. The invoice
 * fields declared further down mirror its invoice section between edits.
 */
public class CartConfirmActivity extends BaseNoLoadingActivity {
    private FirstPageScrollView mScrollView;
    private View mViewShowAddress;
    private LinearLayout mLlOrderAddress;
    /**
     * Top offset of mViewShowAddress, captured after layout. The scroll listener compares scrollY
     * to it to show or hide the pinned address bar.
     */
    private int addressTop;
    private TextView mTvOrderAddress;
    private Button btnCreateOrder;
    /**
     * Region ids copied from the current address, both from the initial order and from an address
     * picked in AddressManagementActivity.
     */
    String areaId;
    String cityId;
    String provinceId;
    LayoutInflater mInflater;
    /**
     * Read from the type extra, defaulting to 0. Only the value 1 routes the order through the
     * GOODS_GET_WHOLESALE_* requests and shifts the delivery code by one.
     */
    private int mType;
    Cart_OrderConfirm orderConfirm;
    /**
     * Coupon query rebuilt from orderConfirm by initOrderGetCoupons right before
     * ChooseCouponActivity opens, so it reflects the latest store list and chosen coupon ids.
     */
    Order_GetCoupons orderGetCoupons;
    /**
     * Empty until an address is known. The submit button refuses to proceed while it is blank.
     */
    String addressId = "";

    /**
     * tvCommentsContent is not bound in initComponent. It is set to the comment view of whichever
     * store card was last tapped, so the result of request 4 updates that card.
     */
    private TextView tvName, tvTelephone, tvAddress, tvProductTotalMoney, tvTotalCoupon, tvTotalFreight, tvDelivery, tvInvoiceMsg,
            tvCommentsContent, tvCouponDiscount, tvTotalPrice;
    private RadioButton rbCouponsSelectedNum;
    private RelativeLayout rlCoupons;
    private AutoLinearLayout layoutCart;
    /**
     * Stays -1 until a delivery method is returned, and is sent to SelectDeliveryActivity as the
     * current choice. Returned values 0 and 1 are mapped to labels in onActivityResult.
     */
    private int deliveryWay = -1;
    private TextView tvCanDeliver;
    /**
     * Order type string from the intent, copied onto the create-order response before that
     * response is passed to the payment screen.
     */
    private String orderType;
    /**
     * Buyer comment text per store id, kept outside orderConfirm so that setCartItemView can
     * restore each card's comment after a server response rebuilds the list. It holds the
     * placeholder text when a comment was cleared.
     */
    private ArrayMap<String, String> storeMessages = new ArrayMap<>();

    /**
     * Launches with type defaulting to 0. initVariable casts the orderConfirm extra to
     * Cart_OrderConfirm, so the object passed here must be that subtype at run time or the cast
     * throws.
     */
    public static void actionStart(Nmr_OrderConfirm orderConfirm) {
        Intent it = new Intent(StaticContext.CONTEXT, CartConfirmActivity.class);
        it.putExtra("orderConfirm", orderConfirm);
        it.putExtra("orderType", orderConfirm.getOrderType());
        StaticContext.CONTEXT.startActivity(it);
    }

    /**
     * Same as the first overload but also puts a tag extra. The type still defaults to 0, so the
     * cart requests are used.
     */
    public static void actionStart(Nmr_OrderConfirm orderConfirm, String tag) {
        Intent it = new Intent(StaticContext.CONTEXT, CartConfirmActivity.class);
        it.putExtra("orderConfirm", orderConfirm);
        it.putExtra("orderType", orderConfirm.getOrderType());
        it.putExtra("tag", tag);
        StaticContext.CONTEXT.startActivity(it);
    }
    //进入CartConfirmActivity时产生的跳转
    public static void actionStart(Nmr_OrderConfirm orderConfirm, int type) {
        // The only launcher that sets type. Passing 1 selects the GOODS_GET_WHOLESALE_* requests
        // for both recalculation and submission.
        Intent it = new Intent(StaticContext.CONTEXT, CartConfirmActivity.class);
        it.putExtra("orderConfirm", orderConfirm);
        it.putExtra("orderType", orderConfirm.getOrderType());
        it.putExtra("type", type);
        StaticContext.CONTEXT.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_confirm);

        // initVariable must run first because the null check below and every later step read
        // orderConfirm. If the extra is missing, the layout shows but no views are bound and no
        // listeners are set.
        initVariable();
        if (orderConfirm != null) {
            //组件化
            initComponent();
            //事件控制
            dealClickEvent();
        }
    }

    /*
    * 事件控制
    * */
    private void dealClickEvent() {
        //配送方式
        findViewById(R.id.rl_delivery).setOnClickListener(v -> {
            // Request codes matched in onActivityResult: 12 for delivery, 3 for address, 10 for
            // invoice, 32 for coupons, and 4 for buyer comments from the store cards.
            Intent it = new Intent(this, SelectDeliveryActivity.class);
            it.putExtra("data", deliveryWay);
            startActivityForResult(it, 12);
        });
        //去结算
        btnCreateOrder.setOnClickListener(v -> {
            // Blocks submission until addressId holds a value, either from the initial order's
            // address or from one picked via request 3.
            if (StrUtil.isBlank(addressId)) {
                AppToast.showToast(getString(R.string.please_select_address));
            } else {
                CommonUtil.controlView(btnCreateOrder);
                final ArrayMap<String, String> parameter = new ArrayMap<>();
                // Type 1 orders use request GOODS_GET_WHOLESALE_SAVE_ORDER, mark the order source
                // as "2" and copy the pay total into totalMoney when present. Other orders go to
                // CART_CREATE_CART_ORDER1 unchanged.
                if (mType == 1) {
                    orderConfirm.setOrderFrom("2");
                    if (orderConfirm.getTotalPayMoney() != null) {
                        orderConfirm.setTotalMoney(orderConfirm.getTotalPayMoney());
                    }
                    parameter.put("dataJson", JSON.toJSON(orderConfirm).toString());
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_WHOLESALE_SAVE_ORDER, Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_WHOLESALE_SAVE_ORDER), parameter, feed -> {
                        // The callback casts the response, stamps it with the order type from the
                        // intent and hands it to the payment screen. finish() then closes this
                        // screen.
                        Nmr_OrderConfirmResponse nmrOrder = (Nmr_OrderConfirmResponse) feed;
                        nmrOrder.setOrderType(orderType);
                        SelectPayTypeActivity.actionStart(nmrOrder);
                        finish();
                    });
                } else {

                    // Orders other than type 1 are serialized as they are, without changing
                    // orderFrom or totalMoney.
                    parameter.put("dataJson", JSON.toJSON(orderConfirm).toString());
                    AsyncInstance.getInstance().sendData2(this, UrlUtil.CART_CREATE_CART_ORDER1, Nmr_OrderConfirmResponse.class, UrlUtil.getUrl(UrlUtil.CART_CREATE_CART_ORDER1), parameter, feed -> {
                        Nmr_OrderConfirmResponse nmrOrder = (Nmr_OrderConfirmResponse) feed;
                        nmrOrder.setOrderType(orderType);
                        SelectPayTypeActivity.actionStart(nmrOrder);
                        finish();
                    });
                }

            }

        });
        //地址
        findViewById(R.id.layout_address).setOnClickListener(v -> {
            // Opens the address list in select mode. The current address id is passed only when it
            // is non-blank, and the choice comes back as request 3.
            Intent it = new Intent(this, AddressManagementActivity.class);
            it.putExtra("select", true);
            if (StrUtil.isNotBlank(addressId)) {
                it.putExtra("addressId", addressId);
            }
            startActivityForResult(it, 3);
        });
        //发票
        if ("1".equals(orderConfirm.getGoodsVat())) {
            // Seeds the invoice fields from the order's invoice section. invoice starts as "", so
            // with no invoice section the label reads as no invoice needed.
            Cart_OrderConfirm.InvoiceBean item = orderConfirm.getInvoice();
            if (item != null) {
                invoice = item.getInvTitle();
                unitName = item.getInvCompany();
                invTaxNumber = item.getInvTaxNumber();
                receiverTelephone = item.getInvRecMobphone();
                receiverName = item.getInvRecName();
                receiverAddress = item.getInvGotoAddr();
                tipInfo = item.getTipInfo();
            }
            // invoice "0" is shown as a personal invoice, "1" as a company one and "" as none. Any
            // other value, including null from the invoice section, leaves the label unchanged.
            if ("0".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
            } else if ("1".equals(invoice)) {
                tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
            } else if ("".equals(invoice)) {
                tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
            }
        }
        // The invoice screen receives every cached field, including tipInfo, and returns the
        // edited values as request 10.
        findViewById(R.id.layout_invoice).setOnClickListener(v -> {
            if ("1".equals(orderConfirm.getGoodsVat())) {
                Intent it = new Intent(this, InvoiceInfoActivity.class);
                it.putExtra("invoice", invoice);
                it.putExtra("unitName", unitName);
                it.putExtra("invTaxNumber", invTaxNumber);
                it.putExtra("receiverTelephone", receiverTelephone);
                it.putExtra("receiverAddress", receiverAddress);
                it.putExtra("receiverName", receiverName);
                it.putExtra("tipInfo", tipInfo);
                startActivityForResult(it, 10);
            }

        });

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        rlCoupons.setOnClickListener(v -> {
            // Opens the coupon picker only when usefulNum parses to a positive integer. A null
            // count is skipped, while a non-numeric count would throw NumberFormatException.
            if (orderConfirm.getUsefulNum() != null && Integer.parseInt(orderConfirm.getUsefulNum()) > 0) {
                // Rebuilt here so the picker gets the current stores and hasChoosedIds rather than
                // the copy made in initComponent.
                initOrderGetCoupons();
                Intent it = new Intent(this, ChooseCouponActivity.class);
                it.putExtra("payJson", orderGetCoupons);
                startActivityForResult(it, 32);
            }

        });

    }

    /*
       * 初始化变量
       * */
    private void initVariable() {
        // The cast assumes the extra was stored as a Cart_OrderConfirm. A missing extra yields
        // null, which onCreate checks.
        orderConfirm = (Cart_OrderConfirm) getIntent().getSerializableExtra("orderConfirm");
        orderType = getIntent().getStringExtra("orderType");
        mType = getIntent().getIntExtra("type", 0);
        mInflater = getLayoutInflater();
    }

    /*
    *初始化组件
    */
    private void initComponent() {
        tvCanDeliver = (TextView) findViewById(R.id.tv_can_deliver);
        rlCoupons = (RelativeLayout) findViewById(R.id.rl_coupons);
        rbCouponsSelectedNum = (RadioButton) findViewById(R.id.rb_coupons_selected_num);
        tvCouponDiscount = (TextView) findViewById(R.id.tv_coupon_discount);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        layoutCart = (AutoLinearLayout) findViewById(R.id.ll_product_list_fragment_shopping_car_confirm_order);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvDelivery = (TextView) findViewById(R.id.tv_delivery);
        btnCreateOrder = (Button) findViewById(R.id.btn_create_order);
        TextView mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText(getString(R.string.confirm_order));
        tvInvoiceMsg = (TextView) findViewById(R.id.tv_invoice_msg);
        tvProductTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvTotalCoupon = (TextView) findViewById(R.id.tv_total_coupon);
        tvTotalFreight = (TextView) findViewById(R.id.tv_total_freight);
        mScrollView = (FirstPageScrollView) findViewById(R.id.scroll_view_cart_order);
        mLlOrderAddress = (LinearLayout) findViewById(R.id.ll_order_address_layout);
        mTvOrderAddress = (TextView) findViewById(R.id.tv_order_send_to_address);
        mViewShowAddress = findViewById(R.id.view_show_bottom_address);
        // Listeners are attached before values are set. The threshold for the address bar is
        // measured later, after layout.
        initListener();
        // Repeats the check in onCreate, which already guarantees that orderConfirm is non-null
        // here.
        if (orderConfirm != null) {
            //设置组件值
            setComponentValue();
            //设置购物车Item View
            setCartItemView();
        }
        // Builds the coupon query once at start-up. It is rebuilt before each launch of the coupon
        // picker.
        initOrderGetCoupons();

    }

    /*
     * 初始化监听器
     * */
    private void initListener() {
        // getTop() is 0 before layout, so the read is posted to run after the view is laid out.
        // Until then addressTop stays 0 and any scroll position counts as past the address.
        mViewShowAddress.post(() -> addressTop = mViewShowAddress.getTop());
        mScrollView.setOnScrollListener(scrollY -> {
            // Example: with addressTop at 420, scrolling to 419 hides the pinned bar and scrolling
            // to 420 shows it.
            if (scrollY >= addressTop) {
                mLlOrderAddress.setVisibility(View.VISIBLE);
            } else {
                mLlOrderAddress.setVisibility(View.GONE);
            }
        });
    }

    /*
    * 设置组件值
    * */
    private void setComponentValue() {
        // canSendGoods "0" shows the cannot-deliver notice; null or any other value hides it. The
        // notice's visibility then decides the submit button state at the end of this method.
        if (orderConfirm.getCanSendGoods() != null && "0".equals(orderConfirm.getCanSendGoods())) {
            tvCanDeliver.setVisibility(View.VISIBLE);
        } else {
            tvCanDeliver.setVisibility(View.GONE);
        }
        // When coupons are already applied, the row shows how many there are and the total coupon
        // discount. Otherwise it shows the count of usable coupons, or that none are usable.
        // usefulNum must parse as an integer when it is non-null.
        if (CommonUtil.isNotEmpty(orderConfirm.getUsecouponsList())) {
            int size = orderConfirm.getUsecouponsList().size();
            rbCouponsSelectedNum.setVisibility(View.VISIBLE);
            rbCouponsSelectedNum.setText(String.format(getResources().getString(R.string.coupon_is_selected), size));
            tvCouponDiscount.setText("-￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalCouponsDiscount()));
        } else {
            rbCouponsSelectedNum.setVisibility(View.GONE);
            if (orderConfirm.getUsefulNum() != null && Integer.parseInt(orderConfirm.getUsefulNum()) > 0) {
                tvCouponDiscount.setText(orderConfirm.getUsefulNum() + "张可用");
            } else {
                tvCouponDiscount.setText("无可用");
            }
        }
        tvProductTotalMoney.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalAmount()));

        // A positive total discount is shown with a minus sign, so 12.5 is shown as "-￥" followed
        // by the formatted 12.5. Zero or null is shown without the sign. A non-numeric discount
        // would throw from parseDouble.
        if (orderConfirm.getTotalDiscount() != null && Double.parseDouble(orderConfirm.getTotalDiscount()) > 0) {
            tvTotalCoupon.setText("-￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalDiscount()));
        } else {
            tvTotalCoupon.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalDiscount()));
        }

        tvTotalFreight.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalFreight()));
        tvTotalPrice.setText("￥" + CommonUtil.toFormatDouble(orderConfirm.getTotalPayMoney()));

        // Without an address section, the address views and addressId keep their previous values,
        // so a rebuilt order does not clear a picked address.
        Cart_OrderConfirm.AddressBean addressBean = orderConfirm.getAddress();
        if (addressBean != null) {
            tvName.setText(addressBean.getUsername());
            tvTelephone.setText(addressBean.getMobPhone());
            cityId = addressBean.getCity_id();
            provinceId = addressBean.getProvince_id();
            areaId = addressBean.getArea_id();
            tvAddress.setText(addressBean.getAddress());
            mTvOrderAddress.setText(addressBean.getAddress());
            addressId = addressBean.getAddress_id();
        }
        // Ties the submit button to the notice: gray and disabled while the cannot-deliver text is
        // visible, red and enabled otherwise. Choosing pickup hides the notice in
        // onActivityResult, but this method runs again after the recalculation and may show it
        // again.
        if (tvCanDeliver.getVisibility() == View.VISIBLE) {
            btnCreateOrder.setBackgroundColor(getResources().getColor(R.color.Gray_CCCCCC));
            btnCreateOrder.setEnabled(false);
        } else {
            btnCreateOrder.setBackgroundColor(getResources().getColor(R.color.Red_F02B2B));
            btnCreateOrder.setEnabled(true);
        }
    }

    /*
    * 设置购物车Item View
    * */
    private void setCartItemView() {
        // Clears the old cards first because this runs again after every updateOrder response.
        // Without the clear, cards would stack up.
        layoutCart.removeAllViews();
        List<Cart_OrderConfirm.StoreListBean> nmrOrderStoreList = orderConfirm.getStoreList();
        // Null stores and stores with a null or empty cartArr get no card.
        if (nmrOrderStoreList != null && nmrOrderStoreList.size() > 0) {

            for (Cart_OrderConfirm.StoreListBean nmrOrderCartArrList : nmrOrderStoreList) {
                if (nmrOrderCartArrList != null) {
                    List<Cart_OrderConfirm.StoreListBean.CartArrBean> nmrOrderSpecificStoreGoodsList = nmrOrderCartArrList.getCartArr();
                    if (nmrOrderSpecificStoreGoodsList != null && nmrOrderSpecificStoreGoodsList.size() > 0) {

                        View view = mInflater.inflate(R.layout.shopping_car_confirm_order_linearlayout_item_parent, null);
                        view.findViewById(R.id.iv_store_next_icon).setVisibility(View.GONE);
                        LinearLayout mLlOrderRemind = (LinearLayout) view.findViewById(R.id.ll_item_order_remind);
                        ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close_remind);
                        TextView tvRemindContent = (TextView) view.findViewById(R.id.tv_order_remind_content);
                        TextView tvStoreName = (TextView) view.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_store_name);
                        TextView tvTotalCount = (TextView) view.findViewById(R.id.tv_activity_all_order_pieces_products);
                        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_shopping_car_confirm_order_linearlayout_item_parent_total_price);
                        ImageView ivStoreIcon = (ImageView) view.findViewById(R.id.iv_store_icon);

                        TextView tvPrivilege = (TextView) view.findViewById(R.id.tv_privilege);
                        TextView tvOtherGoods = (TextView) view.findViewById(R.id.tv_otherGoods);
                        TextView tvFreight = (TextView) view.findViewById(R.id.tv_freight);

                        // Store freight, discount and other-goods text are written only when
                        // non-blank, so blank values leave the item layout's default text.
                        if (StrUtil.isNotBlank(nmrOrderCartArrList.getStoreFreight())) {
                            tvFreight.setText(String.format(getString(R.string.currency), CommonUtil.toFormatDouble(nmrOrderCartArrList.getStoreFreight())));
                        }
                        if (StrUtil.isNotBlank(nmrOrderCartArrList.getStoreDiscount())) {
                            tvPrivilege.setText("-￥" + CommonUtil.toFormatDouble(nmrOrderCartArrList.getStoreDiscount()));
                        }
                        if (StrUtil.isNotBlank(nmrOrderCartArrList.getOtherGoods())) {
                            tvOtherGoods.setText(nmrOrderCartArrList.getOtherGoods());
                        }
                        List<RemindSendInfo> limitSendInfo = nmrOrderCartArrList.getLimitSendInfo();
                        //限时配送
                        if (limitSendInfo != null && limitSendInfo.size() > 0) {
                            mLlOrderRemind.setVisibility(View.VISIBLE);
                            tvRemindContent.setText(limitSendInfo.get(0).getLs_content());
                        } else {
                            mLlOrderRemind.setVisibility(View.GONE);
                        }
                        mIvClose.setOnClickListener(v -> mLlOrderRemind.setVisibility(View.GONE));

                        CategoryGridView gridView = (CategoryGridView) view.findViewById(R.id.grid_view);
                        // 留言
                        TextView tvCommentsContent = (TextView) view.findViewById(R.id.tv_comments_content);
                        // Comments are kept per store id, so after a rebuild every card shows
                        // the comment saved for its own store.
                        String storeMessage = storeMessages.get(nmrOrderCartArrList.getStoreId());
                        tvCommentsContent.setText(storeMessage != null ? storeMessage : "无买家留言");
                        AutoRelativeLayout layoutMessage = (AutoRelativeLayout) view.findViewById(R.id.layout_message);
                        // The click copies this card's comment view into the tvCommentsContent
                        // field, so that onActivityResult can write the returned comment into this
                        // card. The current text, which may be the placeholder, is passed as the
                        // starting comment.
                        layoutMessage.setOnClickListener(v -> {
                            this.tvCommentsContent = tvCommentsContent;
                            Intent it = new Intent(this, CartBuyerCommentsActivity.class);
                            it.putExtra("storeId", nmrOrderCartArrList.getStoreId());
                            it.putExtra("comments", tvCommentsContent.getText().toString());
                            startActivityForResult(it, 4);
                        });

                        tvStoreName.setText(nmrOrderCartArrList.getStoreName());
                        CommonUtil.loadImage2(ivStoreIcon, nmrOrderCartArrList.getStoreLabel(), R.mipmap.img_dainpu);
                        tvTotalCount.setText("共 " + nmrOrderCartArrList.getStoreGoodsNum() + " 件商品 小计：");
                        tvTotalPrice.setText(CommonUtil.toFormatDouble(nmrOrderCartArrList.getStorePayMoney()));

                        List<Cart_OrderConfirm.StoreListBean.CartArrBean> goodsList = nmrOrderCartArrList.getCartArr();
                        List<Nmr_Order_GoodsList> nmrOrderGoodsLists = new ArrayList<>();
                        // Converts each cart entry into the adapter's item type. goods_price is
                        // parsed with Double.parseDouble, so a null or non-numeric price throws
                        // and stops the build.
                        for (Cart_OrderConfirm.StoreListBean.CartArrBean cartArrBean : goodsList) {
                            Nmr_Order_GoodsList nmr_order_goodsList = new Nmr_Order_GoodsList();
                            nmr_order_goodsList.setGoodsNum(cartArrBean.getGoods_num());
                            nmr_order_goodsList.setGoodsName(cartArrBean.getGoods_name());
                            nmr_order_goodsList.setGoodsImage(cartArrBean.getGoods_image());
                            nmr_order_goodsList.setPrice(Double.parseDouble(cartArrBean.getGoods_price()));
                            nmrOrderGoodsLists.add(nmr_order_goodsList);
                        }
                        GoodsListAdapter adapter = new GoodsListAdapter(nmrOrderGoodsLists);
                        gridView.setAdapter(adapter);
                        layoutCart.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Recalculates the order on the server from the current orderConfirm. The response object
     * replaces orderConfirm entirely, and the summary and store cards are redrawn from it, so any
     * later request sends the server's version.
     */
    private void updateOrder() {
        final ArrayMap<String, String> parameter = new ArrayMap<>();
        parameter.put("dataJson", JSON.toJSON(orderConfirm).toString());
        if (mType == 1) {
            AsyncInstance.getInstance().sendData2(this, UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER, Cart_OrderConfirm.class, UrlUtil.getUrl(UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER), parameter, feed -> {
                orderConfirm = (Cart_OrderConfirm) feed;
                //设置组件值
                setComponentValue();
                //设置购物车Item View
                setCartItemView();
            });
        } else {
            // The cart recalculation adds flag "0" alongside dataJson. The type 1 request sends
            // only dataJson.
            parameter.put("flag", "0");
            AsyncInstance.getInstance().sendData2(this, UrlUtil.BEFORE_CART_ORDER1, Cart_OrderConfirm.class, UrlUtil.getUrl(UrlUtil.BEFORE_CART_ORDER1), parameter, feed -> {
                orderConfirm = (Cart_OrderConfirm) feed;
                //设置组件值
                setComponentValue();
                //设置购物车Item View
                setCartItemView();
            });
        }
    }


    /**
     * Left empty. The requests made in this screen deliver their results through the callbacks
     * passed to sendData2.
     */
    @Override
    public void update(int what, BaseFeed feed) {
    }

    /**
     * Delegates unchanged, so key presses keep the default behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Invoice values cached between the invoice screen and orderConfirm. invoice and unitName
     * start as "" and the rest as null. They are seeded from the order's invoice section when
     * goodsVat is "1" and replaced by request 10 results.
     */
    private String invoice = "", unitName = "",
            invTaxNumber, receiverTelephone, receiverName, receiverAddress, tipInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Cancelled or other results leave all state unchanged
        // and go straight to super.
        switch (resultCode) {
            case RESULT_OK:
                // An address result can carry a chosen address under "data", a clear signal under
                // "isAddress", or both. The clear runs second, so if both are present the address
                // ends up empty.
                if (requestCode == 3) {
                    if (data.hasExtra("data")) {
                        Nmr_Address_single item = (Nmr_Address_single) data.getSerializableExtra("data");
                        if (item != null) {
                            addressId = item.getAddressId();
                            tvName.setText(item.getUsername());
                            tvTelephone.setText(item.getMobPhone());
                            provinceId = item.getProvinceId();
                            cityId = item.getCityId();
                            areaId = item.getAreaId();
                            tvAddress.setText(item.getAddress());
                            mTvOrderAddress.setText(item.getAddress());
                            //更新收货地址
                            orderConfirm.setAddressId(addressId);
                        }
                    }
                    if (data.hasExtra("isAddress")) {
                        addressId = "";
                        tvName.setText("");
                        tvTelephone.setText("");
                        tvAddress.setText("");
                        mTvOrderAddress.setText("");
                        orderConfirm.setAddressId("");
                    }
                    // Runs even when neither extra is present, so every RESULT_OK return from the
                    // address list refreshes prices.
                    updateOrder();
                } else if (requestCode == 4) {
                    // 买家留言
                    String comments = data.getStringExtra("comments");
                    // A blank comment shows the placeholder, but the raw comment is what goes into
                    // the order, so the placeholder text is never written as a store message.
                    String message = StrUtil.isBlank(comments) ? getString(R.string.no_buyer_comment) : comments;
                    tvCommentsContent.setText(message);
                    //更新用户留言
                    addBuyerMessage(comments, data.getStringExtra("storeId"));
                    // Remembered per store so the card keeps its text after updateOrder rebuilds
                    // the list.
                    storeMessages.put(data.getStringExtra("storeId"), message);
                } else if (requestCode == 10) {
                    // 发票信息
                    invoice = data.getStringExtra("invoice");
                    unitName = data.getStringExtra("unitName");
                    invTaxNumber = data.getStringExtra("invTaxNumber");
                    receiverTelephone = data.getStringExtra("receiverTelephone");
                    receiverAddress = data.getStringExtra("receiverAddress");
                    receiverName = data.getStringExtra("receiverName");
                    // Same label rule as at start-up: "0" is personal, "1" is company and "" is
                    // none.
                    if (invoice.equals("0")) {
                        tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.personal)));
                    } else if (invoice.equals("1")) {
                        tvInvoiceMsg.setText(String.format(getString(R.string.invoice_detail), getString(R.string.company)));
                    } else if (invoice.equals("")) {
                        tvInvoiceMsg.setText(getString(R.string.no_need_invoice));
                    }
                    //更新发票信息
                    addInvoiceMessage(invoice, unitName, invTaxNumber);
                } else if (requestCode == 12) {
                    //送货方式
                    deliveryWay = data.getIntExtra("data", 0);
                    // Only codes 0 and 1 have labels. Choosing pickup (1) also hides the
                    // cannot-deliver notice right away.
                    switch (deliveryWay) {
                        case 0:
                            tvDelivery.setText("在线支付+快递配送");
                            break;
                        case 1:
                            tvDelivery.setText("在线支付+上门自提");
                            tvCanDeliver.setVisibility(View.GONE);
                            break;
                    }
                    // The type 1 request uses codes shifted by one, so 0 is sent as "1" and 1 as
                    // "2". Other orders send the code as returned.
                    if (mType == 1) {
                        orderConfirm.setGetMethod(String.valueOf(deliveryWay + 1));
                    } else {
                        orderConfirm.setGetMethod(String.valueOf(deliveryWay));
                    }
                    // 重新计算价格
                    updateOrder();
                } else if (requestCode == 32) {//选择优惠券
                    // Stores the picked coupon ids as given. The next recalculation applies them,
                    // and the rebuilt coupon query carries them into the picker's input.
                    orderConfirm.setHasChoosedIds(data.getStringExtra("checkedId"));
                    updateOrder();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*
    * 补充发票信息
    * */
    private void addInvoiceMessage(String invoice, String unitName, String invTaxNumber) {
        // Builds a fresh InvoiceBean each time, replacing any earlier one. "0" fills the title and
        // receiver fields, and "1" also adds the company name and tax number. Any other value,
        // including "" or null, sets an empty bean.
        if (orderConfirm != null) {
            Cart_OrderConfirm.InvoiceBean invoiceBean = new Cart_OrderConfirm.InvoiceBean();
            if (invoice != null) {
                switch (invoice) {
                    case "0":
                        invoiceBean.setInvTitle(invoice);
                        invoiceBean.setInvRecMobphone(receiverTelephone);
                        invoiceBean.setInvGotoAddr(receiverAddress);
                        invoiceBean.setInvRecName(receiverName);
                        break;
                    case "1":
                        invoiceBean.setInvTitle(invoice);
                        invoiceBean.setInvCompany(unitName);
                        invoiceBean.setInvTaxNumber(invTaxNumber);
                        invoiceBean.setInvRecMobphone(receiverTelephone);
                        invoiceBean.setInvGotoAddr(receiverAddress);
                        invoiceBean.setInvRecName(receiverName);
                        break;
                }
            }
            orderConfirm.setInvoice(invoiceBean);
        }
    }

    private void addBuyerMessage(String comments, String storeId) {
        // Writes the raw comment to every store in the list whose id equals storeId. storeId must
        // be non-null because equals is called on it.
        if (orderConfirm != null && CommonUtil.isNotEmpty(orderConfirm.getStoreList())) {
            for (int i = 0; i < orderConfirm.getStoreList().size(); i++) {
                if (storeId.equals(orderConfirm.getStoreList().get(i).getStoreId())) {
                    orderConfirm.getStoreList().get(i).setOrderMessage(comments);
                }
            }
        }
    }


    /**
     * Builds the coupon query from the current store list. Cart items whose cart_add_channel is
     * "1" or "2" are left out, null stores are skipped, and a null cartArr counts as empty. If the
     * store list is empty, no payCart is set at all.
     */
    private void initOrderGetCoupons() {
        orderGetCoupons = new Order_GetCoupons();
        if (CommonUtil.isNotEmpty(orderConfirm.getStoreList())) {
            List<Order_GetCoupons.PayCartBean.StoreListBean> storeList = new ArrayList<>();
            for (Cart_OrderConfirm.StoreListBean storeListBean : orderConfirm.getStoreList()) {
                if (storeListBean == null) {
                    continue;
                }
                Order_GetCoupons.PayCartBean.StoreListBean storeListBean1 = new Order_GetCoupons.PayCartBean.StoreListBean();
                storeListBean1.setStoreId(storeListBean.getStoreId());
                List<Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean> cartArrBeanList = new ArrayList<>();
                List<Cart_OrderConfirm.StoreListBean.CartArrBean> cartArr = storeListBean.getCartArr();
                for (Cart_OrderConfirm.StoreListBean.CartArrBean cartArrBean : cartArr != null ? cartArr : new ArrayList<Cart_OrderConfirm.StoreListBean.CartArrBean>()) {
                    // Example: a store with three items whose channels are null, "1" and "3" sends
                    // two items, the first and the third.
                    if (!("1".equals(cartArrBean.getCart_add_channel()) || "2".equals(cartArrBean.getCart_add_channel()))) {
                        Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean cartArrBean1 = new Order_GetCoupons.PayCartBean.StoreListBean.CartArrBean();
                        cartArrBean1.setGoods_id(cartArrBean.getGoods_id());
                        cartArrBean1.setGoods_num(cartArrBean.getGoods_num());
                        cartArrBean1.setSp_id(cartArrBean.getSp_id());
                        cartArrBeanList.add(cartArrBean1);
                    }
                }
                storeListBean1.setCartArr(cartArrBeanList);
                storeList.add(storeListBean1);
            }
            Order_GetCoupons.PayCartBean payCartBean = new Order_GetCoupons.PayCartBean();
            orderGetCoupons.setPayCart(payCartBean);
            orderGetCoupons.getPayCart().setStoreList(storeList);
            // Carries the coupon ids already chosen into the query, next to the filtered store
            // list.
            orderGetCoupons.getPayCart().setHasChoosedIds(orderConfirm.getHasChoosedIds());
        }
    }
}
