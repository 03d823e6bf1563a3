/*
 * Shows the signed-in member's group-buy order list and runs the actions a user can take on each
 * order row. The list comes from ALL_ORDER_SEARCH_WHAT. onStart and pull-down load page 1 through
 * AsyncInstance, and pull-up appends later pages through the inner OrderListAsyncTask. Row actions
 * reach this activity through the adapter's OnOrderOperateListener: cancel, pay, rate, track, view
 * details, confirm receipt, share a gift, buy again and remove. Most of these send a request, and
 * update(what, feed) dispatches each response by its request code. The selected order is kept in
 * the nmrOrderItem field so that dialog callbacks and response handlers can read it after the tap.
 */
package com.obsalia.activity.groupbuy;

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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.LoginActivity;
import com.obsalia.activity.OrderCommentActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.order.OrderCompleteActivity;
import com.obsalia.activity.order.OrderInfoActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.OrderListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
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
import com.obsalia.entity.Nmr_Wait_Eva_Goods;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.instance.CartInstance;
import com.obsalia.listener.OnDoubleButtonClickListener;
import com.obsalia.listener.OnOrderOperateListener;
import com.obsalia.listener.OnProductRefreshListener;
import com.obsalia.net.CoreManager;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh listener: the pull-to-refresh list calls onPullDown and onPullUp
 * on it, and update receives responses for every request code listed in its switch.
 */
public class GroupBugOrderActivity extends BaseNoLoadingActivity implements OnProductRefreshListener {
    /**
     * The list and bean fields are static and shared by every instance. The adapter and default
     * page belong to this instance, which the inner OrderListAsyncTask and initData reach.
     */
    private static List<Nmr_OrderItem> currentOrderList;

    private ImageView ivDownOrUp;//下拉框的图标
    private TextView tvDefaultText;
    private Button btnGoShop;

    private static NmrAllOrderBean nmrAllOrder;//获取全部订单

    /**
     * Page number sent as "pnum". onStart and onPullDown reset it to 1, and onPullUp sets it to
     * the page after those already loaded.
     */
    private int pageNow = 1;//请求第几页
    // Set while a pull-up page is loading, so a second pull-up does not ask for the same page.
    private boolean loadingMore;
    private int totalSize = 0;

    /**
     * A single list view serves both gestures: pulling down reloads page 1, and scrolling to the
     * last item asks for the next page.
     */
    private PullToRefreshListView mPullToRefreshView;//刷新, 上拉加载
    private OrderListAdapter orderListAdapter;

    /**
     * Sent as "orderType" in every list request, by both initVariable and onPullUp, so both
     * requests ask for the same kind of order.
     */
    private String mOrderType = "commonAll";
    private TextView tvCenterTile;
    private ImageView ivSearch;
    private LinearLayout layoutDefaultPage;

    /**
     * Set by onEvaluate, confirmReceived, onPay and deleteOrder. Read later by go2Rate,
     * initGoodsList, the pay handlers in update and onActivityResult, so it holds whichever order
     * was tapped last.
     */
    private Nmr_OrderItem nmrOrderItem;//选中的订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initComponent, because every findViewById there looks
        // up views in it.
        setContentView(R.layout.activity_all_order);

