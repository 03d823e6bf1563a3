/*
 * Shows the signed-in member's orders in a pull-to-refresh list, and handles the actions the list
 * adapter reports for each row: pay, cancel, remove, confirm receipt, evaluate, view logistics or
 * details, gift sharing and re-buy. initVariable loads page 1 on every onStart, on pull-down and
 * on a type change. OrderListAsyncTask fetches later pages when the last row is reached and
 * appends them to the same data list that initData hands to the adapter. The sendData2 callbacks
 * pass their replies, tagged by request code, to update. update also holds the branches for the
 * pay, cancel, confirm and remove codes, and it opens the follow-up screens. Actions whose reply
 * still needs the order first store it in the shared nmrOrderItem field.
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
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * Acts as the OnProductRefreshListener whose onPullUp and onPullDown drive paging. The list is
 * bound in initComponent and loaded from onStart.
 */
public class AllOrderActivity1 extends BaseNoLoadingActivity implements OnProductRefreshListener {
    /**
     * Last page number requested. Pages hold 12 orders, so onPullUp asks for the next page only
     * while the list holds at least pageNow*12 items. initVariable resets it to 1.
     */
    private int pageNow = 1;
    private int totalSize = 0;
    /**
     * Sent as orderType on every list request. The title pop-up changes it, and it is passed to
     * the search screen together with mOrderDesc.
     */
    private String mOrderType = "commonAll";
    private String mOrderDesc = "全部订单";

    /**
     * These are held per activity; OrderListAsyncTask and initData reach them through this
     * instance.
     */
    private String status; //标记是全部订单，待付款...
    private LinearLayout layoutDefaultPage;
    /**
     * Becomes the same list object as nmrAllOrder.getData() once initData runs. Pages appended to
     * that data therefore also grow this list and the size check in onPullUp.
     */
    private List<Nmr_OrderItem> currentOrderList; //当前订单的List
    private NmrAllOrderBean nmrAllOrder;

    private PullToRefreshListView mPullToRefreshView;
    private OrderListAdapter orderListAdapter; //订单适配器
    /**
     * Most recently started paging task. initVariable and onDestroy cancel it so that an old page
     * is not appended after a refresh or after the screen closes.
     */
    private OrderListAsyncTask mPageTask;
    /**
     * The item of the most recent pay, confirm, delete or evaluate action. Responses
     * POST_CONFIRM_RECEIVE_WHAT, POST_GO_PAY_WHAT and POST_GIFT_TO_PAY_WHAT and onActivityResult
     * read this field, so a second action before a response arrives changes which order they use.
     */
    private  Nmr_OrderItem nmrOrderItem;

    private TextView tvDefaultText;
    private Button btnGoShop;

    private TextView tvCenterTile;
    private ImageView ivDownOrUp;
    private ImageView ivSearch;
    private View viewGrayBackground;

