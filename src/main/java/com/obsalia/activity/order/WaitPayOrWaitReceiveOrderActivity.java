/*
 * Shows the signed-in member's orders for the status given in the launch extra "data" and for an
 * order type picked from a popup, with pull-down reload and paged load-more. Page 1 is fetched
 * through AsyncInstance and answered in update(), which replaces nmrAllOrder. Later pages come
 * from OrderListAsyncTask, which appends into the lists of that same object. Row actions from
 * OrderListAdapter send requests, and update() has a case for each request code that opens the
 * next screen or reloads the list. The field nmrOrderItem carries the row last acted on from the
 * request to its response, while onStart resets paging to page 1 and reloads every time the screen
 * starts.
 */
package com.obsalia.activity.order;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obberex.obsalia.activity.v2.cart.CartActivity;
import com.obberex.obsalia.activity.v2.logisitics.LogisticsListActivity;
import com.obberex.obsalia.activity.v2.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.OrderCommentActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.ecologyfarm.EcologyMyOrderActivity;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.groupbuy.GroupBugOrderActivity;
import com.obsalia.activity.liquan.MyLiQuanActivity;
import com.obsalia.activity.lxb.MyProjectActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.taste.TasteActivity;
import com.obsalia.activity.travel.MyJourneyActivity;
import com.obsalia.adapter.OrderListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
import com.obsalia.entity.AllOrderTypeBean;
import com.obsalia.entity.LogisticsListBean;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrWeiChatGiftToPay;
import com.obsalia.entity.Nmr_All_Order;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Common_Entity1;
import com.obsalia.entity.Nmr_Magic_Bean_Points;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_OrderItem;
import com.obsalia.entity.Nmr_Order_GoodsList;
import com.obsalia.entity.Nmr_TotalPage;
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnOrderOperateListener;
import com.obsalia.listener.OnProductRefreshListener;
import com.obsalia.message.MessageDealMainJump;
import com.obsalia.net.CoreManager;
import com.obsalia.popupwindow.AllOrderPopWindow;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnProductRefreshListener so that the pull-to-refresh callbacks can call onPullDown
 * and onPullUp directly.
 */
public class WaitPayOrWaitReceiveOrderActivity extends BaseNoLoadingActivity implements OnProductRefreshListener{


    /**
     * Holds the last page-1 response. Load-more appends later pages into its lists, and initData
     * reads the list for the current status from it.
     */
    private Nmr_All_Order nmrAllOrder;  //  订单实体类

    private LinearLayout layoutDefaultPage; //  默认提示页面
    private TextView tvDefaultText; //  默认提示的文字
    private Button btnGoShop; //  去逛逛


    private PullToRefreshListView mPullToRefreshView; //  下拉刷新的ListView
    private OrderListAdapter orderListAdapter;  //  订单适配全部

    /**
     * The row most recently paid, confirmed or rated. update(), go2Rate, initGoodsList and
     * onActivityResult read it, so a row action must store it before any of them runs.
     */
    private Nmr_OrderItem nmrOrderItem; //  订单项实体类

    //  上拉加载所需变量
    private int pageNow = 1; //  当前页
    /**
     * Sent as "size" on both the page-1 request and the load-more request.
     */
    private int pageSize = 12; //  每页显示多少

    /**
     * Taken from the launch extra "data". It sets the title and is sent as "requestType", and
     * initData uses it to choose which list of the response to show.
     */
    private String status;  //  我的订单类型
    /**
     * Taken from the first Nmr_TotalPage of the response. onPullUp compares it with the number of
     * rows held, so load-more stops once the held count reaches it.
     */
    private int totalSize; //  总共多少条数据

    /**
     * The rows the adapter was last given. If it is null, onPullUp sends nothing, so load-more
     * cannot start before page 1 has arrived.
     */
    private List<Nmr_OrderItem> currentOrderList;   //  当前订单列表
    private boolean isFormMineFragment;