        initComponent();
    }

    public void initComponent() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_all_order);
        tvCenterTile = (TextView) findViewById(R.id.tv_center_title);


        ivSearch = (ImageView) findViewById(R.id.img_right);
        ivSearch.setVisibility(View.GONE);
        ivDownOrUp = (ImageView) findViewById(R.id.iv_order_down);
        ivDownOrUp.setVisibility(View.GONE);


        tvCenterTile.setText(getResources().getString(R.string.group_order));

        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        tvDefaultText.setText(R.string.no_order_yet);//暂无订单
        // The empty page starts out visible, and stays up until a non-null response arrives and
        // update hides it.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        btnGoShop = (Button) findViewById(R.id.btn_go_shopping);
        btnGoShop.setVisibility(View.VISIBLE);
        btnGoShop.setText("去逛逛");
        // The title-bar back button and the hardware back key (see onKeyDown) both go through
        // toMainPage, which only finishes this activity.
        findViewById(R.id.img_back).setOnClickListener(v -> toMainPage());
        // A member with a blank MEMBERNAME goes to login; otherwise MainActivity is brought
        // forward with CLEAR_TOP. This activity finishes in both cases.
        btnGoShop.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (StrUtil.isBlank(Constant.MEMBERNAME)) {
                intent.setClass(GroupBugOrderActivity.this, LoginActivity.class);
            } else {
                intent.setClass(GroupBugOrderActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            finish();
        });

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // Each callback either forwards to a private method of the activity or, for evaluate,
        // stores the order first, because go2Rate reads the field rather than taking a parameter.
        orderListAdapter = new OrderListAdapter(new OnOrderOperateListener() {

            /**
             *
             * 取消订单
             * @param nmrOrderItem
             */
            @Override
            public void onDelete(Nmr_OrderItem nmrOrderItem) {
                deleteOrder(nmrOrderItem);
            }

            /**
             * 支付
             */
            @Override
            public void onPay(Nmr_OrderItem nmrOrderItem) {
                GroupBugOrderActivity.this.onPay(nmrOrderItem);
            }

            /**
             * 评价
             */
            @Override
            public void onEvaluate(Nmr_OrderItem nmrOrderItem) {
                GroupBugOrderActivity.this.nmrOrderItem = nmrOrderItem;
                go2Rate();
            }

            /**
             * 查看物流
             */
            @Override
            public void onQueryLogistics(String orderId) {
                lookLogistics(orderId);
            }

            /**
             * 查看订单详情
             */
            @Override
            public void onQueryInfo(Nmr_OrderItem nmrOrderItem) {
                // A non-null orderType marks a gift order. Its details must first be fetched (the
                // response opens GiftsOrderInfoActivity in update), while a normal order opens
                // OrderInfoActivity directly from the row data.
                if (nmrOrderItem.getOrderType() != null) {//查看 nmrGiftOrder 订单
                    loadOrderInfo(nmrOrderItem.getOrderId());
                } else {//查看 nmrOrder 订单
                    OrderInfoActivity.actionStart(nmrOrderItem, nmrOrderItem.getOrderSubSn());
                }
            }

            /**
             * 物流签收
             */
            @Override
            public void onConfirmReceived(Nmr_OrderItem nmrOrderItem) {
                confirmReceived(nmrOrderItem);
            }

            /**
             * 微信分享礼包
             */
            @Override
            public void onWeChatShareGift(Nmr_OrderItem nmrOrderItem) {
                weChatGiftInfo(nmrOrderItem);
            }

            /**
             * 再次购买
             *
             * @param nmrOrderItem
             */
            @Override
            public void onBuyonceMore(Nmr_OrderItem nmrOrderItem) {
                // Gift orders are identified by orderId with orderType "2", and normal orders by
                // their sub serial number with orderType "1". The same null check on getOrderType
                // picks the branch here as in onQueryInfo.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("member_id", Constant.MEMBERID);
                if (nmrOrderItem.getOrderType() != null) {
                    map.put("order_id", nmrOrderItem.getOrderId());//传入礼包的订单ID
                    map.put("orderType", "2");//传入 2 表示是礼包订单
                } else {
                    map.put("order_id", nmrOrderItem.getOrderSubSn());//传入普通订单的sn号
                    map.put("orderType", "1");//传入 1 表示是普通订单
                }

                // On success, GET_AGAIN_ORDER_WHAT triggers a cart fetch (GET_SHOPPING_CAR_WHAT),
                // and that response opens CartActivity. The user sees the cart only after both
                // requests return.
                AsyncInstance.getInstance().sendData2(GroupBugOrderActivity.this, UrlUtil.GET_AGAIN_ORDER_WHAT, BaseFeed.class,
                        UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT), map,
                        feed -> GroupBugOrderActivity.this.update(UrlUtil.GET_AGAIN_ORDER_WHAT, feed));
            }

            /**
             * 移除订单
             * @param nmrOrderItem
             */
            @Override
            public void onRemoveOrder(Nmr_OrderItem nmrOrderItem) {
                GroupBugOrderActivity.this.removeOrder(nmrOrderItem);
            }
        });
        mPullToRefreshView.setAdapter(orderListAdapter);
        // Listeners are attached only after the adapter is set, so a refresh gesture cannot fire
        // against a list view without an adapter.
        initListener();
    }

    /**
     * 微信分享礼包
     * @param nmrOrderItem
     */
    private void weChatGiftInfo(Nmr_OrderItem nmrOrderItem) {
        // Only gift orders (non-null orderType) can be shared. A normal order falls through to its
        // detail page instead.
        if (nmrOrderItem.getOrderType() != null) {
            // "1" means the gift can be shared on WeChat, so a share prompt is shown. Any other
            // value opens the gift order details through request POST_GIFT_ORDER_INFO_WHAT.
            if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {//微信分享提示
                // The prompt is shown only when share data exists and no dialog tagged
                // "CommonDialogFragment1" is open. With no share data the tap does nothing at all.
                if (nmrOrderItem.getWxSendGiftsShare() != null && !CommonUtil.checkFragmentExist("CommonDialogFragment1", GroupBugOrderActivity.this)) {//没有才弹出
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            // The share image, title, text and link all come from the same
                            // wxSendGiftsShare object on the tapped row, sent to WeChat through
                            // the Umeng ShareAction builder.
                            UMImage umImage = new UMImage(GroupBugOrderActivity.this, nmrOrderItem.getWxSendGiftsShare().getShareImg());
                            new ShareAction(GroupBugOrderActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle())
                                    .withText(nmrOrderItem.getWxSendGiftsShare().getShareContent())
                                    .withMedia(umImage)
                                    .withTargetUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl())
                                    .share();
                        }
                    }, getString(R.string.open_weichat_tip), getString(R.string.cancel), getString(R.string.open)), "CommonDialogFragment1", GroupBugOrderActivity.this);
                }
            } else {
                loadOrderInfo(nmrOrderItem.getOrderId());
            }
        } else {//普通
            // A normal order opens its detail page using its sub serial number, the same path as
            // onQueryInfo.
            OrderInfoActivity.actionStart(nmrOrderItem, nmrOrderItem.getOrderSubSn());
        }
    }

    /**
     * 物流签收
     * @param nmrOrderItem
     */
    private void confirmReceived(final Nmr_OrderItem nmrOrderItem) {
        // The item is kept in a field because both the dialog's onSure and the
        // POST_CONFIRM_RECEIVE_WHAT response handler read it later. Another tap that opens a new
        // dialog replaces it.
        this.nmrOrderItem = nmrOrderItem;
        // Checking for an open fragment with the same tag stops a double tap from stacking two
        // confirmation dialogs.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", GroupBugOrderActivity.this)) {//没有才弹出
            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // The serial number is read from the field at confirm time, not from the
                    // captured parameter, so it matches whatever order the field holds when the
                    // user taps confirm.
                    mapData.put("orderSn", GroupBugOrderActivity.this.nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT, GroupBugOrderActivity.this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                }
            }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", GroupBugOrderActivity.this);
        }
    }

    /**
     * 物流查询
     * @param orderId
     */
    private void lookLogistics(String orderId) {
        // The order identifier is sent under the key "orderSn". update opens LogisticsListActivity
        // only when the response carries non-empty data.
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("orderSn", orderId);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_LOGISTICS_LIST_INFO, LogisticsListBean.class,
                UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO), mapData,
                feed -> update(UrlUtil.GET_LOGISTICS_LIST_INFO, feed));
    }

    /**
     * 支付
     * @param nmrOrderItem
     */
    private void onPay(Nmr_OrderItem nmrOrderItem) {
        // The item is kept in a field because the POST_GO_PAY_WHAT/POST_GIFT_TO_PAY_WHAT response
        // handler reads its showWxSendGifts and share data after the request returns.
        this.nmrOrderItem = nmrOrderItem;
        // All three keys are sent for both kinds of order. A gift order (orderType "11") is
        // identified by orderId and also sends flag "11"; any other order uses its sub serial
        // number.
        Map<String, String> mapData = new HashMap<>();
        //礼包判断
        if ("11".equals(nmrOrderItem.getOrderType())) {
            mapData.put("orderSn", nmrOrderItem.getOrderId());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            mapData.put("flag", "11");
            // The gift payment goes through onStringPost, while the normal payment below goes
            // through CoreManager.sendStringPost. Both responses are handled in the same case of
            // update.
            onStringPost(UrlUtil.POST_GIFT_TO_PAY_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_TO_PAY_WHAT), mapData);
        } else {//不是礼包
            mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, GroupBugOrderActivity.this, UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), mapData);
        }
    }

    /**
     * 取消订单
     * @param nmrOrderItem
     */
    private void deleteOrder(final Nmr_OrderItem nmrOrderItem) {
        this.nmrOrderItem = nmrOrderItem;
        // The check uses the "CommonDialogFragment3" tag, the tag this dialog is registered under
        // below, so repeated taps open at most one cancel dialog.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", GroupBugOrderActivity.this)) {//没有才弹出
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
                    // This callback reads the captured parameter rather than the field. A gift
                    // order (orderType "11") is cancelled by orderId; any other order by its sub
                    // serial number sent as orderParentSn.
                    Map<String, String> mapData = new HashMap<>();
                    if ("11".equals(nmrOrderItem.getOrderType())) {//礼包订单
                        mapData.put("orderId", nmrOrderItem.getOrderId());
                        onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                    } else {
                        mapData.put("orderParentSn", nmrOrderItem.getOrderSubSn());
                        mapData.put("buyerId", Constant.MEMBERID);
                        mapData.put("buyerName", Constant.MEMBERNAME);
                        CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT, GroupBugOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                    }
                }
            }, entity1), "CommonDialogFragment3", GroupBugOrderActivity.this);
        }
    }

    /**
     * 移除订单
     * @param nmrOrderItem
     */
    private void removeOrder(final Nmr_OrderItem nmrOrderItem) {
        // No selected order is stored here, because the GET_REMOVE_ORDER_WHAT handler only reloads
        // the list.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", GroupBugOrderActivity.this)) {//没有才弹出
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
                    mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT, GroupBugOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT), mapData);
                }
            }, entity1), "CommonDialogFragment3", GroupBugOrderActivity.this);
        }
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        // 下拉刷新的listener
        mPullToRefreshView.setOnRefreshListener(refreshView -> {
            // The spinner is closed after a fixed 1.5 seconds, whether or not the page 1 request
            // has finished.
            mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500L);
            // Scrolling to the last visible item calls onPullUp, which decides whether another
            // page exists.
            onPullDown();
        });


        //上拉加载的listener
        mPullToRefreshView.setOnLastItemVisibleListener(this::onPullUp);
    }

    /**
     * 查看礼包订单详情
     * @param id
     */
    private void loadOrderInfo(String id) {
        // Shared by onQueryInfo and weChatGiftInfo. The NmrGiftOrderInfo result is handed straight
        // to GiftsOrderInfoActivity by update.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", id);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class,
                UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map,
                feed -> update(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, feed));
    }

    //回退
    private void toMainPage() {
        // Only finishes the activity. No screen is started, so the user returns to whatever is
        // below it in the task.
        this.finish();
    }

    /**
     * 上拉加载数据
     */
    @Override
    public void onPullUp() {
        //判断是否还有下一页
        if (loadingMore || currentOrderList == null || currentOrderList.isEmpty() || currentOrderList.size() % 12 != 0) {
            //已经加载到尽头了...
        } else {
            // Request the page after those already held, only when the list holds whole full
            // pages. For example, with 24 items page 3 is fetched; with 20 items the last page
            // was short and nothing is sent.
            pageNow = currentOrderList.size() / 12 + 1;

            // The request is built by hand as a form string for ConnUtil. Unlike initVariable it
            // carries no searchKey parameter.
            String data = "memberId=" + Constant.MEMBERID + "&orderType=" + mOrderType + "&pnum=" + pageNow;
            OrderListAsyncTask task = new OrderListAsyncTask();
            AppLog.e("-----上拉加载---data=" + data);
            // The flag is set before execute and cleared first in onPostExecute, so pull-up stays
            // blocked while a page is in flight, even when that page fails.
            loadingMore = true;
            task.execute(UrlUtil.getUrl(UrlUtil.ALL_ORDER_SEARCH_WHAT), data);
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onPullDown() {
        // Resetting to page 1 means initVariable asks for the first page, and its response
        // replaces nmrAllOrder with a new object.
        pageNow = 1;
        initVariable();
    }

    private void initVariable() {
        // Nothing is requested when checkLogin fails, so the empty page set in initComponent stays
        // visible.
        if (CommonUtil.checkLogin()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            map.put("orderType", mOrderType);
            map.put("searchKey", "");
            // Only onStart and onPullDown call this method, and both set pageNow to 1 first, so in
            // practice this sends "1".
            map.put("pnum", String.valueOf(pageNow));

            AsyncInstance.getInstance().sendData2(GroupBugOrderActivity.this, UrlUtil.ALL_ORDER_SEARCH_WHAT, NmrAllOrderBean.class,
                    UrlUtil.getUrl(UrlUtil.ALL_ORDER_SEARCH_WHAT), map, feed -> update(UrlUtil.ALL_ORDER_SEARCH_WHAT, feed));
        }
    }

    /**
     * 评论
     */
    private void go2Rate() {
        Intent intent = new Intent(this, OrderCommentActivity.class);
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        // Only the first store of the order is read. Each of its goods becomes one entry stamped
        // with the order's sub serial number and that store's id. An order with no store entries
        // would fail at get(0).
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0).getGoodsList()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(nmr_order_goodsList.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(nmr_order_goodsList.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(nmr_order_goodsList.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderItem.getOrderSubSn());//sn号
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(nmr_order_goodsList.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderItem.getOrder_store().get(0).getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        // The list travels as an extra under the key "data", which OrderCommentActivity is
        // expected to read back.
        intent.putExtra("data", mList);
        startActivity(intent);
    }


    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            // Any non-null response, for any request code, hides the empty page. Only the list
            // request's own null case below shows it again.
            layoutDefaultPage.setVisibility(View.GONE);
            //请求成功
            switch (what) {
                case UrlUtil.GET_SHOPPING_CAR_WHAT://获取购物车
                    Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                    // The cart is stored in the CartInstance singleton before CartActivity starts,
                    // so that screen reads it from there rather than from the intent.
                    CartInstance.getInstance().setCarList(nmrCarList);
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                    break;
                case UrlUtil.ALL_ORDER_SEARCH_WHAT:
                    //成功
                    nmrAllOrder = (NmrAllOrderBean) feed;
                    // Storing the bean first matters: initData reads nmrAllOrder, and a running
                    // OrderListAsyncTask compares its captured target with this field.
                    initData();
                    break;
                // Any non-null buy-again response, flag or not, starts the cart fetch. The member
                // name is put into the cart URL with String.format, and a null context is passed.
                case UrlUtil.GET_AGAIN_ORDER_WHAT://再次购买
                    /**********获取购物车***********/
                    AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class,
                            String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null,
                            cartFeed -> update(UrlUtil.GET_SHOPPING_CAR_WHAT, cartFeed));
                    break;
                case UrlUtil.GET_DELETE_ORDER_WHAT:
                case UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT:
                    // The server's message is shown whatever the flag. The list is reloaded from
                    // page 1 only on success, so the cancelled order drops out.
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        initVariable();//重新加载
                    }
                    break;
                case UrlUtil.GET_REMOVE_ORDER_WHAT:
                    if (feed.isFlag()) {
                        // Removal shows no toast. On success the list is fetched again from page
                        // 1.
                        initVariable();//重新加载移动后results集合变化
                    }
                    break;
                case UrlUtil.POST_GO_PAY_WHAT://普通
                case UrlUtil.POST_GIFT_TO_PAY_WHAT://礼包
                    if (feed.isFlag()) {
                        // Both pay requests are expected to return a Nmr_OrderConfirmResponse,
                        // which is then handed to SelectPayTypeActivity with an orderType that
                        // tells it which kind of order it is paying.
                        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                        if (response != null) {
                            if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {//是礼包
                                // A shareable gift gets from = 4 and its share data, copied into a
                                // ShareDataBean, so the pay screen can offer the WeChat gift flow.
                                // Any other gift only gets orderType "6".
                                if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {//显示
                                    response.setFrom(4);//分享礼包标识
                                    response.setOrderType("6");
                                    Intent intent5 = new Intent(GroupBugOrderActivity.this, SelectPayTypeActivity.class);
                                    intent5.putExtra("response", response);
                                    NmrWeiChatGiftToPay.ShareDataBean shareDataBean = new NmrWeiChatGiftToPay.ShareDataBean();
                                    shareDataBean.setShareContent(nmrOrderItem.getWxSendGiftsShare().getShareContent());
                                    shareDataBean.setShareTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle());
                                    shareDataBean.setShareImg(nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                    shareDataBean.setShareUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl());
                                    shareDataBean.setShareNDDesc(nmrOrderItem.getWxSendGiftsShare().getShareNDDesc());
                                    shareDataBean.setShareNDTip(nmrOrderItem.getWxSendGiftsShare().getShareNDTip());
                                    intent5.putExtra("share", shareDataBean);
                                    startActivity(intent5);
                                    // This break leaves the whole switch, so the plain gift start
                                    // below runs only for gifts whose showWxSendGifts is not "1".
                                    break;
                                }
                                response.setOrderType("6");
                                SelectPayTypeActivity.actionStart(response);
                            } else {
                                // 所有 nmrOrder 订单对象
                                String orderClass = nmrOrderItem.getOrderClass();
                                // With a blank orderClass no orderType is set, and the response
                                // goes to the pay screen with whatever value the server returned.
                                if (StrUtil.isNotBlank(orderClass)) {
                                    // Maps the stored order class to the pay screen's order type.
                                    // For example, class 3 becomes "4" and class 50 becomes "5"; 0
                                    // and any unlisted class become "1".
                                    switch (Integer.valueOf(orderClass)) {
                                        case 4://清仓特卖
                                            response.setOrderType("3");
                                            break;
                                        case 3://舌尖商城
                                            response.setOrderType("4");
                                            break;
                                        case 1://虚拟商品
                                            response.setOrderType("2");
                                            break;
                                        case 50://抽奖
                                            response.setOrderType("5");
                                            break;
                                        case 0:
                                        default://普通商品
                                            response.setOrderType("1");
                                            break;
                                    }
                                }
                                SelectPayTypeActivity.actionStart(response);
                                break;
                            }
                        }
                    }
                    break;
                case UrlUtil.POST_CONFIRM_RECEIVE_WHAT://签收
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()) {
                        // The goods list comes from the stored order's first store, so the field
                        // must still hold the order confirmed in the dialog.
                        Nmr_Magic_Bean_Points points = (Nmr_Magic_Bean_Points) feed;
                        // The points value from the POST_CONFIRM_RECEIVE_WHAT response is passed on
                        // together with the goods list to rate.
                        OrderCompleteActivity.actionStart(initGoodsList(),
                                nmrOrderItem.getOrderSubSn(), points.getPoints());//商品评论列表
                    }
                    break;
                case UrlUtil.GET_LOGISTICS_LIST_INFO://物流查询
                    if (feed.isFlag()) {
                        // A success flag alone is not enough: the page opens only when the
                        // logistics data list is non-empty, and otherwise an error toast is shown.
                        LogisticsListBean nmrLogistics = (LogisticsListBean) feed;
                        if (nmrLogistics != null) {
                            if (CommonUtil.isNotEmpty(nmrLogistics.getData())) {
                                Intent intent4 = new Intent(this, LogisticsListActivity.class);
                                intent4.putExtra("logistics", nmrLogistics);
                                startActivity(intent4);
                            } else {
                                AppToast.showToast("物流信息错误！");
                            }
                        }
                    }
                    break;
                case UrlUtil.POST_GIFT_ORDER_INFO_WHAT://礼包订单详情
                    // Details are shown even when the response flag is false, because this case
                    // does not check isFlag.
                    NmrGiftOrderInfo info = (NmrGiftOrderInfo) feed;
                    GiftsOrderInfoActivity.actionStart(info);
                    break;
                default:
                    break;
            }
        } else {
            // A null response only changes the screen for the list request, where it brings back
            // the empty page. Null responses for every other code are ignored.
            if (UrlUtil.ALL_ORDER_SEARCH_WHAT == what) {
                //失败了
               AppLog.e("----------内容为空啊-------");
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() {
        // Read by update right after confirming receipt, so nmrOrderItem must still hold the
        // confirmed order and have at least one store.
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        // This builds the same first-store goods list as go2Rate. OrderCompleteActivity receives
        // it after a successful POST_CONFIRM_RECEIVE_WHAT response.
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0).getGoodsList()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(nmr_order_goodsList.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(nmr_order_goodsList.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(nmr_order_goodsList.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderItem.getOrderSubSn());//sn号
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(nmr_order_goodsList.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderItem.getOrder_store().get(0).getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        return mList;
    }

    //点击返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is taken. Repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            toMainPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result for request code 6 that carries data. The extra present
        // picks the action, and the other extras are not checked.
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            if (data.hasExtra("query_order")) {//查看订单
                // Both branches act on the stored nmrOrderItem, so they depend on the field still
                // holding the order that the started screen was about the same order.
                OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
            } else if (data.hasExtra("go_to_rate")) {
                go2Rate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so returning from pay,
        // comment or cart screens reloads page 1 and drops any pages appended earlier.
        pageNow = 1;
        initVariable();
    }

    /**
     * 异步加载更多数据的类
     */
    class OrderListAsyncTask extends AsyncTask<String, Void, NmrAllOrderBean> {
        /**
         * Captures the bean that is current when the task is created. A refresh that replaces
         * nmrAllOrder before this page returns makes the result stale.
         */
        private final NmrAllOrderBean target = nmrAllOrder;

        @Override
        protected NmrAllOrderBean doInBackground(String... params) {
            NmrAllOrderBean nmr_all_order = null;
            try {
                // Runs on a background thread: params[0] is the list URL and params[1] the form
                // string built in onPullUp.
                JSONObject jsonObject = ConnUtil.postConn(params[0], params[1]);
                if (jsonObject != null) {
                    // Only the "data" member of the reply is parsed into the bean. A null reply or
                    // a JSONException leaves the result null, which onPostExecute treats as no
                    // more data.
                    nmr_all_order = JSON.parseObject(jsonObject.getString("data"), NmrAllOrderBean.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmr_all_order;
        }

        @Override
        protected void onPostExecute(NmrAllOrderBean nmr_all_order) {
            // Cleared before any other check, so a stale or failed page never leaves pull-up
            // blocked.
            loadingMore = false;
            if (nmr_all_order != null) {
                // A page requested against an older bean is dropped, so it cannot be appended to a
                // list that a refresh has since replaced with page 1.
                if (target != nmrAllOrder) {
                    return;
                }
                // Appends to the list that currentOrderList already points to, because initData
                // assigns that same list. The appended rows therefore count toward the next
                // onPullUp size check. This relies on nmrAllOrder having been set by an earlier
                // ALL_ORDER_SEARCH_WHAT response.
                nmrAllOrder.getData().addAll(nmr_all_order.getData());
                // A short page is only logged here. Further loading stops because the total is
                // then no longer a multiple of 12 in onPullUp.
                if (nmr_all_order.getData().size() < 12) {
                   AppLog.e("-----上拉加载---小于12--");
                }
                // Handing the grown list to the adapter again lets it show the appended rows.
                initData();
            } else {
               AppLog.e("-----上拉加载---没有更多数据了--");
                // This toast also appears when the request failed or the reply could not be
                // parsed, because all those cases reach here as null.
                AppToast.showToast("没有更多数据了");
            }
        }
    }

    private void initData() {
        // Nothing happens until a list response has been stored, so calls made before the first
        // response are ignored.
        if (nmrAllOrder != null) {
            // The static list points at the bean's own data list, so later appends to the bean
            // also change the list that onPullUp measures.
            currentOrderList = nmrAllOrder.getData();
           AppLog.e("----------initData-------currentOrderList=" + currentOrderList.size());
            // An empty list shows the empty page without calling setNmrOrderItems, so the adapter
            // is only given non-empty lists.
            if (CommonUtil.isEmpty(currentOrderList)) {//数组为空 显示默认页
                layoutDefaultPage.setVisibility(View.VISIBLE);
            } else {
                layoutDefaultPage.setVisibility(View.GONE);
                orderListAdapter.setNmrOrderItems(currentOrderList);
            }
        }
    }

}