    /**
     * Loaded once by getOrderTypeTab. It stays null until that reply succeeds, and tapping the
     * title does nothing while it is null.
     */
    private AllOrderTypeBean allOrderTypeBean;
    private boolean isFormMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);

        // The list is not requested here; onStart, which runs after onCreate, calls initVariable.
        initComponent();
        getOrderTypeTab();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    public void initComponent() {
        Intent intent = getIntent();
        // status decides whether the title drop-down is enabled and whether pages from
        // OrderListAsyncTask are appended. Only the value "all" does either.
        status = intent.getStringExtra("data");
        isFormMineFragment = intent.getBooleanExtra("fromMine", false);

        LinearLayout llAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);

        tvCenterTile = (TextView) findViewById(R.id.tv_center_title);
        viewGrayBackground = findViewById(R.id.view_gray_background);

        if ("all".equals(status)) { //全部订单标题下拉
            tvCenterTile.setText(getResources().getString(R.string.all_order));
            ivDownOrUp = (ImageView) findViewById(R.id.iv_order_down);
            ivDownOrUp.setVisibility(View.VISIBLE);
            llAllOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allOrderTypeBean != null) {
                        showOrderPop(llAllOrder);
                    }
                }
            });
        }

        //提示界面初始化
        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        tvDefaultText = (TextView) findViewById(R.id.tv_default_text);
        tvDefaultText.setText(R.string.no_order_yet);
        // The empty page starts visible. The first non-null reply in update, or a non-empty list
        // in initData, hides it.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        btnGoShop = (Button) findViewById(R.id.btn_go_shopping);
        btnGoShop.setVisibility(View.VISIBLE);
        btnGoShop.setText("去逛逛");

        findViewById(R.id.img_back).setOnClickListener(view -> toMainPage());
        //点击去购物
        btnGoShop.setOnClickListener(view -> {
            // Reuses the launching intent, so its extras travel to the next screen. Without a
            // member name the user goes to log in; otherwise MainActivity is brought forward with
            // CLEAR_TOP. In both cases this screen finishes.
            if (StrUtil.isBlank(Constant.MEMBERNAME)) {
                intent.setClass(this, LoginActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            finish();
        });

        //搜索
        ivSearch = (ImageView) findViewById(R.id.img_right);
        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The adapter reports row actions through this listener. Each callback forwards to a
        // method below that shows a dialog or sends a request.
        orderListAdapter = new OrderListAdapter(new OnOrderOperateListener() {
            @Override
            public void onDelete(Nmr_OrderItem nmrOrderItem) {
                deleteOrder(nmrOrderItem);
            }

            @Override
            public void onPay(Nmr_OrderItem nmrOrderItem) {
                AllOrderActivity1.this.onPay(nmrOrderItem);
            }

            @Override
            public void onEvaluate(Nmr_OrderItem nmrOrderItem) {
                // Stored before go2Rate is called, because go2Rate reads the order from the field
                // rather than from a parameter.
                AllOrderActivity1.this.nmrOrderItem = nmrOrderItem;
                go2Rate();
            }

            @Override
            public void onQueryLogistics(String orderSn) {//查看物流
                lookLogistics(orderSn);
            }

            @Override
            public void onQueryInfo(Nmr_OrderItem nmrOrderItem) {//订单详情
                // Typed orders load gift order info (request POST_GIFT_ORDER_INFO_WHAT); untyped
                // ones open the detail screen by sub-order number.
                if (nmrOrderItem.getOrderType() != null) {
                    loadOrderInfo(nmrOrderItem.getOrderId());
                } else {
                    OrderInfoActivity.actionStart(nmrOrderItem,nmrOrderItem.getOrderSubSn());
                }
            }

            @Override
            public void onConfirmReceived(Nmr_OrderItem nmrOrderItem) {//确认收货
                confirmReceived(nmrOrderItem);
            }

            @Override
            public void onWeChatShareGift(Nmr_OrderItem nmrOrderItem) {//微信赠送
                weChatGiftInfo(nmrOrderItem);
            }

            @Override
            public void onBuyonceMore(Nmr_OrderItem nmrOrderItem) {//再次购买
            	ArrayMap<String,String> map = new ArrayMap<>();
                map.put("member_id",Constant.MEMBERID);
                // Typed orders are re-bought by orderId with orderType "2", and untyped ones by
                // sub-order number with "1". The reply goes to update under GET_AGAIN_ORDER_WHAT.
                if(nmrOrderItem.getOrderType()!=null){
                    map.put("order_id",nmrOrderItem.getOrderId());
                    map.put("orderType","2");
                }else{
                    map.put("order_id",nmrOrderItem.getOrderSubSn());
                    map.put("orderType","1");
                }

                AsyncInstance.getInstance().sendData2(AllOrderActivity1.this, UrlUtil.GET_AGAIN_ORDER_WHAT, BaseFeed.class, UrlUtil.getUrl
                                (UrlUtil.GET_AGAIN_ORDER_WHAT), map, feed-> AllOrderActivity1.this.update(UrlUtil.GET_AGAIN_ORDER_WHAT, feed));
            }

            @Override
            public void onRemoveOrder(Nmr_OrderItem nmrOrderItem) {
                removeOrder(nmrOrderItem);
            }
        });
        mPullToRefreshView.setAdapter(orderListAdapter);
        initListener();
    }

    private void weChatGiftInfo(Nmr_OrderItem nmrOrderItem) {
        // There are three cases. An untyped order opens its detail screen. A typed order without
        // gift flag "1" loads gift order info. A typed order with flag "1" and share data asks for
        // confirmation, then shares to WeChat. With flag "1" but no share data, nothing happens.
        if (nmrOrderItem.getOrderType() != null) {
            if ("1".equals(nmrOrderItem.getShowWxSendGifts())) {
                // The tag check keeps a second dialog from stacking on top of one that is already
                // open.
                if (nmrOrderItem.getWxSendGiftsShare() != null && !CommonUtil.checkFragmentExist
                        ("CommonDialogFragment1", this)) {
                    CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance1( new
                                    OnDoubleButtonClickListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    // The share image, title, text and link are read from the
                                    // row's share data at the moment Sure is pressed.
                                    UMImage umImage = new UMImage(AllOrderActivity1.this,
                                            nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                    new ShareAction(AllOrderActivity1.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle())
                                            .withText(nmrOrderItem.getWxSendGiftsShare().getShareContent())
                                            .withMedia(umImage)
                                            .withTargetUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl()).share();
                                }
                            }, getString (R.string.open_weichat_tip), getString(R.string.cancel),
                            getString(R.string.open)), "CommonDialogFragment1",
                            this);
                }
            } else {
                loadOrderInfo(nmrOrderItem.getOrderId());
            }
        } else {
            OrderInfoActivity.actionStart(nmrOrderItem,nmrOrderItem.getOrderSubSn());
        }
    }

    private void confirmReceived(Nmr_OrderItem nmrOrderItem) {
        // Sure reads this field, not the parameter, so the order sent is whichever item the field
        // holds when Sure is pressed. The POST_CONFIRM_RECEIVE_WHAT branch in update reads the
        // same field again.
        this.nmrOrderItem = nmrOrderItem;
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment1", this)) {
            CommonUtil.initDialogFragment(CommonDialogFragment1.newInstance(
                    new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            Map<String, String> mapData = new HashMap<>();
                            mapData.put("orderSn", AllOrderActivity1.this.nmrOrderItem.getOrderSubSn());
                            mapData.put("buyerId", Constant.MEMBERID);
                            mapData.put("buyerName", Constant.MEMBERNAME);
                            CoreManager.sendStringPost(UrlUtil.POST_CONFIRM_RECEIVE_WHAT,
                                    AllOrderActivity1.this, UrlUtil.getUrl(UrlUtil.POST_CONFIRM_RECEIVE_WHAT), mapData);
                        }
                    }, getString(R.string.confirm_receive2)),
                    "CommonDialogFragment1", this);
        }
    }

    private void lookLogistics(String orderSn) {
        ArrayMap<String, String> mapData = new ArrayMap<>();
        mapData.put("orderSn", orderSn);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_LOGISTICS_LIST_INFO, LogisticsListBean
                .class, UrlUtil.getUrl(UrlUtil.GET_LOGISTICS_LIST_INFO), mapData, feed -> update(UrlUtil.GET_LOGISTICS_LIST_INFO, feed));
    }

    private void onPay(Nmr_OrderItem nmrOrderItem) {
        // Kept in the field because the pay branch in update needs this order's class, gift flag
        // and share data when the reply comes back.
        this.nmrOrderItem = nmrOrderItem;
        Map<String, String> mapData = new HashMap<>();
        // Type "11" orders pay through request POST_GIFT_TO_PAY_WHAT, sending orderId under the
        // "orderSn" key plus flag "11". All other orders send the sub-order number through request
        // POST_GO_PAY_WHAT. The two codes pick different branches in update.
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
            CoreManager.sendStringPost(UrlUtil.POST_GO_PAY_WHAT, this,
                    UrlUtil.getUrl(UrlUtil.POST_GO_PAY_WHAT), mapData);
        }
    }

    private void deleteOrder(Nmr_OrderItem nmrOrderItem) {
        // The field is set here as well, but onSure below builds its request from the captured
        // parameter.
        this.nmrOrderItem = nmrOrderItem;
        if (!CommonUtil.checkFragmentExist("CommonDialogFragment3", this)) {
            Nmr_Common_Entity1 entity1 = new Nmr_Common_Entity1();
            entity1.setTitle(getString(R.string.confirm_cancel_order));
            entity1.setContent(getString(R.string.after_cancel_order));
            entity1.setBtnText1(getString(R.string.cancel));
            entity1.setBtnText2(getString(R.string.confirm));
            CommonUtil.initDialogFragment(CommonDialogFragment3.newInstance(
                    new OnDoubleButtonClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            Map<String, String> mapData = new HashMap<>();
                            // Type "11" orders are cancelled through request
                            // POST_CANCEL_GIFT_ORDER_WHAT with only the orderId. Other orders use
                            // request GET_DELETE_ORDER_WHAT, sending the sub-order number as
                            // "orderParentSn" with buyer id and name.
                            if ("11".equals(nmrOrderItem.getOrderType())) {
                                mapData.put("orderId", nmrOrderItem.getOrderId());
                                onStringPost(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT, UrlUtil.getUrl(UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT), mapData);
                            } else {
                                mapData.put("orderParentSn", nmrOrderItem.getOrderSubSn());
                                mapData.put("buyerId", Constant.MEMBERID);
                                mapData.put("buyerName", Constant.MEMBERNAME);
                                CoreManager.sendStringPost(UrlUtil.GET_DELETE_ORDER_WHAT,
                                        AllOrderActivity1.this, UrlUtil.getUrl(UrlUtil.GET_DELETE_ORDER_WHAT), mapData);
                            }
                        }
                    }, entity1),
                    "CommonDialogFragment3",
                    this);
        }
    }

    /**
     * Removal leaves nmrOrderItem untouched. Its branch in update only reloads the list on success
     * and shows no toast.
     */
    private void removeOrder(Nmr_OrderItem nmrOrderItem) {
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
                    Map<String,String> mapData = new HashMap<>();
                    mapData.put("orderSn",nmrOrderItem.getOrderSubSn());
                    mapData.put("buyerId",Constant.MEMBERID);
                    mapData.put("buyerName",Constant.MEMBERNAME);

                    CoreManager.sendStringPost(UrlUtil.GET_REMOVE_ORDER_WHAT,
                            AllOrderActivity1.this
                            , UrlUtil.getUrl(UrlUtil.GET_REMOVE_ORDER_WHAT),
                            mapData);
                }
            },entity1), "CommonDialogFragment3", AllOrderActivity1.this);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {//上拉下拉的监听器
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh spinner closes after a fixed 1.5 seconds, whenever the reply
                // arrives. onPullDown then reloads page 1.
                mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
                onPullDown();
            }
        });

        // Reaching the last row asks for the next page; onPullUp decides whether one exists.
        mPullToRefreshView.setOnLastItemVisibleListener(() -> onPullUp());

        ivSearch.setOnClickListener(view -> {
            // Search opens with the current type, title and type data. The type data may still be
            // null.
            OrderSearchActivity.actionStart(this, mOrderType, mOrderDesc,allOrderTypeBean,true);
        });

    }

    /**
     * Requested once from onCreate. If the request fails, allOrderTypeBean stays null and the
     * title drop-down stays disabled.
     */
    private void getOrderTypeTab() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("buyerId", Constant.MEMBERID);
        AsyncInstance.getInstance().sendData2(this, UrlUtil.GET_ORDER_TYPE_WHAT, AllOrderTypeBean
                .class, UrlUtil.getUrl(UrlUtil.GET_ORDER_TYPE_WHAT), map, new AsyncInstance
                .OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                allOrderTypeBean = (AllOrderTypeBean) feed;
            }
        });
    }

    private void showOrderPop(View view) {
        // Copies into fresh lists, so a missing list in the reply gives the pop-up an empty list
        // instead of null.
        List<AllOrderTypeBean.CommonOrderListBean> mNormalOrderList = new ArrayList<>();
        List<AllOrderTypeBean.OtherOrderListBean> mOtherOrderList = new ArrayList<>();
        if (CommonUtil.isNotEmpty(allOrderTypeBean.getCommonList())) {
            mNormalOrderList.addAll(allOrderTypeBean.getCommonList());
        }
        if (CommonUtil.isNotEmpty(allOrderTypeBean.getOtherList())) {
            mOtherOrderList.addAll(allOrderTypeBean.getOtherList());
        }

        AllOrderPopWindow orderPopWindow = new AllOrderPopWindow(AllOrderActivity1.this, view, mNormalOrderList,
                mOtherOrderList);
        orderPopWindow.show();

        //设置popWindow显示和消失箭头的动画
        final ObjectAnimator animator = ObjectAnimator.ofFloat(ivDownOrUp, "rotation", 0.0f, 180.0f);
        animator.setDuration(400);
        animator.start();
        // The gray overlay appears only if the pop-up is actually showing, and the dismiss
        // listener hides it again.
        if (orderPopWindow.isShowing()) {
            viewGrayBackground.setVisibility(View.VISIBLE);
        }

        orderPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivDownOrUp, "rotation",
                        180.0f, 360.0f);
                animator.setDuration(400);
                animator.start();
                viewGrayBackground.setVisibility(View.GONE);
            }
        });

        orderPopWindow.setOnOrderItemClickListener(new AllOrderPopWindow.OnOrderItemClickListener() {
            @Override
            public void onNormalItemClick(View item, int position, String orderType, String orderDesc) {
                // Picking a normal type reloads page 1 under that type. The title and mOrderDesc
                // follow, so search sees the same choice.
                tvCenterTile.setText(orderDesc);
                mOrderDesc = orderDesc;
                mOrderType = orderType;
                initVariable();//刷新列表
            }

            @Override
            public void onOtherItemClick(View view, int position, String orderType) {
                // Other order kinds open their own screens; an unrecognised type does nothing.
                if (orderType.equals("ecofarm")) {
                    EcologyMyOrderActivity.actionStart();
                } else if (orderType.equals("freeeat")) {
                    TasteActivity.actionStart(AllOrderActivity1.this, 2, 1);
                } else if (orderType.equals("tourism")) {
                    MyJourneyActivity.actionStart(0);
                } else if (orderType.equals("villagehelp")) {
                    MyProjectActivity.actionStart(AllOrderActivity1.this, 1);
                } else if (orderType.equals("giftCard")) {
                    MyLiQuanActivity.actionStart(true, AllOrderActivity1.this);
                } else if (orderType.equals("collage")) {
                    startActivity(new Intent(AllOrderActivity1.this, GroupBugOrderActivity.class));
                }
            }
        });
    }

    private void loadOrderInfo(String orderId) {
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("orderId",orderId);
        // The reply opens the gift order detail screen through the POST_GIFT_ORDER_INFO_WHAT
        // branch of update.
        AsyncInstance.getInstance().sendData2(this,UrlUtil.POST_GIFT_ORDER_INFO_WHAT,NmrGiftOrderInfo.class,UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT),map,feed -> update(UrlUtil.POST_GIFT_ORDER_INFO_WHAT,feed) );
    }

    private void toMainPage() {
        // Both the back image and the hardware back key only close this screen.
        finish();
    }

    //上拉加载
    @Override
    public void onPullUp() {
        // For example, page 1 returned 12 orders, so 12 >= 1*12 and page 2 is requested. If page 2
        // returns 12 more, the list holds 24 >= 2*12 and page 3 may follow. Any short page stops
        // further requests. A null list never pages.
        if (currentOrderList != null && currentOrderList.size() >= (pageNow * 12)) {

            // Raised before the request is sent, and not lowered if that page comes back empty or
            // fails.
            pageNow++;

            // A form-encoded body built by hand. It carries member, type and page number, and no
            // searchKey.
            String data = "memberId=" + Constant.MEMBERID + "&orderType=" + mOrderType + "&pnum=" + pageNow;
            OrderListAsyncTask task = new OrderListAsyncTask();
            // Kept so that a refresh or onDestroy can cancel it.
            mPageTask = task;

            AppLog.e("-----上拉加载---data=" + data);

            task.execute(UrlUtil.getUrl(UrlUtil.ALL_ORDER_SEARCH_WHAT), data);

        }
    }

    //下拉刷新
    @Override
    public void onPullDown() {
        initVariable();
    }

    /**
     * Sends nothing when not logged in, so the empty page stays visible. Always requests page 1:
     * pageNow is reset to 1 first.
     */
    private void initVariable() {
        pageNow = 1;
        // cancel(false) lets a running request finish, but AsyncTask then skips onPostExecute. An
        // old page is therefore not appended to the freshly loaded list.
        if (mPageTask != null) {
            mPageTask.cancel(false);
        }
        if (CommonUtil.checkLogin()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("memberId", Constant.MEMBERID);
            map.put("orderType", mOrderType);
            map.put("searchKey","");
            map.put("pnum", String.valueOf(pageNow));

            // The reply replaces nmrAllOrder in update, which discards any pages appended before
            // it.
            AsyncInstance.getInstance().sendData2(this, UrlUtil.ALL_ORDER_SEARCH_WHAT, NmrAllOrderBean.class,
                    UrlUtil.getUrl(UrlUtil.ALL_ORDER_SEARCH_WHAT),
                    map, feed -> update(UrlUtil.ALL_ORDER_SEARCH_WHAT, feed));
        }
    }

    private void go2Rate() {
        Intent intent = new Intent(this, OrderCommentActivity.class);
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        // Lists only the first store's goods, each tagged with that store's id and the item's
        // sub-order number. For example, a first store with two goods gives two entries.
        // getOrder_store() must hold at least one store.
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0)
                .getGoodsList()) {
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
     * Dispatches each reply by its request code. A code with no case below only hides the empty
     * page.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) {
            if (UrlUtil.ALL_ORDER_SEARCH_WHAT == what) {
                AppLog.e("----------内容为空啊-------");
                layoutDefaultPage.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any non-null feed hides the empty page, whichever request it answers. Only a null answer
        // to the list request (ALL_ORDER_SEARCH_WHAT) brings the empty page back; null answers to
        // other requests are ignored.
        layoutDefaultPage.setVisibility(View.GONE);
        switch (what) {
            case UrlUtil.ALL_ORDER_SEARCH_WHAT: {
                // A fresh page 1 replaces the previous data, including pages that
                // OrderListAsyncTask appended.
                nmrAllOrder = (NmrAllOrderBean) feed;
                initData();
                break;
            }
            case UrlUtil.GET_SHOPPING_CAR_WHAT: {
                Nmr_CarList nmrCarList = (Nmr_CarList) feed;
                CartInstance.getInstance().setCarList(nmrCarList);
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            }
            // Re-buy success is not checked against isFlag. Any non-null reply fetches the cart
            // (GET_SHOPPING_CAR_WHAT), and that reply then stores the cart and opens CartActivity.
            case UrlUtil.GET_AGAIN_ORDER_WHAT:{
                // The cart URL gets the member name through String.format. This call passes no
                // context and no parameters.
                AsyncInstance.getInstance().sendData2(null, UrlUtil.GET_SHOPPING_CAR_WHAT, Nmr_CarList.class, String.format(UrlUtil
                        .getUrl(UrlUtil.GET_SHOPPING_CAR_WHAT), Constant.MEMBERNAME), null, cartFeed -> update(UrlUtil.GET_SHOPPING_CAR_WHAT,cartFeed));
            }break;

            case UrlUtil.GET_DELETE_ORDER_WHAT:
                // A successful cancel (GET_DELETE_ORDER_WHAT or POST_CANCEL_GIFT_ORDER_WHAT)
                // reloads the list so the order's new state shows.
                AppToast.showToast((feed.getInfo()));
                if (feed.isFlag()) {
                    initVariable();
                }
                break;
            case UrlUtil.POST_CANCEL_GIFT_ORDER_WHAT:
                AppToast.showToast((feed.getInfo()));
                if (feed.isFlag()) {
                    initVariable();
                }
                break;
            case UrlUtil.POST_GO_PAY_WHAT:
            case UrlUtil.POST_GIFT_TO_PAY_WHAT:
                // Only type "11" orders reach POST_GIFT_TO_PAY_WHAT; their type is forced to "6".
                // With the gift flag "1" the share data is passed along to the pay screen, so
                // getWxSendGiftsShare() must be non-null then.
                if (feed.isFlag()) {
                    // Both pay requests are expected to reply with an Nmr_OrderConfirmResponse.
                    Nmr_OrderConfirmResponse response = (Nmr_OrderConfirmResponse) feed;
                    if (response != null) {
                        if (what == UrlUtil.POST_GIFT_TO_PAY_WHAT) {
                            if ("1".equals(nmrOrderItem.getShowWxSendGifts())) { //微信赠送
                                // The gift path sets from to 4 before the pay screen opens with
                                // the response and the share data.
                                response.setFrom(4);
                                response.setOrderType("6");

                                Intent intent = new Intent(AllOrderActivity1.this, SelectPayTypeActivity.class);
                                intent.putExtra("response", response);

                                NmrWeiChatGiftToPay.ShareDataBean shareDataBean = new NmrWeiChatGiftToPay
                                        .ShareDataBean();
                                shareDataBean.setShareContent(nmrOrderItem.getWxSendGiftsShare()
                                        .getShareContent());
                                shareDataBean.setShareTitle(nmrOrderItem.getWxSendGiftsShare().getShareTitle());
                                shareDataBean.setShareImg(nmrOrderItem.getWxSendGiftsShare().getShareImg());
                                shareDataBean.setShareUrl(nmrOrderItem.getWxSendGiftsShare().getShareUrl());
                                shareDataBean.setShareNDDesc(nmrOrderItem.getWxSendGiftsShare().getShareNDDesc()
                                );
                                shareDataBean.setShareNDTip(nmrOrderItem.getWxSendGiftsShare().getShareNDTip());
                                intent.putExtra("share", shareDataBean);
                                startActivity(intent);
                            } else {
                                response.setOrderType("6");
                                SelectPayTypeActivity.actionStart(response);
                            }
                        } else {
                            // For ordinary orders the pay type comes from orderClass: 1 gives "2",
                            // 3 gives "4", 4 gives "3", 50 gives "5", and any other number gives
                            // "1". For example, orderClass "3" opens the pay screen with type "4".
                            // A blank orderClass leaves the type the server sent.
                            String orderClass = nmrOrderItem.getOrderClass();
                            if (StrUtil.isNotBlank(orderClass)) {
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
                                        break;
                                }
                            }
                            SelectPayTypeActivity.actionStart(response);
                        }
                    }
                }
                break;
            case UrlUtil.POST_CONFIRM_RECEIVE_WHAT:
                // The server's message is shown whether or not the confirmation succeeded. Only
                // success opens the completion screen, with the stored order's goods and the
                // points from the reply.
                AppToast.showToast(feed.getInfo());
                if (feed.isFlag()) {
                    Nmr_Magic_Bean_Points points = (Nmr_Magic_Bean_Points) feed;
                    OrderCompleteActivity.actionStart(initGoodsList(), nmrOrderItem.getOrderSubSn(), points.getPoints());
                }
                break;
            case UrlUtil.GET_LOGISTICS_LIST_INFO:
                // A failed reply is silent. A successful reply with no logistics entries shows an
                // error toast instead of opening the list.
                if (feed.isFlag()) {
                    LogisticsListBean nmrLogistics = (LogisticsListBean) feed;
                    if (nmrLogistics != null) {
                        if (CommonUtil.isNotEmpty(nmrLogistics.getData())) {
                            Intent intent = new Intent(AllOrderActivity1.this, LogisticsListActivity.class);
                            intent.putExtra("logistics", nmrLogistics);
                            startActivity(intent);
                        } else {
                            AppToast.showToast("物流信息错误！");
                        }
                    }
                }
                break;

            case UrlUtil.POST_GIFT_ORDER_INFO_WHAT: {
                NmrGiftOrderInfo gift = (NmrGiftOrderInfo) feed;
                // Any non-null gift info opens the detail screen; isFlag is not checked on this
                // path.
                GiftsOrderInfoActivity.actionStart(gift);
                break;
            }
            case UrlUtil.GET_REMOVE_ORDER_WHAT:{

                if(feed.isFlag()){
                    initVariable();
                }
            }break;
        }

    }

    /**
     * Builds the same list as go2Rate, from the first store of nmrOrderItem, for the completion
     * screen shown after receipt is confirmed.
     */
    private Nmr_Wait_Eva_Goods_List initGoodsList() { //评价
        Nmr_Wait_Eva_Goods_List mList = new Nmr_Wait_Eva_Goods_List();
        List<Nmr_Wait_Eva_Goods> list = new ArrayList<>();
        for (Nmr_Order_GoodsList nmr_order_goodsList : nmrOrderItem.getOrder_store().get(0)
                .getGoodsList()) {
            Nmr_Wait_Eva_Goods nmr_wait_eva_goods = new Nmr_Wait_Eva_Goods();
            nmr_wait_eva_goods.setGoodsImage(nmr_order_goodsList.getGoodsImage());
            nmr_wait_eva_goods.setGoodsId(nmr_order_goodsList.getGoodsId());
            nmr_wait_eva_goods.setGoodsName(nmr_order_goodsList.getGoodsName());
            nmr_wait_eva_goods.setOrderSn(nmrOrderItem.getOrderSubSn()); //子订单号
            nmr_wait_eva_goods.setGoodsNum(String.valueOf(nmr_order_goodsList.getGoodsNum()));
            nmr_wait_eva_goods.setStoreId(String.valueOf(nmrOrderItem.getOrder_store().get(0).getStoreId()));
            list.add(nmr_wait_eva_goods);
        }
        mList.setNoEvaList(list);
        return mList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here. Repeats from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            toMainPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches use the item stored in nmrOrderItem.
        if (resultCode == RESULT_OK && requestCode == 6) {
            if (data != null) {
                // Applies to request code 6 with RESULT_OK. If both extras are present, only the
                // detail screen opens.
                if (data.hasExtra("query_order")) {
                    OrderInfoActivity.actionStart(nmrOrderItem.getOrderSubSn());
                } else if (data.hasExtra("go_to_rate")) {
                    go2Rate();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first show and on each return to this screen, so the list reloads from page 1
        // each time and paging starts over.
        initVariable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(String event) {
        // On "FinishActivity" this screen posts MessageDealMainJump with 2 and then closes. Any
        // other string is ignored.
        if (event.equals("FinishActivity")) {
            AppLog.w("===AllOrderActivity1==event=" + event);
            EventBus.getDefault().post(new MessageDealMainJump("MainActivityJumpToFragment", 2));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        if (mPageTask != null) {
            // Cancelling here stops a late page from reaching onPostExecute and initData after the
            // screen is gone.
            mPageTask.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * Loads pages 2 and later off the main thread. Its two parameters are the URL and the
     * form-encoded body that onPullUp builds.
     */
    class OrderListAsyncTask extends AsyncTask<String, Void, NmrAllOrderBean> {

        @Override
        protected NmrAllOrderBean doInBackground(String... params) {
            // This local shadows the field of the same name. The field is only touched in
            // onPostExecute.
            NmrAllOrderBean nmrAllOrder = null;
            try {
                JSONObject jsonObject = ConnUtil.postConn(params[0], params[1]);
                if (jsonObject != null) {
                    // Only the reply's "data" member is parsed by fastjson into the bean. A null
                    // reply from ConnUtil.postConn or a JSONException leaves the result null.
                    nmrAllOrder = JSON.parseObject(jsonObject.getString("data"), NmrAllOrderBean.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return nmrAllOrder;
        }

        @Override
        protected void onPostExecute(NmrAllOrderBean nmr_all_order) {
            if (nmr_all_order != null) {
                // The page is merged only when status is "all". For any other status, a non-null
                // page is dropped without a message.
                if ("all".equals(status)) {
                    // Appends to the list held by the field, which is also currentOrderList.
                    // initData then passes that list to the adapter again.
                    nmrAllOrder.getData().addAll(nmr_all_order.getData());
                    // A short page is only logged. For example, a page 2 of 5 orders leaves 17 <
                    // 2*12, so onPullUp requests nothing more.
                    if (nmr_all_order.getData().size() < 12) {
                        AppLog.e("-----上拉加载---小于12--");

                    }
                    initData();
                }
            } else {
                // A null result, from a failed request or a parse error, is reported as no more
                // data. pageNow keeps the value onPullUp gave it.
                AppLog.e("-----上拉加载---没有更多数据了--");
                AppToast.showToast("没有更多数据了");
            }
        }
    }

    private void initData() {
        // Does nothing while nmrAllOrder is null. An empty or null list shows the empty page and
        // leaves the adapter as it was; otherwise the list goes to the adapter.
        if (nmrAllOrder != null) {
            currentOrderList = nmrAllOrder.getData();

            AppLog.e("----------initData-------currentOrderList="
                    + (currentOrderList == null ? 0 : currentOrderList.size()));
            if (CommonUtil.isEmpty(currentOrderList)) {
                layoutDefaultPage.setVisibility(View.VISIBLE);
            } else {
                layoutDefaultPage.setVisibility(View.GONE);
                orderListAdapter.setNmrOrderItems(currentOrderList);
            }
        }
    }
}
