/*
 * Search screen for a member's orders. It reads the order type and title from the launching
 * intent, sends the typed keyword to the order search endpoint one page at a time, and shows the
 * results in a pull-up list. The row actions (pay, cancel, remove, confirm receipt, rate,
 * logistics, detail, WeChat share, buy again) come back through the OnOrderOperateListener
 * callbacks. Each network reply goes into update under its request code, which decides what
 * follows: reload the list, open a payment, cart, logistics, gift info or completion page, or show
 * a toast. mOrderType, searchKey and pageNow make up the request that loadData sends, and
 * nmrOrderItem carries the chosen order from a callback to its reply, so the callback must set it
 * before the request goes out.
 */
package com.obsalia.activity.order;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.OrderCommentActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.ecologyfarm.EcologyMyOrderActivity;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.lxb.MyProjectActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.taste.TasteActivity;
import com.obsalia.activity.travel.MyJourneyActivity;
import com.obsalia.adapter.OrderListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.AllOrderTypeBean;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.NmrAllOrderBean;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrWeiChatGiftToPay;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Magic_Bean_Points;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.entity.Nmr_Order_Store;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnOrderOperateListener;
import com.obsalia.message.MessageDealMainJump;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.AllOrderPopWindow;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 订单搜索页
 */
public class OrderSearchActivity extends BaseActivity implements OnOrderOperateListener, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Bound by ButterKnife.bind in onCreate. These views are null before that call, so initView
     * must run after the binding.
     */
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.ll_all_order)
    LinearLayout llAllOrder;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @BindView(R.id.layout_default_page)
    NmrDefaultNullView layoutDefaultPage;
    /**
     * Arrow beside the title. showOrderPop turns it up while the order type popup is open and back
     * down when the popup is dismissed.
     */
    @BindView(R.id.iv_order_down)
    ImageView ivDownOrUpown;
    private OrderListAdapter orderListAdapter;
    /**
     * Keyword copied from the search box by searchData. loadData sends this stored value, so
     * paging in onLastItemVisible keeps using the last searched keyword even if the box text has
     * changed since.
     */
    private String searchKey;
    /**
     * Order type sent with every search. It is first set from the intent and is replaced when a
     * common type is picked in the popup.
     */
    private String mOrderType;
    private String mOrderDesc;
    /**
     * 1-based page number sent as pnum. It is reset to 1 for each new search or reload and raised
     * by onLastItemVisible when the next page is wanted.
     */
    private int pageNow = 1;
    /**
     * Rows handed to the adapter. initData replaces it with page 1 results and appends later pages
     * to it.
     */
    private List<Nmr_OrderItem> currentOrderList;
    /**
     * Order last passed to onPay, onEvaluate or onConfirmReceived. The pay and confirm-receipt
     * branches of update, initGoodsList and go2Rate read it later.
     */
    private Nmr_OrderItem nmrOrderItem;
    /**
     * Dimming overlay that is visible only while the order type popup is showing.
     */
    @BindView(R.id.view_gray_background)
    View viewGrayBackground;
    /**
     * Order type lists read from the "allOrderTab" extra. showOrderPop builds the popup's two
     * sections from its common and other lists.
     */
    private AllOrderTypeBean mAllOrderTypeBean;
    /**
     * Last search reply stored by update and turned into list rows by initData.
     */
    private NmrAllOrderBean nmrAllOrder;

    /**
     * @param activity {@link Activity }
     * @param mOrderType 订单类型
     * @param mOrderDesc 标题
     * @param allOrderTypeBean 所有订单类型
     * @param isAllOrder 是从全部订单设置过来
     */
    public static void actionStart(Activity activity, String mOrderType, String mOrderDesc, AllOrderTypeBean allOrderTypeBean, boolean isAllOrder) {
        // These extra keys must match the ones onCreate reads back: "orderType", "orderDesc",
        // "allOrderTab" and "isAllOrder".
        Intent intent = new Intent(activity, OrderSearchActivity.class);
        intent.putExtra("orderType", mOrderType);
        intent.putExtra("orderDesc", mOrderDesc);
        intent.putExtra("allOrderTab", allOrderTypeBean);
        intent.putExtra("isAllOrder", isAllOrder);
        activity.startActivity(intent);
        // 0, 0 turns off the enter transition. onBackPressed does the same on exit, so the screen
        // appears and leaves without animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        mOrderType = getIntent().getStringExtra("orderType");
        mOrderDesc = getIntent().getStringExtra("orderDesc");
        // When the extra is missing this defaults to false, which hides the arrow and disables the
        // type selector in initView.
        boolean isAllOrder = getIntent().getBooleanExtra("isAllOrder", false);
        mAllOrderTypeBean = (AllOrderTypeBean) getIntent().getSerializableExtra("allOrderTab");
        initView(isAllOrder);
        // Registration here pairs with the unregister call in onDestroy. While it is registered, a
        // "FinishActivity" string event closes this screen.
        EventBus.getDefault().register(this);
    }

    private void initView(boolean isAllOrder) {
        tvCenterTitle.setText(mOrderDesc);
        // Only a launch from the all-orders view makes the title row a type selector. Otherwise
        // the arrow is invisible and the row is disabled, so its click listener never fires.
        if (isAllOrder) {
            ivDownOrUpown.setVisibility(View.VISIBLE);
            llAllOrder.setEnabled(true);
        } else {
            ivDownOrUpown.setVisibility(View.INVISIBLE);
            llAllOrder.setEnabled(false);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty. For example "  " trims to "", so
                // the button reads 取消 and acts as back; any other text switches it to 搜索.
                if (s != null && s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
                    setTextValue(false);
                } else {
                    setTextValue(true);
                }
            }
        });
        // PULL_FROM_END allows only an upward pull at the bottom. Further pages load through the
        // last-item listener registered below.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The empty-state view shows from the start. It stays until a search reply with rows
        // arrives.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        pullRefreshList.setOnLastItemVisibleListener(this);
        orderListAdapter = new OrderListAdapter(this);
        pullRefreshList.setAdapter(orderListAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderPop(llAllOrder);
            }
        });
        /**
         * 注册搜索监听事件
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the editor's default handling.
                boolean send = false;
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchData();
                    send = true;
                }
                return send;

            }
        });
    }

    /**
     * 显示订单列表pop
     */
    private void showOrderPop(View anchor) {
        // Fresh lists are built so the popup always gets two list objects. The bean's lists are
        // copied in only when CommonUtil.isNotEmpty accepts them.
        List<AllOrderTypeBean.CommonOrderListBean> mNormalOrderList = new ArrayList<>();
        List<AllOrderTypeBean.OtherOrderListBean> mOtherOrderList = new ArrayList<>();
        if (CommonUtil.isNotEmpty(mAllOrderTypeBean.getCommonList())) {
            mNormalOrderList.addAll(mAllOrderTypeBean.getCommonList());

        }
        if (CommonUtil.isNotEmpty(mAllOrderTypeBean.getOtherList())) {
            mOtherOrderList.addAll(mAllOrderTypeBean.getOtherList());
        }
        final AllOrderPopWindow orderPopWindow = new AllOrderPopWindow(OrderSearchActivity.this, anchor, mNormalOrderList, mOtherOrderList);
        orderPopWindow.show();
        //显示箭头向上动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivDownOrUpown, "rotation", 0f, 180f);
        animator.setDuration(400);
        animator.start();
        // The overlay is shown only if the popup really is showing after show(). The dismiss
        // listener hides it again.
        if (orderPopWindow.isShowing()) {
            viewGrayBackground.setVisibility(View.VISIBLE);
        }
        orderPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivDownOrUpown, "rotation", 180f, 360f);
                animator.setDuration(400);
                animator.start();
                viewGrayBackground.setVisibility(View.GONE);
            }
        });
        orderPopWindow.setOnOrderItemClickListener(new AllOrderPopWindow.OnOrderItemClickListener() {
            @Override
            public void onNormalItemClick(View view, int position, String orderType, String orderDesc) {
                // Picking a common type updates the title, type and page, then calls searchData.
                // searchData reads the current box text, so with an empty box it only shows a
                // toast and sends nothing.
                tvCenterTitle.setText(orderDesc);
                mOrderDesc = orderDesc;
                mOrderType = orderType;
                pageNow = 1;
                searchData();
            }

            @Override
            public void onOtherItemClick(View view, int position, String orderType) {
                // 其他类型订单跳转到各自的模块
                if (orderType.equals("ecofarm")) {
                    EcologyMyOrderActivity.actionStart();
                } else if (orderType.equals("freeeat")) {
                    TasteActivity.actionStart(OrderSearchActivity.this, 2, 1);
                } else if (orderType.equals("tourism")) {
                    MyJourneyActivity.actionStart(0);
                } else if (orderType.equals("villagehelp")) {
                    MyProjectActivity.actionStart(OrderSearchActivity.this, 1);
                } else if (orderType.equals("giftCard")) {
                    MyLiQuanActivity.actionStart(true, OrderSearchActivity.this);
                }
            }
        });
    }

    /**
     * 设置搜索按钮的文字颜色
     *
     * @param isCancel
     */
    private void setTextValue(boolean isCancel) {
        // The two labels also serve as state: onViewClicked compares the label with "搜索", so these
        // literals must stay the same as that check.
        if (isCancel) {
            tvCancel.setText("取消");
            tvCancel.setTextColor(getResources().getColor(R.color.Black_666666));
        } else {
            tvCancel.setText("搜索");
            tvCancel.setTextColor(getResources().getColor(R.color.Green_00A653));
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Whether the button searches or goes back depends only on its current label, which
        // afterTextChanged keeps up to date.
        if (TextUtils.equals(tvCancel.getText().toString(), "搜索")) {
            searchData();
        } else {
            onBackPressed();
        }
    }

    private void searchData() {
        searchKey = etSearch.getText().toString();
        if (TextUtils.isEmpty(searchKey)) {
            AppToast.showToast("搜索关键字不能为空");
        } else {
            // Each new search restarts at page 1, so initData replaces the list instead of
            // appending to the old results.
            pageNow = 1;
            loadData();
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        // Nothing is sent unless CommonUtil.checkLogin passes. The reply comes back into update
        // under ALL_ORDER_SEARCH_WHAT, and a null reply there shows the empty page.
        if (CommonUtil.checkLogin()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            map.put("orderType", mOrderType);
            map.put("searchKey", searchKey);
            map.put("pnum", String.valueOf(pageNow));
            AsyncInstance.getInstance().sendData2(this, UrlUtil.ALL_ORDER_SEARCH_WHAT, NmrAllOrderBean.class, UrlUtil.getUrl(UrlUtil.ALL_ORDER_SEARCH_WHAT), map, (feed) -> {
                update(UrlUtil.ALL_ORDER_SEARCH_WHAT, feed);
            });
        }
    }

    private void initData() {
        if (nmrAllOrder != null) {
            // Page 1 replaces the list with the reply's data, and later pages append to it. If no
            // page 1 list exists, a later page adds nothing.
            if (pageNow == 1) {
                currentOrderList = nmrAllOrder.getData();
            } else {
                if (currentOrderList != null) {
                    currentOrderList.addAll(nmrAllOrder.getData());
                }
            }
            // The empty view shows when the combined list is null or empty, for example when page
            // 1 returns no rows. It hides as soon as any row is present.
            if (currentOrderList == null || currentOrderList.size() == 0) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            } else {
                layoutDefaultPage.setVisibility(View.GONE);
            }
            System.out.println("---initData---currentOrderList=" + (currentOrderList == null ? 0 : currentOrderList.size()));
            // The adapter always receives the whole accumulated list, not just the newest page.
            orderListAdapter.setNmrOrderItems(currentOrderList);
        }
    }

    /**
     * Builds the goods list for the completion page from the first store of nmrOrderItem. Only
     * store 0 is read, so the store id and goods all come from that one store.
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() {
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0).getGoodsList()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(nmr_order_goodsList.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(nmr_order_goodsList.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(nmr_order_goodsList.getGoodsName());
            // Each entry carries the order's sub number as its order number. The goods count and
            // store id are turned into strings to fit the entry's setters.
            nmr_wait_eva_goods.setOrderSn(nmrOrderItem.getOrderSubSn());
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(nmr_order_goodsList.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderItem.getOrder_store().get(0).getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        return mList;
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // Any non-null reply hides the empty-state view, including replies to order actions. A
        // null reply shows it again only for the search request ALL_ORDER_SEARCH_WHAT.
        if (feed != null) {
            layoutDefaultPage.setVisibility(View.GONE);
            switch (what) {
                // Reached after a buy-again reply triggers the cart fetch. The cart is stored in
                // CartInstance, then CartActivity opens and this screen finishes.
                case UrlUtil.GET_SHOPPING_CAR_WHAT: { // 查询购物车
                    Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                    CartInstance.getInstance().setCarList(nmrCarList);
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
                case UrlUtil.GET_DELETE_ORDER_WHAT:
                case UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT: {
                    // The server message is shown whatever the result. The list reloads from page
                    // 1 with the last keyword only when the flag reports success.
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        pageNow = 1;
                        loadData();
                    }
                }
                break;
                case UrlUtil.POST_CONFIRM_RECEIVE_WHAT: {
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        // On success the reply is cast to Nmr_Magic_Bean_Points. Its points go to
                        // the completion page along with the goods from initGoodsList, and this
                        // screen closes.
                        Nmr_Magic_Bean_Points points = (Nmr_Magic_Bean_Points) feed;
                        OrderCompleteActivity.actionStart(initGoodsList(), nmrOrderItem.getOrderSubSn(), points.getPoints());
                        finish();
                    }
                }
                break;
                case UrlUtil.POST_GO_PAY_WHAT:
                case UrlUtil.POST_GIFT_TO_PAY_WHAT: {
                    // Both POST_GO_PAY_WHAT and POST_GIFT_TO_PAY_WHAT read nmrOrderItem, which
                    // onPay sets before sending the request.
                    if (feed.isFlag()) {
                        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                        if (response != null) {
                            // Request POST_GIFT_TO_PAY_WHAT comes only from onPay for orderType
                            // "11" orders and always pays as order type "6". The early return skips
                            // the orderClass mapping below.
                            if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {
                                // With showWxSendGifts "1" the payment page opens with from set to
                                // 4. If share data exists, a ShareDataBean is filled field by
                                // field from the order's share info and passed under "share".
                                // Otherwise only the order type is set and actionStart opens the
                                // page.
                                if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {
                                    response.setFrom(4);
                                    //微信送礼的订单类型为6
                                    response.setOrderType("6");
                                    Intent intent = new Intent(this, SelectPayTypeActivity.class);
                                    intent.putExtra("response", response);
                                    if (nmrOrderItem.getWxSendGiftsShare() != null) {
                                    NmrWeiChatGiftToPay.ShareDataBean shareDataBean = new NmrWeiChatGiftToPay.ShareDataBean();
                                    shareDataBean.setShareContent(nmrOrderItem.getWxSendGiftsShare().getShareContent());
                                    shareDataBean.setShareTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle());
                                    shareDataBean.setShareImg(nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                    shareDataBean.setShareUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl());
                                    shareDataBean.setShareNDDesc(nmrOrderItem.getWxSendGiftsShare().getShareNDDesc());
                                    shareDataBean.setShareNDTip(nmrOrderItem.getWxSendGiftsShare().getShareNDTip());
                                    intent.putExtra("share", shareDataBean);
                                    }
                                    startActivity(intent);
                                } else {
                                    response.setOrderType("6");
                                    SelectPayTypeActivity.actionStart(response);
                                }
                                return;
                            }
                            // Example mapping of orderClass to pay order type: "1" gives "2", "3"
                            // gives "4", "4" gives "3", "50" gives "5", and any other number such
                            // as "2" gives "1". A blank orderClass keeps the reply's own type, and
                            // a non-numeric one makes Integer.valueOf throw.
                            String orderClass = nmrOrderItem.getOrderClass();
                            if (StrUtil.isNotBlank(orderClass)) {
                                int type = Integer.valueOf(orderClass);
                                // 按订单类别设置支付页使用的订单类型
                                switch (type) {
                                    case 1:
                                        response.setOrderType("2");
                                        break;
                                    case 3:
                                        response.setOrderType("4");
                                        break;
                                    case 4:
                                        response.setOrderType("3");
                                        break;
                                    case 50:
                                        response.setOrderType("5");
                                        break;
                                    default:
                                        response.setOrderType("1");
                                        break;
                                }
                            }
                            SelectPayTypeActivity.actionStart(response);
                        }
                    }
                }
                break;
                case UrlUtil.POST_GIFT_ORDER_INFO_WHAT://获取微信订单信息
                    // The gift order detail opens with the reply whatever its flag.
                    NmrGiftOrderInfo gift = (NmrGiftOrderInfo) feed;
                    GiftsOrderInfoActivity.actionStart(gift);

                    break;
                case UrlUtil.GET_LOGISTICS_LIST_INFO:
                    // The logistics page opens only when the reply succeeded and its data list is
                    // non-empty. Empty data shows an error toast, and a failed flag shows nothing.
                    if (feed.isFlag()) {//调用成功
                        LogisticsListBean nmrLogistics = (LogisticsListBean) feed;
                        if (nmrLogistics != null) {
                            if (CommonUtil.isNotEmpty(nmrLogistics.getData())) {
                                Intent intent = new Intent(this, LogisticsListActivity.class);
                                intent.putExtra("logistics", nmrLogistics);
                                startActivity(intent);
                            } else {
                                AppToast.showToast("物流信息错误！");
                            }
                        }
                    }
                    break;
                case UrlUtil.ALL_ORDER_SEARCH_WHAT:
                    // The reply is stored in nmrAllOrder before initData runs, because initData
                    // reads that field together with pageNow to choose between replacing and
                    // appending.
                    nmrAllOrder = (NmrAllOrderBean) feed;
                    initData();
                    break;
                case UrlUtil.GET_AGAIN_ORDER_WHAT:
                    // Any non-null buy-again reply, success or not, triggers a cart fetch
                    // (GET_SHOPPING_CAR_WHAT). MEMBERNAME is formatted into the cart URL template.
                    AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class, String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null, (cartFeed) -> {
                        update(UrlUtil.GET_SHOPPING_CAR_WHAT, cartFeed);
                    });
                    break;
                case UrlUtil.GET_REMOVE_ORDER_WHAT:
                    // A successful removal reloads page 1. Unlike cancellation, no message is
                    // shown.
                    if (feed.isFlag()) {
                        pageNow = 1;
                        loadData();
                    }
                    break;
            }
        } else {
            // A null reply to any request other than the search is ignored without a message.
            if (UrlUtil.ALL_ORDER_SEARCH_WHAT == what) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDelete(final Nmr_OrderItem nmrOrderItem) {
        // The tag check keeps a second confirm dialog from stacking on one that already exists.
        // removeOrder uses the same tag, "CommonDialogFragment3", so only one of the two dialogs
        // can be open at a time.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_cancel_order));
            entity1.setContent(getString(R.string.after_cancel_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));

            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    // The request goes out only after the user confirms. Cancelling the dialog
                    // sends nothing.
                    Map<String, String> mapData = new HashMap<>();
                    // Type "11" orders cancel by orderId through POST_CANCEL_GIFT_ORDER_WHAT;
                    // others cancel by sub order number through GET_DELETE_ORDER_WHAT. Both replies
                    // reload the list on success.
                    if ("11".equals(nmrOrderItem.getOrderType())) {
                        mapData.put("orderId", nmrOrderItem.getOrderId());
                        onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                    } else {
                        mapData.put("orderParentSn", nmrOrderItem.getOrderSubSn());
                        mapData.put("buyerId", Constant.MEMBERID);
                        mapData.put("buyerName", Constant.MEMBERNAME);
                        // Non-gift cancellation posts through CoreManager with this activity as
                        // receiver, while gift cancellation goes through the inherited
                        // onStringPost. Both replies end in the same update branch.
                        CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT, OrderSearchActivity.this, UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                    }
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    /**
     * Builds the same goods list as initGoodsList, but sends it to OrderCommentActivity under
     * "data". It reads nmrOrderItem, so onEvaluate sets that field first.
     */
    private void go2Rate() {
        Intent intent = new Intent(this, OrderCommentActivity.class);
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0).getGoodsList()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(nmr_order_goodsList.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(nmr_order_goodsList.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(nmr_order_goodsList.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderItem.getOrderSubSn());
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(nmr_order_goodsList.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderItem.getOrder_store().get(0).getStoreId()));

            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        intent.putExtra("data", mList);
        startActivity(intent);
    }

    @Override
    public void onPay(Nmr_OrderItem nmrOrderItem) {
        // Kept because the POST_GO_PAY_WHAT and POST_GIFT_TO_PAY_WHAT pay replies read the order
        // back from this field.
        this.nmrOrderItem = nmrOrderItem;
        Map<String, String> mapData = new HashMap<>();
        // Orders of type "11" pay by orderId, sent under the orderSn key, through request
        // POST_GIFT_TO_PAY_WHAT. All others pay by sub order number through POST_GO_PAY_WHAT.
        if ("11".equals(nmrOrderItem.getOrderType())) {
            mapData.put("orderSn", nmrOrderItem.getOrderId());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            // Flag "11" marks the request as the gift-order payment. Its reply is handled as
            // POST_GIFT_TO_PAY_WHAT in update.
            mapData.put("flag", "11");
            onStringPost(UrlUtil.POST_GIFT_TO_PAY_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_TO_PAY_WHAT), mapData);
        } else {
            mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), mapData);
        }
    }

    @Override
    public void onEvaluate(Nmr_OrderItem nmrOrderItem) {
        this.nmrOrderItem = nmrOrderItem;
        go2Rate();
    }

    @Override
    public void onQueryLogistics(String orderSn) {
        // Only the order number is sent. The reply returns to update under
        // GET_LOGISTICS_LIST_INFO, where success with data opens the logistics list.
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("orderSn", orderSn);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_LOGISTICS_LIST_INFO, LogisticsListBean.class, UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO), mapData, (feed) -> {
            update(UrlUtil.GET_LOGISTICS_LIST_INFO, feed);
        });
    }

    @Override
    public void onQueryInfo(Nmr_OrderItem nmrOrderItem) {
        // Orders with an orderType open the gift order info through request
        // POST_GIFT_ORDER_INFO_WHAT. Orders without one open the normal order detail by sub order
        // number.
        if(nmrOrderItem.getOrderType() != null) {
            loadOrderInfo(nmrOrderItem.getOrderId());
        } else {
            OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
        }
    }

    @Override
    public void onConfirmReceived(Nmr_OrderItem nmrOrderItem) {
        // Stored for the POST_CONFIRM_RECEIVE_WHAT reply, which builds the completion page from
        // this order.
        this.nmrOrderItem = nmrOrderItem;
        // The field is set before the dialog opens, and onSure reads the field, not the parameter,
        // when the user confirms. The same field later builds the completion page in the reply.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("orderSn", OrderSearchActivity.this.nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);

                    CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT, OrderSearchActivity.this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                }
            }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", this);
        }
    }

    @Override
    public void onWeChatShareGift(Nmr_OrderItem nmrOrderItem) {
        // No orderType opens the normal detail by sub number. With an orderType and
        // showWxSendGifts "1", share data leads to a confirm dialog and then a WeChat share, while
        // missing share data does nothing. Any other value opens the gift order info.
        if(nmrOrderItem.getOrderType() != null) {
            if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {
                if (nmrOrderItem.getWxSendGiftsShare() != null) {
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
                        CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // The image, title, text and target URL all come from the order's
                                // share info. The share goes to the WeChat platform only after the
                                // user confirms.
                                UMImage umImage = new UMImage(OrderSearchActivity.this, nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                new ShareAction(OrderSearchActivity.this)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle())
                                        .withText(nmrOrderItem.getWxSendGiftsShare().getShareContent())
                                        .withMedia(umImage)
                                        .withTargetUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl())
                                        .share();
                            }
                        }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)), "CommonDialogFragment1", this);
                    }
                }
            } else {
                loadOrderInfo(nmrOrderItem.getOrderId());
            }
        } else {
            OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
        }
    }

    @Override
    public void onBuyonceMore(Nmr_OrderItem item) {
        // This request uses the keys member_id and order_id. Any non-null reply leads update to
        // fetch the cart and open CartActivity.
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        map.put("orderType",item.getOrderType());
        map.put("order_id",item.getOrderId());
        AsyncInstance.getInstance().sendData2(this,UrlUtil.GET_AGAIN_ORDER_WHAT,BaseFeed.class,UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT),map,(feed)->{
            update(UrlUtil.GET_AGAIN_ORDER_WHAT,feed);
        });
    }

    /**
     * 删除
     * @param nmrOrderItem
     */
    @Override
    public void onRemoveOrder(Nmr_OrderItem nmrOrderItem) {
        // Removal is not sent straight away. removeOrder first asks for confirmation in a dialog.
        removeOrder(nmrOrderItem);
    }

    /**
     * 去掉调用接口
     *
     * @param nmrOrderItem
     */
    private void removeOrder(final Nmr_OrderItem nmrOrderItem) {
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_remove_order));
            entity1.setContent(getString(R.string.after_remove_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // The order is named by its sub number along with the buyer's id and name. A
                    // successful reply reloads page 1 in update.
                    mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT, OrderSearchActivity.this, UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT), mapData);
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    /**
     * Fetches gift order info by orderId. The reply opens GiftsOrderInfoActivity from update.
     */
    private void loadOrderInfo(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map, (feed) -> {
            update(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, feed);
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLastItemVisible() {
        // A page is taken to hold 12 rows, so another page is asked for only when the rows reach
        // pageNow × 12. Example: page 1 returns 12, so 12 ≥ 12 and pageNow becomes 2. While that
        // reply is pending, 12 < 24 blocks a repeat request, and if page 2 adds 5 rows, 17 < 24
        // stops paging. A page 1 of 11 rows never pages.
        if (currentOrderList != null && currentOrderList.size() >= pageNow * 12) {
            pageNow += 1;
            System.out.println("-----onLastItemVisible----pageNow=" + pageNow);
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back just finishes the screen, with the exit transition turned off to match how
        // actionStart opens it.
        this.finish();
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(String event) {
        // Only the exact string "FinishActivity" acts. It asks the main screen to jump to fragment
        // index 2 through a MessageDealMainJump event and then closes this screen, with MAIN
        // delivery running it on the UI thread.
        if (event.equals("FinishActivity")) {
            AppLog.w("===OrderSearchActivity==event=" + event);
            EventBus.getDefault().post(new MessageDealMainJump("MainActivityJumpToFragment", 2));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering further events to this activity once
        // it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
