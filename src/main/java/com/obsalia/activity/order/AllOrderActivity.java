/*
 * Shows the signed-in buyer's orders of one status as a pull-to-refresh list, and carries out the
 * actions offered on each row. onStart and pull-down fetch page 1 through update(), which stores
 * the response and lets initData choose the list to show; scrolling to the end loads further pages
 * through OrderListAsyncTask, which appends them to that same response. Row actions send requests
 * whose responses all come back to update(), which branches on the request's what code. The
 * nmrOrderItem field holds the order last acted on, so any action that needs it must set it before
 * its request's response or activity result arrives.
 */
package com.obsalia.activity.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.adapter.OrderListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.dialogfragment.CommonDialogFragment1;
import com.obsalia.dialogfragment.CommonDialogFragment3;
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
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.ConnUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有订单页
 */
public class AllOrderActivity extends BaseNoLoadingActivity implements OnProductRefreshListener{

    private TextView tvCenterTile;
    private ImageView ivSearch;
    private AutoRelativeLayout layoutDefaultPage;
    private TextView tvDefaultText;
    private Button btnGoShop;
    private PullToRefreshListView mPullToRefreshView;
    private OrderListAdapter orderListAdapter;
    /**
     * Request type read from the launching intent's "data" extra; it picks the title, the
     * requestType sent to the server and the list getter used in initData and when appending
     * pages.
     */
    private String status;
    private boolean isFormMineFragment;
    /**
     * Response for page 1. Later pages are appended into its lists rather than replacing it, so it
     * is replaced only when page 1 is fetched again.
     */
    private Nmr_All_Order nmrAllOrder;
    /**
     * One of nmrAllOrder's lists, chosen by status, and the same list object the adapter receives,
     * so appending pages into nmrAllOrder also grows this list.
     */
    private List<Nmr_OrderItem> currentOrderList;
    /**
     * Taken from the first totalPage entry of each response; onPullUp stops loading more once the
     * held list's size reaches it.
     */
    private int totalSize;
    /**
     * Last page merged into the list. It is reset to 1 before each page-1 fetch and raised by one
     * per appended page, so the next load-more asks for pageNow + 1.
     */
    private int pageNow = 1;
    private int pageSize = 12;//每页请求个数
    /**
     * Set while an OrderListAsyncTask is running so that repeated end-of-list events start only
     * one page request at a time.
     */
    private boolean isLoadingMore;
    /**
     * Order that a pay, evaluate or confirm-receipt action was last started on; responses and
     * onActivityResult read it instead of taking the order as an argument.
     */
    private Nmr_OrderItem nmrOrderItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No data is requested here; the first page is fetched in onStart, which also runs each
        // time the screen becomes visible again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        initComponent();
    }

    /**
     * Reads the launch extras, sets the title from the status, and wires the back button, the
     * go-shopping button and the adapter's row callbacks to this activity's methods.
     */
    public void initComponent() {
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        Intent intent = getIntent();
        status = intent.getStringExtra("data");
        isFormMineFragment = intent.getBooleanExtra("fromMine",false);
        tvCenterTile = (TextView) findViewById(R.id.tv_center_title);
        ivSearch = (ImageView) findViewById(R.id.img_right);
        ivSearch.setVisibility(View.GONE);
        // A status matching none of these values leaves the layout's title text unchanged; only
        // "waitBackMoney" also changes the empty-page message.
        if ("notPay".equals(status)){
            tvCenterTile.setText(getResources().getString(R.string.waiting_to_pay));
        }else if ("waitGoods".equals(status)){
            tvCenterTile.setText(getResources().getString(R.string.waiting_to_receive));
        }else if ("waitEvaluation".equals(status)){
            tvCenterTile.setText(getResources().getString(R.string.waiting_to_comment));
        }else if ("waitBackMoney".equals(status)){
            tvCenterTile.setText(getResources().getString(R.string.return_and_refund));
            tvDefaultText.setText(getString(R.string.exchange_default));
        }else if ("all".equals(status)){
            tvCenterTile.setText(getResources().getString(R.string.all_order));
        }
        layoutDefaultPage = (AutoRelativeLayout) findViewById(R.id.layout_default_page);
        layoutDefaultPage.setVisibility(View.GONE);
        btnGoShop = (Button) findViewById(R.id.btn_go_shopping);

        // The on-screen back arrow and the hardware back key both go through toMainPage, so both
        // leave the same way.
        findViewById(R.id.img_back).setOnClickListener(v -> toMainPage());

        // Reuses the launching intent, so its "data" and "fromMine" extras travel to the next
        // screen. Without a member name it opens login, otherwise it returns to the main screen on
        // top of the stack; either way this screen finishes.
        btnGoShop.setOnClickListener(v -> {
            if (StrUtil.isBlank(Constant.MEMBERNAME)){
                intent.setClass(this, LoginActivity.class);
            }else {
                intent.setClass(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            finish();
        });

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Each callback receives the order of the tapped row. Pay, evaluate and confirm-receipt go
        // through methods that store that order in nmrOrderItem before any response that reads it
        // arrives.
        orderListAdapter = new OrderListAdapter(new OnOrderOperateListener() {
            @Override
            public void onDelete(Nmr_OrderItem nmrOrderItem) {
                deleteOrder(nmrOrderItem);
            }

            @Override
            public void onPay(Nmr_OrderItem nmrOrderItem) {
                onPay1(nmrOrderItem);
            }

            @Override
            public void onEvaluate(Nmr_OrderItem nmrOrderItem) {
                // go2Rate takes no argument and reads the field, so the field has to be set first.
                AllOrderActivity.this.nmrOrderItem = nmrOrderItem;
                go2Rate();
            }

            @Override
            public void onQueryLogistics(String orderSn) {
                lookLogistics(orderSn);
            }

            @Override
            public void onQueryInfo(Nmr_OrderItem nmrOrderItem) {
                // A non-null orderType opens the gift order detail through request
                // POST_GIFT_ORDER_INFO_WHAT. Otherwise the regular order detail opens by sub order
                // number. weChatGiftInfo falls back the same way.
                if (nmrOrderItem.getOrderType() != null){
                    loadOrderInfo(nmrOrderItem.getOrderId());
                }else {
                    OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
                }
            }

            @Override
            public void onConfirmReceived(Nmr_OrderItem nmrOrderItem) {
                confirmReceived(nmrOrderItem);
            }

            @Override
            public void onWeChatShareGift(Nmr_OrderItem nmrOrderItem) {
                weChatGiftInfo(nmrOrderItem);
            }

            @Override
            public void onBuyonceMore(Nmr_OrderItem nmrOrderItem) {
                // Type, order id and member id are sent without checks; a null order type is
                // placed in the map as is.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("member_id", Constant.MEMBERID);
                map.put("orderType",nmrOrderItem.getOrderType());
                map.put("order_id",nmrOrderItem.getOrderId());
                // Request GET_AGAIN_ORDER_WHAT's response triggers a cart fetch (request
                // GET_SHOPPING_CAR_WHAT) in update(), which then opens the cart and finishes this
                // screen.
                AsyncInstance.getInstance().sendData2(AllOrderActivity.this,UrlUtil.GET_AGAIN_ORDER_WHAT, BaseFeed.class,
                        UrlUtil.getUrl(UrlUtil.GET_AGAIN_ORDER_WHAT), map, feed ->{
                    AllOrderActivity.this.update(UrlUtil.GET_AGAIN_ORDER_WHAT,feed);
                });
            }

            @Override
            public void onRemoveOrder(Nmr_OrderItem nmrOrderItem) {
                removeOrder(nmrOrderItem);
            }
        });
        // The adapter starts without data; its list is supplied later by initData.
        mPullToRefreshView.setAdapter(orderListAdapter);
        initListener();
    }

    /**
     * Asks for confirmation in a dialog tagged "CommonDialogFragment3". While a dialog with that
     * tag is already shown, the tap does nothing, so repeated taps cannot open two dialogs or send
     * two requests.
     */
    private void removeOrder(Nmr_OrderItem nmrOrderItem) {

        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_remove_order));
            entity1.setContent(getString(R.string.after_remove_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonDialogFragment3 fragment3 = CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    // Sent only on confirmation; the GET_REMOVE_ORDER_WHAT response reloads page 1
                    // when its flag is set and shows no message either way.
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT, AllOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT), mapData);
                }
            }, entity1);
            CommonUtil.initDialogFragment(fragment3, "CommonDialogFragment3", this);
        }
    }

    /**
     * 赠送微信订单
     */
    private void weChatGiftInfo(Nmr_OrderItem nmrOrderItem) {

        // Three outcomes: an order with no type opens the regular detail screen; a typed order
        // with showWxSendGifts "1" offers a WeChat share; any other typed order loads the gift
        // order detail.
        if (nmrOrderItem.getOrderType() != null){
            if ("1".equals(nmrOrderItem.getShowWxSendGifts())){
                // Without share data nothing happens, and nothing happens while the
                // "CommonDialogFragment1" dialog is already open.
                if (nmrOrderItem.getWxSendGiftsShare() == null) return;
                if (CommonUtil.checkFragmentExist("CommonDialogFragment1", this))
                    return;
                OnDoubleButtonClickListener listener = new OnDoubleButtonClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure() {
                        UMImage umImage;
                        // Title, text, image and target URL of the share all come from the order's
                        // own share data, read when the user confirms.
                        umImage = new UMImage(AllOrderActivity.this, nmrOrderItem.getWxSendGiftsShare().getShareImg());
                        new ShareAction(AllOrderActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle())
                                .withText(nmrOrderItem.getWxSendGiftsShare().getShareContent())
                                .withMedia(umImage).withTargetUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl()).share();
                    }
                };
                CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1(listener,
                        getString(R.string.open_weichat_tip), getString(R.string.cancel),
                        getString(R.string.open)), "CommonDialogFragment1", this);
            }else {
                loadOrderInfo(nmrOrderItem.getOrderId());
            }
        }else {
            OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
        }
    }

    /**
     * 确认收货
     *
     * @param nmrOrderItem
     */
    private void confirmReceived(Nmr_OrderItem nmrOrderItem) {
        // Stored before the dialog opens because the POST_CONFIRM_RECEIVE_WHAT response builds the
        // completed-order goods list and sub order number from this field.
        this.nmrOrderItem = nmrOrderItem;
        // One confirm dialog at a time; the "CommonDialogFragment1" tag is also used by the WeChat
        // share prompt, so either dialog blocks the other.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // Reads the field, not the parameter. The field was set just before the dialog
                    // opened, so the case POST_CONFIRM_RECEIVE_WHAT response builds its goods list
                    // from the same order.
                    mapData.put("orderSn", AllOrderActivity.this.nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId", Constant.MEMBERID);
                    mapData.put("buyerName", Constant.MEMBERNAME);
                    CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT, AllOrderActivity.this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                }
            }, getString(R.string.confirm_receive2)), "CommonDialogFragment1", this);
        }
    }

    /**
     * 查看物流
     *
     * @param orderSn
     */
    private void lookLogistics(String orderSn) {

        // The order number goes out as given; the response opens the logistics list only when its
        // flag is set and its data list is not empty.
        ArrayMap<String ,String> mapData = new ArrayMap<>();
        mapData.put("orderSn",orderSn);
        AsyncInstance.getInstance().sendData2(AllOrderActivity.this,UrlUtil.GET_LOGISTICS_LIST_INFO, LogisticsListBean.class,
                UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO),mapData,feed -> {
            AllOrderActivity.this.update(UrlUtil.GET_LOGISTICS_LIST_INFO,feed);
        });
    }

    /**
     * 去支付
     * @param nmrOrderItem
     */
    private void onPay1(Nmr_OrderItem nmrOrderItem) {
        // Stored before the request because the POST_GO_PAY_WHAT/POST_GIFT_TO_PAY_WHAT response
        // reads getShowWxSendGifts() and getOrderClass() from this field.
        this.nmrOrderItem = nmrOrderItem;
        Map<String, String> mapData = new HashMap<>();
        // Orders of type "11" are paid by order id, sent as orderSn with flag 11, under request
        // POST_GIFT_TO_PAY_WHAT. All other orders use the sub order number under request
        // POST_GO_PAY_WHAT.
        if ("11".equals(nmrOrderItem.getOrderType())) {
            mapData.put("orderSn", nmrOrderItem.getOrderId());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            mapData.put("flag", "11");
            onStringPost(UrlUtil.POST_GIFT_TO_PAY_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_TO_PAY_WHAT), mapData);
        } else {
            mapData.put("orderSn", nmrOrderItem.getOrderSubSn());
            mapData.put("buyerId", Constant.MEMBERID);
            mapData.put("buyerName", Constant.MEMBERNAME);
            CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), mapData);
        }
    }

    /**
     * 取消订单
     * @param nmrOrderItem
     */
    private void deleteOrder(Nmr_OrderItem nmrOrderItem) {
        // Same dialog tag as removeOrder, so a cancel dialog and a remove dialog cannot be open
        // together.
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_cancel_order));
            entity1.setContent(getString(R.string.after_cancel_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonDialogFragment3 fragment3 = CommonDialogFragment3.newInstance(new OnDoubleButtonClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    Map<String, String> mapData = new HashMap<>();
                    // Type "11" orders are cancelled by order id alone under request
                    // POST_CANCEL_GIFT_ORDER_WHAT. Others send the sub order number as
                    // orderParentSn with the buyer under request GET_DELETE_ORDER_WHAT. Both
                    // responses share one handler in update().
                    if ("11".equals(nmrOrderItem.getOrderType())) {
                        mapData.put("orderId", nmrOrderItem.getOrderId());
                        onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                    } else {
                        mapData.put("orderParentSn", nmrOrderItem.getOrderSubSn());
                        mapData.put("buyerId", Constant.MEMBERID);
                        mapData.put("buyerName", Constant.MEMBERNAME);
                        CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT, AllOrderActivity.this, UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                    }
                }
            }, entity1);
            CommonUtil.initDialogFragment(fragment3, "CommonDialogFragment3", this);
        }
    }

    /**
     * Pull-down reloads page 1; reaching the last visible item calls onPullUp, which decides for
     * itself whether another page is needed.
     */
    private void initListener() {
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is dismissed after a fixed 1500 ms, whatever happens to
                // the request started on the next line.
                mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
                onPullDown();

            }
        });
        // 滑到底部加载更多
        mPullToRefreshView.setOnLastItemVisibleListener(() -> onPullUp());
    }

    /**
     * Fetches gift order detail by order id; update() opens GiftsOrderInfoActivity with the
     * response, whatever its flag.
     */
    private void loadOrderInfo(String orderId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderId", orderId);
        AsyncInstance.getInstance().sendData2(AllOrderActivity.this, UrlUtil.POST_GIFT_ORDER_INFO_WHAT, NmrGiftOrderInfo.class, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map, feed -> {
            AllOrderActivity.this.update(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, feed);
        });
    }

    /**
     * When opened from the Mine tab, finishing is enough to return there. Otherwise MainActivity
     * is brought back with index 4 and the radio_mine id so that tab is selected, and
     * FLAG_ACTIVITY_CLEAR_TOP drops the screens above it.
     */
    private void toMainPage() {
        if (isFormMineFragment){
            finish();
        }else {
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("index",4);
            intent.putExtra("id",R.id.radio_mine);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Requires that no page request is running, that a first page has been shown, and that the
     * held list is shorter than totalSize. Example: with 12 rows held, totalSize 30 and pageNow 1,
     * it asks for id=2 with size=12.
     */
    @Override
    public void onPullUp() {
        if (!isLoadingMore && currentOrderList != null && currentOrderList.size() < totalSize) {
            isLoadingMore = true;
            // Built as a form-style body string because OrderListAsyncTask posts it through
            // ConnUtil.postConn instead of the map used for page 1.
            String data = "buyerId=" + Constant.MEMBERID + "&requestType=" + status +
                    "&id=" + (pageNow + 1) + "&size=" + pageSize;

            // Runs apart from update(); its result is merged in onPostExecute, and pageNow changes
            // only when that merge happens.
            OrderListAsyncTask task = new OrderListAsyncTask();
            task.execute(UrlUtil.getUrl(UrlUtil.POST_ALL_ORDER_WHAT), data);
        }
    }

    @Override
    public void onPullDown() {
        // Starting again from page 1 means the next response replaces all appended pages.
        pageNow = 1;
        initVariable();
    }

    private void initVariable() {
        // Nothing is requested when CommonUtil.checkLogin() returns false, so the list and empty
        // page keep their last state.
        if (CommonUtil.checkLogin()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("buyerId", Constant.MEMBERID);
            map.put("requestType", status);
            map.put("id", String.valueOf(pageNow));
            map.put("size", String.valueOf(pageSize));
            // The response comes back through update() as request POST_ALL_ORDER_WHAT, which
            // replaces the held data rather than appending to it.
            AsyncInstance.getInstance().sendData2(this, UrlUtil.POST_ALL_ORDER_WHAT, Nmr_All_Order.class, UrlUtil.getUrl(UrlUtil.POST_ALL_ORDER_WHAT), map, feed -> {
                AllOrderActivity.this.update(UrlUtil.POST_ALL_ORDER_WHAT, feed);
            });
        }
    }

    /**
     * 评价
     */
    private void go2Rate(){
        // Lists only the goods of the first store in the held order, so that order must have at
        // least one store entry. Each item also carries the order's sub order number and that
        // store's id.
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

    /**
     * Single handler for every request this screen sends, whether through CoreManager,
     * AsyncInstance or the cart fetch chained from GET_AGAIN_ORDER_WHAT; what selects the branch
     * and feed is cast to the type that request was sent with.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // Any non-null response hides the empty page. A null response shows it only for the list
        // request POST_ALL_ORDER_WHAT, so failed actions leave the list as it is.
        if (feed != null) {
            layoutDefaultPage.setVisibility(View.GONE);
            switch (what) {
                case UrlUtil.POST_ALL_ORDER_WHAT:
                    feed = (Nmr_All_Order)feed;
                    // Stores page 1 as the base that later pages are appended into, then rebuilds
                    // the shown list from it.
                    nmrAllOrder = (Nmr_All_Order) feed;
                    initData();
                    break;
                case UrlUtil.POST_GO_PAY_WHAT:
                case UrlUtil.POST_GIFT_TO_PAY_WHAT:
                    // A response with a false flag does nothing here and shows no message.
                    if (feed.isFlag()) {
                        Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                        if (response != null) {

                            // Gift payments always go to payment as order type "6"; only orders
                            // showing the WeChat gift option open the payment screen with from 4
                            // and a copy of the order's share data.
                            if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {
                                // Reads the order stored by onPay1, so a different order chosen
                                // between request and response would be the one used here.
                                if ("1".equals(nmrOrderItem.getShowWxSendGifts())){

                                    response.setFrom(4);
                                    response.setOrderType("6");
                                    Intent intent = new Intent(this,SelectPayTypeActivity.class);
                                    intent.putExtra("response",response);
                                    NmrWeiChatGiftToPay.ShareDataBean shareDataBean = new NmrWeiChatGiftToPay.ShareDataBean();

                                    shareDataBean.setShareContent(nmrOrderItem.getWxSendGiftsShare().getShareContent());
                                    shareDataBean.setShareTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle());
                                    shareDataBean.setShareImg(nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                    shareDataBean.setShareUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl());
                                    shareDataBean.setShareNDDesc(nmrOrderItem.getWxSendGiftsShare().getShareNDDesc());
                                    shareDataBean.setShareNDTip(nmrOrderItem.getWxSendGiftsShare().getShareNDTip());
                                    intent.putExtra("share",shareDataBean);
                                    startActivity(intent);
                                }else {
                                    response.setOrderType("6");
                                    SelectPayTypeActivity.actionStart(response);
                                }

                            } else {
                                // Regular orders map orderClass to a payment order type: 1 gives
                                // "2", 3 gives "4", 4 gives "3", 50 gives "5" and any other number
                                // gives "1". Example: orderClass "50" becomes order type "5". A
                                // blank orderClass leaves the response's order type as received.
                                String orderClass = nmrOrderItem.getOrderClass();
                                if (StrUtil.isNotBlank(orderClass)) {
                                    // Integer.valueOf needs a numeric orderClass; non-numeric text
                                    // throws NumberFormatException here.
                                    switch (Integer.valueOf(orderClass)) {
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
                                    }
                                }
                                SelectPayTypeActivity.actionStart(response);
                            }
                        }
                    }
                    break;
                case UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT:// 取消订单
                case UrlUtil.GET_DELETE_ORDER_WHAT:// 取消订单
                    // The server's message is shown on success or failure; only success reloads
                    // page 1, which drops appended pages and resets pageNow through onStart's
                    // state only if pageNow was already 1.
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()){
                        initVariable();
                    }
                    break;
                case UrlUtil.GET_LOGISTICS_LIST_INFO: // 查看物流

                    if (feed.isFlag()){

                        LogisticsListBean nmrLogistics = (LogisticsListBean) feed;
                        if (nmrLogistics != null){
                            // A successful response with an empty logistics list shows an error
                            // toast instead of opening the list screen.
                            if (CommonUtil.isNotEmpty(nmrLogistics.getData())){
                                Intent intent = new Intent(this,LogisticsListActivity.class);
                                intent.putExtra("logistics",nmrLogistics);
                                startActivity(intent);
                            }else {
                                AppToast.showToast("物流信息错误！");
                            }
                        }
                    }
                    break;
                case UrlUtil.POST_CONFIRM_RECEIVE_WHAT: // 确认收货

                    // The message is shown whatever the flag; the completion screen opens only on
                    // success and receives the points from the response.
                    AppToast.showToast(feed.getInfo());
                    if (feed.isFlag()){
                        Nmr_Magic_Bean_Points response = (Nmr_Magic_Bean_Points) feed;
                        // 跳转到订单完成页
                        OrderCompleteActivity.actionStart(initGoodsList(),nmrOrderItem.getOrderSubSn(),response.getPoints());

                    }

                    break;
                case UrlUtil.POST_GIFT_ORDER_INFO_WHAT://赠送微信订单信息

                    // Opened for any non-null response, without checking its flag.
                    NmrGiftOrderInfo gift = (NmrGiftOrderInfo) feed;
                    GiftsOrderInfoActivity.actionStart(gift);
                    break;
                case UrlUtil.GET_SHOPPING_CAR_WHAT:

                    // The fetched cart is stored in CartInstance before CartActivity starts, and
                    // this screen finishes so back leaves the cart for the screen below.
                    Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                    CartInstance.getInstance().setCarList(nmrCarList);
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                // Any non-null response, whatever its flag, chains a cart fetch. The cart URL is
                // formatted with the member name, no parameters are sent, and no context is
                // passed; its result re-enters update() as GET_SHOPPING_CAR_WHAT.
                case UrlUtil.GET_AGAIN_ORDER_WHAT:

                  // 再次购买
                    AsyncInstance.getInstance().sendData2(null,UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class,String.format(UrlUtil.getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME),null, cartFeed -> {
                        AllOrderActivity.this.update(UrlUtil.GET_SHOPPING_CAR_WHAT,cartFeed);
                    });
                    break;
                case UrlUtil.GET_REMOVE_ORDER_WHAT:

                    // On success page 1 is reloaded so the removed order disappears from the list.
                    if (feed.isFlag()) {
                        if (feed.isFlag()) {
                            initVariable();
                        }
                    }

                    break;
            }
        } else {
            if (UrlUtil.POST_ALL_ORDER_WHAT == what) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 构建待评价商品列表
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() {
        // Builds the same goods list as go2Rate, from the first store of the held order, for the
        // order-complete screen.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled and consumed; auto-repeated events of a held back key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            toMainPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here, and the base class still receives every
        // result.
        if (resultCode == RESULT_OK) {
            // Both follow-up actions use the order held in nmrOrderItem, so they apply to the
            // order last acted on before the other screen opened.
            if (requestCode == 6) {
                if (data != null){
                    if (data.hasExtra("query_order")){
                        OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
                    }else if (data.hasExtra("go_to_rate")){
                        go2Rate();
                    }
                }
            }else if (requestCode == 998){
                // A RESULT_OK for request code 998 closes this screen as well.
                finish();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is always re-fetched from page 1 and
        // appended pages are dropped.
        pageNow = 1;
        initVariable();

    }

    private void initData() {
        // A null response leaves the shown list, totalSize and empty page as they were.
        if (nmrAllOrder != null) {
            List<Nmr_TotalPage> nmrTotalPages = nmrAllOrder.getTotalPage();
            if (nmrTotalPages != null && nmrTotalPages.size() > 0) {
                // totalSize changes only when the response has a totalPage entry; a null value in
                // that entry gives 0, which stops any load-more.
                totalSize = nmrTotalPages.get(0).getTotalPage() != null ? nmrTotalPages.get(0).getTotalPage().intValue() : 0;
            }
            // A status matching none of these keeps the previous currentOrderList, which is null
            // if none was ever set.
            if ("all".equals(status)) {
                currentOrderList = nmrAllOrder.getAllOrderList();
            }
            else if ("notPay".equals(status)) {
                currentOrderList = nmrAllOrder.getNotPayList();
            } else if ("waitGoods".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitGoodsList();
            } else if ("waitEvaluation".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitEvaluationList();
            } else if ("waitBackMoney".equals(status)) {
                currentOrderList = nmrAllOrder.getWaitGoodsList();
            }
            // The empty page is shown for a null or empty list but the adapter still receives that
            // list, so old rows are replaced.
            if (currentOrderList == null || currentOrderList.size() == 0) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
            // Handing over the list object itself is what lets pages appended in onPostExecute
            // reach the adapter.
            orderListAdapter.setNmrOrderItems(currentOrderList);
        }
    }

    /**
     * Fetches one further page off the main thread and merges it into the held first-page response
     * on the main thread; it is started only from onPullUp.
     */
    class OrderListAsyncTask extends AsyncTask<String, Void, Nmr_All_Order> {

        @Override
        protected Nmr_All_Order doInBackground(String... params) {
            // Returns null when the connection yields nothing or the JSON has no readable "data"
            // string, and onPostExecute then skips the merge.
            Nmr_All_Order nmrAllOrder = null;
            JSONObject jsonObject;
            try {
                jsonObject = ConnUtil.postConn(params[0], params[1]);
                if (jsonObject != null) {
                    // Only the "data" member is parsed into Nmr_All_Order with fastjson; the
                    // envelope's other fields are not checked.
                    nmrAllOrder = JSON.parseObject(jsonObject.getString("data"),
                            Nmr_All_Order.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmrAllOrder;
        }

        @Override
        protected void onPostExecute(Nmr_All_Order nmr_all_order) {
            // Appends the new page in place to the list of the first-page response, so the
            // adapter's list grows. Nothing is appended if no first page is held or this request
            // returned null. For "waitBackMoney" nothing is appended before initData runs again.
            isLoadingMore = false;
            if (AllOrderActivity.this.nmrAllOrder != null && nmr_all_order != null) {
                // Raised only when a page was actually received, so a failed load-more can be
                // retried for the same page number. Example: pageNow 1 becomes 2 after page 2 is
                // appended.
                pageNow++;
                if ("all".equals(status)) {
                    AllOrderActivity.this.nmrAllOrder.getAllOrderList()
                            .addAll(nmr_all_order.getAllOrderList());
                } else if ("notPay".equals(status)) {
                    AllOrderActivity.this.nmrAllOrder.getNotPayList()
                            .addAll(nmr_all_order.getNotPayList());
                } else if ("waitGoods".equals(status)) {
                    AllOrderActivity.this.nmrAllOrder.getWaitGoodsList()
                            .addAll(nmr_all_order.getWaitGoodsList());
                } else if ("waitEvaluation".equals(status)) {
                    AllOrderActivity.this.nmrAllOrder.getWaitEvaluationList()
                            .addAll(nmr_all_order.getWaitEvaluationList());
                } else if ("waitBackMoney".equals(status)) {
                }
                // Re-selects the list and recomputes totalSize from the base response, whose first
                // totalPage entry is the one from page 1, then passes the grown list to the
                // adapter again.
                initData();
            }
        }
    }
}