    //  全部订单区域
    private AllOrderTypeBean allOrderTypeBean;
    /**
     * Sent as "orderType" with every list request and passed to the search screen. It starts as
     * "commonAll" until a normal popup item replaces it.
     */
    private String mOrderType = "commonAll";
    /**
     * The title that goes with mOrderType. It is passed to the search screen and shown as the
     * centre title after a popup pick.
     */
    private String mOrderDesc = "全部订单";
    private LinearLayout mLlAllOrder;
    private ImageView ivDownOrUp,ivSearch;
    /**
     * Grey overlay that is visible only while the order type popup is open.
     */
    private View viewGrayBackground;
    private TextView tvCenterTile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponent must run after the layout is set because it looks up every view. The list
        // itself is loaded in onStart, not here.
        setContentView(R.layout.activity_all_order);
        initComponent();
        // The tab data arrives on its own. Until it does, the popup stays closed and search gets a
        // null tab bean.
        getOrderTypeTab();  //  获取订单标签
        //  注册eventBus
        EventBus.getDefault().register(this);
    }

    public void initComponent() {
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);  //  查看是否有数据
        Intent intent = getIntent();
        // The same intent object is reused later by the "go shopping" button, so any extras it
        // carries travel with it.
        status = intent.getStringExtra("data");
        isFormMineFragment = intent.getBooleanExtra("fromMine",false);
        //  全部订单区域
        mLlAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
        tvCenterTile = (TextView) findViewById(R.id.tv_center_title);
        ivDownOrUp = (ImageView) findViewById(R.id.iv_order_down);
        ivDownOrUp.setVisibility(View.VISIBLE);
        viewGrayBackground = findViewById(R.id.view_gray_background);
        ivSearch = (ImageView) findViewById(R.id.img_right);

        // Only "notPay" and "waitGoods" set a title here. Any other status keeps the title from
        // the layout until a popup pick replaces it.
        if ("notPay".equals(status)) {
            tvCenterTile.setText(getResources().getString(R.string.waiting_to_pay));
        } else if ("waitGoods".equals(status)) {
            tvCenterTile.setText(getResources().getString(R.string.waiting_to_receive));
        }

        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        // The empty page stays hidden until a page-1 load fails or returns no rows.
        tvDefaultText.setText(R.string.no_order_yet);
        layoutDefaultPage.setVisibility(View.GONE);     //  看情况是否隐藏 这个布局
        btnGoShop = (Button) findViewById(R.id.btn_go_shopping);
        btnGoShop.setVisibility(View.VISIBLE);
        btnGoShop.setText("去逛逛");

        // The back arrow only finishes this screen, the same as the back key.
        findViewById(R.id.img_back).setOnClickListener(v -> toMainPage());

        // The launching intent is retargeted. With a blank member name it goes to LoginActivity.
        // Otherwise it goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Either way this screen
        // finishes.
        btnGoShop.setOnClickListener(v -> {
            if (StrUtil.isBlank(Constant.MEMBERNAME)) {
                intent.setClass(this, LoginActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            finish();

        });

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // Each adapter callback sends one row action to the matching method here. Their network
        // results come back through update().
        orderListAdapter = new OrderListAdapter(new OnOrderOperateListener() {
            @Override
            public void onDelete(Nmr_OrderItem nmrOrderItem) {
                deleteOrder(nmrOrderItem);
            }

            @Override
            public void onPay(Nmr_OrderItem nmrOrderItem) {
                WaitPayOrWaitReceiveOrderActivity.this.onPay(nmrOrderItem);
            }

            @Override
            public void onEvaluate(Nmr_OrderItem nmrOrderItem) {
                // Stored before go2Rate because go2Rate builds its goods list from the field, not
                // from a parameter.
                WaitPayOrWaitReceiveOrderActivity.this.nmrOrderItem = nmrOrderItem;
                go2Rate();
            }

            @Override
            public void onQueryLogistics(String orderSn) {
                lookLogistics(orderSn);
            }

            @Override
            public void onQueryInfo(Nmr_OrderItem nmrOrderItem) {
                // A non-null order type opens the gift order detail by orderId (request
                // POST_GIFT_ORDER_INFO_WHAT). A null type opens OrderInfoActivity with the sub
                // order number.
                if (nmrOrderItem.getOrderType() != null) {
                    loadOrderInfo(nmrOrderItem.getOrderId());
                } else {
                    OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
                }
            }

            @Override
            public void onConfirmReceived(Nmr_OrderItem nmrOrderItem) {
                confirmReceived(nmrOrderItem);
            }

            @Override
            public void onWeChatShareGift(Nmr_OrderItem orderItem) {
                weChatGiftInfo(orderItem);
            }

            @Override
            public void onBuyonceMore(final Nmr_OrderItem item) {  //  一键购买
                // Asks the server to reorder this order's goods. The answer goes to update() as
                // GET_AGAIN_ORDER_WHAT, and that case then fetches the cart.
                ArrayMap<String, String> arg = new ArrayMap<>();
                arg.put("member_id", Constant.MEMBERID);
                arg.put("orderType", item.getOrderType());
                arg.put("order_id", item.getOrderId());

                AsyncInstance.getInstance().sendData2(WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.GET_AGAIN_ORDER_WHAT,
                        BaseFeed.class, UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT), arg,
                        (AsyncInstance.OnServerDataListener) feed
                                -> WaitPayOrWaitReceiveOrderActivity.this.update(UrlUtil.GET_AGAIN_ORDER_WHAT, feed));

            }

            @Override
            public void onRemoveOrder(final Nmr_OrderItem nmrOrderItem) {
                removeOrder(nmrOrderItem);
            }
        });
        mPullToRefreshView.setAdapter(orderListAdapter);

        initListener();

    }

    /**
     * Runs once from onCreate. Its only effect is to store the response in allOrderTypeBean, which
     * the popup and search read later.
     */
    private void getOrderTypeTab() {
        ArrayMap<String, String> arg = new ArrayMap<>();
        arg.put("buyerId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.GET_ORDER_TYPE_WHAT,
                AllOrderTypeBean.class, UrlUtil.getUrl(UrlUtil.GET_ORDER_TYPE_WHAT), arg,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        allOrderTypeBean = (AllOrderTypeBean) feed;
                    }
                });
    }

    /**
     * 删除已完成的订单
     *
     * @param nmrOrderItem 订单对象
     */
    private void removeOrder(final Nmr_OrderItem nmrOrderItem) {
        // The dialog is only built when CommonUtil.checkFragmentExist returns false for
        // "CommonDialogFragment3". deleteOrder uses the same tag.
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
                    // Removal sends the sub order number as "orderSn" together with the member id
                    // and name. The GET_REMOVE_ORDER_WHAT case reloads from page 1 when the flag
                    // is set.
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT, WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT), mapData);
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    /**
     * 微信分享赠送礼品的信息
     *
     * @param nmrOrderItem 订单对象
     */
    private void weChatGiftInfo(final Nmr_OrderItem nmrOrderItem) {
        // A null order type opens the normal order detail. A non-null type with the gift flag "1"
        // offers the wechat share and returns silently if there is no share data. Any other
        // non-null type loads the gift order detail (request POST_GIFT_ORDER_INFO_WHAT).
        if (nmrOrderItem.getOrderType() != null) {    //  不等于null的时候表示的是赠送礼品微信分享
            // The wechat share dialog opens only when the gift flag is exactly "1". Share data is
            // checked before the dialog is shown.
            if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {
                if (nmrOrderItem.getWxSendGiftsShare() == null) {
                    return;
                }
                // Uses the same dialog tag, "CommonDialogFragment1", as confirmReceived.
                if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // The share content is read from the row when Sure is tapped. The
                            // image, title, text and target url all come from
                            // getWxSendGiftsShare().
                            UMImage image = new UMImage(WaitPayOrWaitReceiveOrderActivity.this, nmrOrderItem.getWxSendGiftsShare().getShareImg());
                            new ShareAction(WaitPayOrWaitReceiveOrderActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle())
                                    .withText(nmrOrderItem.getWxSendGiftsShare().getShareContent())
                                    .withMedia(image)
                                    .withTargetUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl())
                                    .share();
                        }
                    }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)), "CommonDialogFragment1", this);
                }
            } else {
                loadOrderInfo(nmrOrderItem.getOrderId());
            }
        } else {
            OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
        }
    }

    /**
     * 确认收货
     *
     * @param nmrOrderItem 订单对象
     */
    private void confirmReceived(final Nmr_OrderItem nmrOrderItem) {
        // Stored so that the response to request POST_CONFIRM_RECEIVE_WHAT and the completion
        // screen use this order.
        this.nmrOrderItem = nmrOrderItem;
        // The dialog is only built when CommonUtil.checkFragmentExist returns false for
        // "CommonDialogFragment1".
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // Reads the stored field, so the order confirmed is whichever row was last
                    // stored when Sure is tapped.
                    mapData.put("orderSn", WaitPayOrWaitReceiveOrderActivity.this.nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT, WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                }
            }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", this);
        }
    }

    /**
     * 查看物流
     *
     * @param orderSn 订单号
     */
    private void lookLogistics(String orderSn) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("orderSn", orderSn);
        // The result is handled in update() as request GET_LOGISTICS_LIST_INFO.
        AsyncInstance.getInstance().sendData2(WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.GET_LOGISTICS_LIST_INFO, LogisticsListBean.class,
                UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO), mapData, (AsyncInstance.OnServerDataListener) feed -> WaitPayOrWaitReceiveOrderActivity.this.update(UrlUtil.GET_LOGISTICS_LIST_INFO, feed));
    }

    /**
     * 点击付款
     *
     * @param nmrOrderItem 订单实体类
     */
    private void onPay(Nmr_OrderItem nmrOrderItem) {
        // Stored because the pay response case reads the order class, the gift flag and the share
        // data from this field.
        this.nmrOrderItem = nmrOrderItem;  //   赋值操作
        Map<String, String> mapData = new HashMap<>();
        // Order type "11" is paid by orderId with flag "11" (request POST_GIFT_TO_PAY_WHAT). Every
        // other order is paid by its sub order number (request POST_GO_PAY_WHAT). update() tells
        // the two apart by request code.
        if ("11".equals(nmrOrderItem.getOrderType())) {
            mapData.put("orderSn", nmrOrderItem.getOrderId());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            mapData.put("flag", "11");
            // Uses the inherited onStringPost, not CoreManager. The response is expected under
            // request POST_GIFT_TO_PAY_WHAT.
            onStringPost(UrlUtil.POST_GIFT_TO_PAY_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_TO_PAY_WHAT), mapData);
        } else {
            mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), mapData);
        }
    }

    /**
     * 删除待支付的订单
     *
     * @param nmrOrderItem 订单对象
     */
    private void deleteOrder(final Nmr_OrderItem nmrOrderItem) {

        // The dialog is only built when CommonUtil.checkFragmentExist returns false for
        // "CommonDialogFragment3", the same tag removeOrder uses.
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
                    Map<String, String> mapData = new HashMap<>();
                    // Type "11" orders are cancelled by orderId (request
                    // POST_CANCEL_GIFT_ORDER_WHAT). The rest are cancelled by sub order number sent
                    // as orderParentSn (request GET_DELETE_ORDER_WHAT). Both reload the list on
                    // success.
                    if ("11".equals(nmrOrderItem.getOrderType())) {
                        mapData.put("orderId", nmrOrderItem.getOrderId());
                        WaitPayOrWaitReceiveOrderActivity.this.onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                    } else {
                        mapData.put("orderParentSn", nmrOrderItem.getOrderSubSn());
                        mapData.put("buyerId", Constant.MEMBERID);
                        mapData.put("buyerName", Constant.MEMBERNAME);
                        CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT, WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                    }
                }
            }, entity1), "CommonDialogFragment3", this);
        }
    }

    //  初始化监听事件
    private void initListener() {
        // Tapping the title area opens the order type popup anchored to that area.
        mLlAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the order type tabs (request GET_ORDER_TYPE_WHAT) have
                // arrived.
                if (allOrderTypeBean != null) {
                    showOrderPop(mLlAllOrder);
                }
            }
        });

        //  下拉刷新
        mPullToRefreshView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) refreshView -> {
            // The spinner is cleared after a fixed 1.5 s, whether or not the reload has answered.
            WaitPayOrWaitReceiveOrderActivity.this.mPullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPullToRefreshView.onRefreshComplete();
                }
            }, 1500L);
            // A pull-down reloads page 1 through onPullDown.
            onPullDown();
        });

        //  上拉加载
        mPullToRefreshView.setOnLastItemVisibleListener(() -> onPullUp());

        //  点击搜索框
        ivSearch.setOnClickListener(v -> {
            // Passes the current type, its title and the tab data, which is still null if request
            // GET_ORDER_TYPE_WHAT has not answered.
            OrderSearchActivity.actionStart(this,mOrderType,mOrderDesc,allOrderTypeBean,false);
        });
    }

    private void showOrderPop(View view) {
        // Fresh lists are filled from the tab bean so that the popup gets non-null lists even when
        // the bean has no common or other list.
        List<AllOrderTypeBean.CommonOrderListBean> mNormalOrderList = new ArrayList<>();
        List<AllOrderTypeBean.OtherOrderListBean> mOtherOrderList = new ArrayList<>();
        if (CommonUtil.isNotEmpty(allOrderTypeBean.getCommonList())) {
            mNormalOrderList.addAll(allOrderTypeBean.getCommonList());
        }
        if (CommonUtil.isNotEmpty(allOrderTypeBean.getOtherList())) {
            mOtherOrderList.addAll(allOrderTypeBean.getOtherList());
        }
        AllOrderPopWindow orderPopWindow = new AllOrderPopWindow(this, view, mNormalOrderList, mOtherOrderList);
        orderPopWindow.show();

        // The arrow turns 0° to 180° on open and 180° to 360° on dismiss, so after a full cycle it
        // points the same way it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivDownOrUp, "rotation", 0f, 180f).setDuration(400);
        animator.start();
        // The overlay is shown only if the popup reports it is showing after show(). The dismiss
        // listener hides it again.
        if (orderPopWindow.isShowing()) {
            viewGrayBackground.setVisibility(View.VISIBLE);
        }
        //  蒙版区域消失
        orderPopWindow.setOnDismissListener(() -> {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivDownOrUp, "rotation", 180f, 360f).setDuration(400);
            animator1.start();
            viewGrayBackground.setVisibility(View.GONE);
        });
        orderPopWindow.setOnOrderItemClickListener(new AllOrderPopWindow.OnOrderItemClickListener() {
            @Override
            public void onNormalItemClick(View view, int position, String orderType, String orderDesc) {
                // A normal item keeps the user on this screen. It sets the title and type, resets
                // to page 1 and reloads the list for that type.
                tvCenterTile.setText(orderDesc);
                mOrderDesc = orderDesc;
                mOrderType = orderType;
                pageNow = 1;
                initVariable();
            }

            @Override
            public void onOtherItemClick(View view, int position, String orderType) {
                if (orderType.equals("ecofarm")) {
                    EcologyMyOrderActivity.actionStart();
                } else if (orderType.equals("freeeat")) {
                    TasteActivity.actionStart(WaitPayOrWaitReceiveOrderActivity.this, 2, 1);
                } else if (orderType.equals("tourism")) {
                    MyJourneyActivity.actionStart(0);
                } else if (orderType.equals("villagehelp")) {
                    MyProjectActivity.actionStart(WaitPayOrWaitReceiveOrderActivity.this,1);
                } else if (orderType.equals("giftCard")) {
                    MyLiQuanActivity.actionStart(true, WaitPayOrWaitReceiveOrderActivity.this);
                } else if (orderType.equals("collage")) {
                    startActivity(new Intent(WaitPayOrWaitReceiveOrderActivity.this, GroupBugOrderActivity.class));
                }
            }
        });
    }


    /**
     * 加载赠送礼包的订单信息
     *
     * @param orderId 订单ID
     */
    private void loadOrderInfo(String orderId) {
        // Sends only the orderId. The member id is not part of this request.
        ArrayMap<String, String> arg = new ArrayMap<>();
        arg.put("orderId", orderId);
        // The gift order detail comes back as request POST_GIFT_ORDER_INFO_WHAT and opens
        // GiftsOrderInfoActivity.
        AsyncInstance.getInstance().sendData2(WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.POST_GIFT_ORDER_INFO_WHAT,
                NmrGiftOrderInfo.class, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), arg, (AsyncInstance.OnServerDataListener) feed
                        -> WaitPayOrWaitReceiveOrderActivity.this.update(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, feed));
    }

    /**
     * 回到指定页面
     */
    private void toMainPage() {
        // Shared by the back arrow and the back key. It only finishes this screen.
        finish();
    }


    /**
     * 上拉加载
     */
    @Override
    public void onPullUp() {
        // For example, with 12 rows held and totalSize 30, page 2 is asked for. After 24 rows page
        // 3 is asked for. At 30 rows nothing more is sent.
        if (currentOrderList != null && currentOrderList.size() < totalSize) {
            pageNow++;
            // The form body uses the same keys and values as initVariable, only with the next page
            // number.
            String data = "buyerId=" + Constant.MEMBERID
                    + "&requestType=" + status
                    + "&id=" + pageNow
                    + "&size=" + pageSize
                    + "&orderType=" + mOrderType;
            // A new task is started for each pull-up. Its result is appended in onPostExecute.
            WaitPayOrWaitReceiveOrderActivity.OrderListAsyncTask task = new WaitPayOrWaitReceiveOrderActivity.OrderListAsyncTask();
            task.execute(UrlUtil.getUrl(UrlUtil.POST_ALL_ORDER_WHAT), data);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDown() {
        // Resetting to 1 first makes the reload replace the list rather than append to it.
        pageNow = 1;     //  下拉初始化的时候要 把pageNow的值设置为 1
        initVariable();
    }

    /**
     * 初始化并获取数据
     */
    private void initVariable() {
        // When CommonUtil.checkLogin() returns false nothing is sent, and the list keeps whatever
        // it showed before.
        if (CommonUtil.checkLogin()) {
            ArrayMap<String, String> args = new ArrayMap<>();
            args.put("buyerId", Constant.MEMBERID);
            args.put("requestType", status);
            args.put("id", String.valueOf(pageNow));
            args.put("size", String.valueOf(pageSize));
            args.put("orderType", mOrderType);
            // The answer replaces nmrAllOrder in update(). A null feed shows the empty page.
            AsyncInstance.getInstance().sendData2(WaitPayOrWaitReceiveOrderActivity.this, UrlUtil.POST_ALL_ORDER_WHAT, Nmr_All_Order.class,
                    UrlUtil.getUrl(UrlUtil.POST_ALL_ORDER_WHAT), args, (AsyncInstance.OnServerDataListener) feed
                            -> WaitPayOrWaitReceiveOrderActivity.this.update(UrlUtil.POST_ALL_ORDER_WHAT, feed));
        }
    }

    /**
     * 去评论
     */
    private void go2Rate() {
        // Uses only the first store of the stored order, so the order must have at least one
        // store. Each goods row gets the order's sub order number and that store's id.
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
    public void update(int what, BaseFeed feed) {
        // Any non-null response hides the empty page before it is handled, including responses to
        // pay or logistics requests.
        if (feed != null) {
            layoutDefaultPage.setVisibility(View.GONE);
            switch (what) {
                case UrlUtil.GET_SHOPPING_CAR_WHAT:
                    // The cart is stored in CartInstance first because CartActivity is opened next
                    // and this screen then closes.
                    Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                    CartInstance.getInstance().setCarList(nmrCarList);      //  保存购物车的数据
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case UrlUtil.POST_GO_PAY_WHAT:
                case UrlUtil.POST_GIFT_TO_PAY_WHAT:
                    // Nothing happens when the flag is false. The pay screen opens only on
                    // success.
                    if (feed.isFlag()) {
                        Nmr_OrderConfirmResponse confirmResponse = (Nmr_OrderConfirmResponse) feed;
                        if (confirmResponse != null) {
                            // Request POST_GIFT_TO_PAY_WHAT is only sent for order type "11". It is
                            // always paid as order type "6". When the wechat gift flag is "1", the
                            // share data is copied from the stored item into the pay screen's
                            // "share" extra.
                            if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {
                                if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {
                                    confirmResponse.setFrom(4);
                                    confirmResponse.setOrderType("6");
                                    Intent intent1 = new Intent(this, SelectPayTypeActivity.class);
                                    intent1.putExtra("response", confirmResponse);
                                    NmrWeiChatGiftToPay.ShareDataBean share = new NmrWeiChatGiftToPay.ShareDataBean();
                                    share.setShareContent(nmrOrderItem.getWxSendGiftsShare().getShareContent());
                                    share.setShareTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle());
                                    share.setShareImg(nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                    share.setShareUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl());
                                    share.setShareNDDesc(nmrOrderItem.getWxSendGiftsShare().getShareNDDesc());
                                    share.setShareNDTip(nmrOrderItem.getWxSendGiftsShare().getShareNDTip());
                                    intent1.putExtra("share", share);
                                    startActivity(intent1);
                                } else {
                                    confirmResponse.setOrderType("6");   //  赠送礼品
                                    SelectPayTypeActivity.actionStart(confirmResponse);
                                }
                            } else {
                                // A non-blank order class sets the pay order type: 1 gives "2", 3
                                // gives "4", 4 gives "3", 50 gives "5", and any other number gives
                                // "1". For example, class "3" is paid as type "4". A blank class
                                // leaves the response's own type, and a non-number makes
                                // Integer.valueOf throw.
                                String orderClass = nmrOrderItem.getOrderClass();
                                if (StrUtil.isNotBlank(orderClass)) {
                                    int type = Integer.valueOf(orderClass);
                                    switch (type) {
                                        case 1:
                                            confirmResponse.setOrderType("2");
                                            break;
                                        case 3:
                                            confirmResponse.setOrderType("4");
                                            break;
                                        case 4:
                                            confirmResponse.setOrderType("3");
                                            break;
                                        case 50:
                                            confirmResponse.setOrderType("5");
                                            break;
                                        default:
                                            confirmResponse.setOrderType("1");
                                            break;
                                    }
                                }
                                SelectPayTypeActivity.actionStart(confirmResponse);
                            }
                        }
                    }
                    break;
                case UrlUtil.GET_DELETE_ORDER_WHAT:
                case UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT:
                    // The server's info text is shown on success and on failure. Only success
                    // reloads page 1.
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        initVariable();
                    }
                    break;
                case UrlUtil.POST_ALL_ORDER_WHAT:    //  获取多个订单的接口 这里注意把 默认的页面给隐藏出来了
                    // The new response replaces the old one, so pages appended by load-more are
                    // dropped and paging starts again from this page.
                    nmrAllOrder = (Nmr_All_Order) feed;
                    initData();
                    break;
                case UrlUtil.POST_CONFIRM_RECEIVE_WHAT:   //   确认收货
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        // On success the feed is read as points. Their number, the stored order's
                        // goods and its sub order number are passed to the completion screen.
                        Nmr_Magic_Bean_Points points = (Nmr_Magic_Bean_Points) feed;
                        int magicBeanNum = points.getPoints();
                        //  完成订单
                        OrderCompleteActivity.actionStart(initGoodsList(), nmrOrderItem.getOrderSubSn(), magicBeanNum);
                    }
                    break;
                case UrlUtil.POST_GIFT_ORDER_INFO_WHAT: //  赠送礼包单独订单信息的接口
                    // The response is passed straight to the gift order detail screen.
                    NmrGiftOrderInfo orderInfo = (NmrGiftOrderInfo) feed;
                    GiftsOrderInfoActivity.actionStart(orderInfo);
                    break;
                case UrlUtil.GET_LOGISTICS_LIST_INFO:    //  581 : 查看物流接口
                    // Only a successful response with a non-empty data list opens the logistics
                    // list. An empty list shows an error toast instead.
                    if (feed.isFlag()) {
                        LogisticsListBean nmrLogistics = (LogisticsListBean) feed;
                        if (nmrLogistics != null) {
                            if (CommonUtil.isNotEmpty(nmrLogistics.getData())) {
                                Intent intent1 = new Intent(this, LogisticsListActivity.class);
                                intent1.putExtra("logistics", nmrLogistics);
                                startActivity(intent1);
                            } else
                                AppToast.showToast("物流信息错误！");
                        }
                    }
                    break;
                // This only reorders on the server. The cart is then fetched as request
                // GET_SHOPPING_CAR_WHAT with the member name formatted into its url, and case
                // GET_SHOPPING_CAR_WHAT stores it in CartInstance before opening the cart and
                // closing this screen.
                case UrlUtil.GET_AGAIN_ORDER_WHAT:
                    //    一键购买添加购物车的接口
                    AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class, String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null,
                            (AsyncInstance.OnServerDataListener) cartFeed -> WaitPayOrWaitReceiveOrderActivity.this.update(UrlUtil.GET_SHOPPING_CAR_WHAT, cartFeed));
                    break;
                // Removal success reloads the list from page 1.
                case UrlUtil.GET_REMOVE_ORDER_WHAT: {//  删除订单的接口
                    if (feed.isFlag()) {
                        if (feed.isFlag()) {
                            onPullDown();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            // A failed request shows the empty page only for the list request. Failures of every
            // other request are ignored here.
            if (UrlUtil.POST_ALL_ORDER_WHAT == what) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the same goods list as go2Rate from the stored order's first store. It is used for
     * the completion screen after receipt is confirmed.
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() {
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
        return mList;
    }

    /**
     * 回退键实现监听事件
     *
     * @param keyCode 按键值
     * @param event   键位事件
     * @return true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyRet;
        // Only the first press of back is handled here, where it finishes the screen. Repeats from
        // a held key and all other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            toMainPage();
            keyRet = true;
        } else {
            keyRet = super.onKeyDown(keyCode, event);
        }
        return keyRet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request code 6 opens the stored order's detail or
        // the rating screen, depending on the extra returned. Request code 998 closes this screen.
        // super runs in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        if (data.hasExtra("query_order")) {
                            // Reads the stored row, so a row action must have set it before the
                            // screen that returns this result was opened.
                            OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
                        } else if (data.hasExtra("go_to_rate")) {
                            go2Rate();
                        }
                    }
                    break;
                case 998:
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStart() {
        // Runs after onCreate and on every return to this screen, so the list is reloaded from
        // page 1 after pay, detail or rating screens close.
        super.onStart();
        pageNow = 1; //   我的订单的 当前页码 给设置为 1
        initVariable();
    }

    private void initData() {
        // Runs after a page-1 load and after each successful append.
        if (nmrAllOrder != null) {
            List<Nmr_TotalPage> nmrTotalPages = nmrAllOrder.getTotalPage();
            if (nmrTotalPages != null && nmrTotalPages.size() > 0) {
                // totalSize changes only when a total-page entry exists. A null total gives 0,
                // which turns load-more off. With no entry the previous value stays.
                totalSize = nmrTotalPages.get(0).getTotalPage() != null ? nmrTotalPages.get(0).getTotalPage() : 0;
            }

            // An unknown status leaves currentOrderList as it was.
            if ("all".equals(status)) {
                currentOrderList = nmrAllOrder.getAllOrderList();
            } else if ("notPay".equals(status)) {
                currentOrderList = nmrAllOrder.getNotPayList();
            } else if ("waitGoods".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitGoodsList();
            } else if ("waitEvaluation".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitEvaluationList();
            } else if ("waitBackMoney".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitGoodsList();
            }

            // The empty page is shown for a null or empty list, but the adapter is still given
            // that list.
            if (currentOrderList == null || currentOrderList.size() == 0) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }

            orderListAdapter.setNmrOrderItems(currentOrderList);
        }
    }

    /**
     * 收到 "FinishActivity" 时跳转到主页并关闭当前页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(String event) {
        // The event string is compared directly. When it matches, a MessageDealMainJump with
        // "MainActivityJumpToFragment" and 2 is posted, and then this screen finishes.
        if (event.equals("FinishActivity")) {
            AppLog.w("===WaitPayOrWaitReceiveOrderActivity==event=" + event);
            EventBus.getDefault().post(new MessageDealMainJump("MainActivityJumpToFragment",2));
            finish();
        }
    }

    /**
     * Unregisters from EventBus before the base class tears down, pairing the register call in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        //  注销eventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 上拉加载更多数据
     */
    class OrderListAsyncTask extends AsyncTask<String, Void, Nmr_All_Order> {

        /**
         * Posts the form body in params[1] to the url in params[0] through ConnUtil.postConn and
         * parses its "data" field with fastjson. A missing response or a JSONException returns
         * null.
         */
        @Override
        protected Nmr_All_Order doInBackground(String... params) {
            Nmr_All_Order nmrAllOrder = null;
            try {
                JSONObject jsonObjecct = ConnUtil.postConn(params[0], params[1]);
                if (jsonObjecct != null) {
                    nmrAllOrder = JSON.parseObject(jsonObjecct.getString("data"), Nmr_All_Order.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmrAllOrder;
        }

        @Override
        protected void onPostExecute(Nmr_All_Order nmr_all_order) {
            // Appends only when a first page is already held and this page parsed; otherwise the
            // result is dropped. A page that did not parse is requested again on the next pull-up.
            // New rows go into the lists inside the existing nmrAllOrder, and
            // initData() then hands the merged list back to the adapter.
            // A reload of page 1 sent meanwhile has already reset pageNow, so it stays at 1.
            if (nmr_all_order == null && pageNow > 1) {
                pageNow--;
            }
            if (WaitPayOrWaitReceiveOrderActivity.this.nmrAllOrder != null && nmr_all_order != null) {
                // Rows are appended into the list for the current status inside the held response,
                // keeping the page-1 rows before them.
                if ("all".equals(status)) {
                    WaitPayOrWaitReceiveOrderActivity.this.nmrAllOrder.getAllOrderList().addAll(nmr_all_order.getAllOrderList());
                } else if ("notPay".equals(status)) {
                    WaitPayOrWaitReceiveOrderActivity.this.nmrAllOrder.getNotPayList().addAll(nmr_all_order.getNotPayList());
                } else if ("waitGoods".equals(status)) {
                    WaitPayOrWaitReceiveOrderActivity.this.nmrAllOrder.getWaitGoodsList().addAll(nmr_all_order.getWaitGoodsList());
                } else if ("waitEvaluation".equals(status)) {
                    WaitPayOrWaitReceiveOrderActivity.this.nmrAllOrder.getWaitEvaluationList().addAll(nmr_all_order.getWaitEvaluationList());
                } else if ("waitBackMoney".equals(status)) {

                }
                initData();
            }
        }
    }
}
