/*
 * Shows one category of the member's messages (customer service, assets, orders, system notices or
 * chat), picked by the int extra "data" that is read into value. loadData posts that category's
 * request with either a page id or a size. update stores the typed reply in a per-category field
 * and calls sortData, which turns each entry into a Nmr_Message_Standard_Item, appends it to list
 * and hands list to the adapter. Tapping a row opens a screen chosen by the category and the row's
 * data, and a long press on an asset row offers to delete it. Pull-to-refresh clears the rows and
 * reloads them, and reaching the last row asks for the next page of 12.
 */
package com.obsalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.address.ImportAddressActivity;
import com.obsalia.activity.blackcard.BlackCardNotificationActivity;
import com.obsalia.activity.gifts.GiftsOrderInfoActivity;
import com.obsalia.activity.home.HomeTopicInfoActivity;
import com.obsalia.activity.lxb.ProjectInfoActivity;
import com.obsalia.activity.lxb.SupportDetailActivity;
import com.obsalia.activity.magicbean.MyMagicBeanActivity;
import com.obsalia.activity.order.AllOrderActivity1;
import com.obsalia.activity.order.OrderInfoActivity;
import com.obsalia.activity.order.OrderRefundActivity;
import com.obsalia.adapter.MessageListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.Nmr_Customer_Index;
import com.obsalia.entity.Nmr_Customer_Index_List;
import com.obsalia.entity.Nmr_Message_Standard_Item;
import com.obsalia.entity.Nmr_Message_System;
import com.obsalia.entity.Nmr_My_Coupons_Item;
import com.obsalia.entity.Nmr_My_Coupons_List;
import com.obsalia.entity.Nmr_Order_Msg_Item;
import com.obsalia.entity.Nmr_Order_Msg_List;
import com.obsalia.entity.Nmr_System_Message_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知详情：资产、系统通知、订单、客服消息
 */
public class OrderNotificationActivity extends BaseNoLoadingActivity {
    private PullToRefreshListView listView;
    private MessageListViewAdapter adapter;
    /**
     * Rows shown by the adapter. Refresh and a successful delete replace it with a new list, so
     * the adapter must be given the new list each time.
     */
    private List<Nmr_Message_Standard_Item> list;
    /**
     * Last reply for each category. update sets the matching field just before sortData reads it.
     */
    private Nmr_Order_Msg_List nmrOrderMsgList;
    /**
     * Order items behind the rows of list, in the same order. sortData adds to both together, so
     * index position - 1 works for both, and the refresh listener resets both.
     */
    private List<Nmr_Order_Msg_Item> orderMsgItems = new ArrayList<>();
    private Nmr_System_Message_List systemMessageList;
    private Nmr_My_Coupons_List nmrMyCouponsList;
    private Nmr_Customer_Index_List customerIndexList;
    /**
     * Empty-state view. initComponent sets its text by category.
     */
    LinearLayout layoutDefaultPage;
    TextView tvDefaultContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notification);
        initComponent();
    }

    /**
     * Must run after setContentView because it looks views up. The listeners are attached before
     * value is read from the intent; this is fine because they only read value when they fire. The
     * first request is sent last, once value is set.
     */
    public void initComponent() {
        layoutDefaultPage = (LinearLayout) findViewById(R.id.layout_default_page);
        // Shown from the start, so the empty state stays until a reply puts rows into list.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        ImageView imgDefault = (ImageView) findViewById(R.id.image_default_view);
        imgDefault.setImageResource(R.mipmap.iv_null_message);
        tvDefaultContent = (TextView) findViewById(R.id.tv_default_text);

        list = new ArrayList<>();
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        adapter = new MessageListViewAdapter(this);
        listView.setAdapter(adapter);
        ListView innerListView = listView.getRefreshableView();
        innerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only asset messages (1536) can be deleted. For every category the long press is
                // consumed, because true is returned.
                if (value == 1536) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            OrderNotificationActivity.this);
                    builder.setTitle(getResources().getString(R.string.sure_to_delete));
                    builder.setPositiveButton(
                            getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The delete request identifies the member and the message by
                                    // its mmId. Reply POST_DELETE_MSG_WHAT reloads the list.
                                    Map<String, String> deletemap = new HashMap<>();
                                    deletemap.put("mmMemberName", Constant.MEMBERNAME);
                                    deletemap.put("mmMemberId", Constant.MEMBERID);
                                    switch (value) {
                                        case 1536:
                                            // position is one ahead of the index in list, so the
                                            // row at position 1 is list.get(0). getId returns the
                                            // mmId that sortData copied from the coupons reply.
                                            deletemap.put("mmId", list.get(position - 1).getId());
                                            CoreManager.sendJsonPost(UrlUtil.POST_DELETE_MSG_WHAT, OrderNotificationActivity.this, UrlUtil.getUrl(UrlUtil.POST_DELETE_MSG_WHAT), deletemap);
                                            break;
                                    }
                                }
                            });
                    builder.setNegativeButton(getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    builder.create().show();
                }
                return true;
            }
        });
        innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order rows are read from orderMsgItems, which holds the order item behind each
                // row of list. The ddlx value picks the screen: "1" makes request
                // POST_GIFT_ORDER_INFO_WHAT and opens the gift order screen from its reply, "0"
                // opens OrderInfoActivity directly, and any other value does nothing.
                if (value == 1538 && orderMsgItems.get(position - 1).getOrderSn() != null) {
                    if ("1".equals(orderMsgItems.get(position - 1).getDdlx())) {
                        loadOrderInfo(orderMsgItems.get(position - 1).getOrderSn());
                    } else if ("0".equals(orderMsgItems.get(position - 1).getDdlx())) {
                        OrderInfoActivity.actionStart(orderMsgItems.get(position - 1).getOrderSn());
                    }
                } else if (value == 1540) {
                    Intent intent = new Intent();
                    // 按客服消息类型跳转到对应页面
                    switch (list.get(position - 1).mm_msg_type) {
                        case 0:
                            intent.setClass(OrderNotificationActivity.this, MyCouponsActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(OrderNotificationActivity.this, MyMagicBeanActivity.class);
                            startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(OrderNotificationActivity.this, AllOrderActivity1.class);
                            intent.putExtra("data", "all");
                            startActivity(intent);
                            break;
                        case 101:
                        case 102:
                        case 104:
                        case 105:
                            // These types and 114 all open the topic screen with the row's
                            // mm_msg_obj_id.
                            HomeTopicInfoActivity.actionStart(list.get(position - 1).mm_msg_obj_id);
                            break;
                        case 130:
                            intent = new Intent(OrderNotificationActivity.this, OrderRefundActivity.class);
                            startActivity(intent);
                            break;
                        case 113:
                            intent = new Intent(OrderNotificationActivity.this, BecomeSellerActivity.class);
                            startActivity(intent);
                            break;
                        case 111:
                            // 111 and 112 open the same detail screen with mm_msg_obj_id and
                            // differ only in the source flag passed.
                            SupportDetailActivity.actionStart(OrderNotificationActivity.this, list.get(position - 1).mm_msg_obj_id, SupportDetailActivity.FROM_SUPPORT_RECORD);
                            break;
                        case 112:
                            SupportDetailActivity.actionStart(OrderNotificationActivity.this, list.get(position - 1).mm_msg_obj_id, SupportDetailActivity.FROM_MY_SUPPORT_PROJECT);
                            break;
                        case 114:
                            HomeTopicInfoActivity.actionStart(list.get(position - 1).mm_msg_obj_id);
                            break;
                        case 116:
                        case 117:
                            ProjectInfoActivity.actionStart(list.get(position - 1).mm_msg_obj_id);
                            break;
                        case 118:
                        case 119:
                            intent = new Intent(OrderNotificationActivity.this, BlackCardNotificationActivity.class);
                            startActivity(intent);
                            break;
                        case 201:
                        case 202:
                            intent = new Intent(OrderNotificationActivity.this, RealNameVerificationActivity.class);
                            startActivity(intent);
                            break;
                        case 500:
                            intent = new Intent(OrderNotificationActivity.this, ImportAddressActivity.class);
                            startActivity(intent);
                            break;

                    }

                }
            }
        });


        // A missing extra gives -1, which matches no case here or in loadData, so the title stays
        // empty, no request is sent and the empty page remains. 1539 sets a title and empty text,
        // but loadData has no branch for it, so nothing is loaded.
        value = getIntent().getIntExtra("data", -1);
        String title = new String();
        switch (value) {
            case 1540://客服
                title = getString(R.string.customer_service_ms_mu);
                tvDefaultContent.setText(getString(R.string.no_cs_message_yet));
                break;
            case 1536://资产
                title = getString(R.string.asstes);
                tvDefaultContent.setText(getString(R.string.no_asset_message_yet));
                break;
            case 1538://订单
                title = getString(R.string.order_notification);
                tvDefaultContent.setText(getString(R.string.no_order_message_yet));
                break;
            case 1539://聊天消息
                title = getString(R.string.message);
                tvDefaultContent.setText(getString(R.string.no_chat_message_yet));
                break;
            case 1537://系统通知
                title = getString(R.string.notice);
                tvDefaultContent.setText(getString(R.string.no_system_message_yet));
                break;

        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_title);
        tvTitle.setText(title);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The spinner stops after a fixed 1500 ms, whether or not the reply has arrived.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1500);
                // Refresh starts from an empty list and sends size=0, not a page id. The adapter
                // is given the emptied list at once.
                list = new ArrayList<>();
                orderMsgItems = new ArrayList<>();
                adapter.setList(list);
                loadData(list.size(), null);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // 每页 12 条，列表满页时加载下一页
                if (list.size() % 12 == 0 && list.size() > 0) {
                    BigDecimal bd = new BigDecimal(list.size());
                    // The quotient is exact because the size is a multiple of 12, so
                    // BigDecimal.divide does not throw for a non-terminating result.
                    bd = bd.divide(new BigDecimal(12));
                    loadData(null, bd.add(new BigDecimal(1)).intValue());
                }
            }
        });
        // First page, requested by id rather than by size.
        loadData(null, 1);
    }

    /**
     * Category code from the extra "data": 1536 assets, 1537 system notices, 1538 orders, 1539
     * chat and 1540 customer service, as the branches in initComponent mark them. It is 0 until
     * initComponent reads it.
     */
    private int value;

    /**
     * Request POST_GIFT_ORDER_INFO_WHAT sends the order serial number under the key "orderId". Its
     * reply is handled in update.
     */
    private void loadOrderInfo(String orderSn) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderSn);
        onStringPost(UrlUtil.POST_GIFT_ORDER_INFO_WHAT, UrlUtil.getUrl(UrlUtil.POST_GIFT_ORDER_INFO_WHAT), map);
    }

    /**
     * One of size or id is expected. If both are given, only size is sent; if both are null,
     * neither key is sent. The member keys differ by category: customer service sends mmMemberId
     * and mmMemberName, assets memberId and memberName, orders only buyerId, and system notices
     * none. update handles each reply by the same what code used here.
     */
    private void loadData(Integer size, Integer id) {
        switch (value) {
            case 1540://代表客服
                Map<String, String> map = new HashMap<String, String>();
                map.put("mmMemberId", Constant.MEMBERID);
                map.put("mmMemberName", Constant.MEMBERNAME);
                if (size != null)
                    map.put("size", String.valueOf(size));
                else if (id != null)
                    map.put("id", String.valueOf(id));
                CoreManager.sendStringPost(UrlUtil.POST_CUSTOMER_INDEX_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_CUSTOMER_INDEX_WHAT), map);
                break;
            case 1536://资产
                Map<String, String> mapData1 = new HashMap<String, String>();
                mapData1.put("memberId", Constant.MEMBERID);
                mapData1.put("memberName", Constant.MEMBERNAME);
                if (size != null)
                    mapData1.put("size", String.valueOf(size));
                else if (id != null)
                    mapData1.put("id", String.valueOf(id));
                CoreManager.sendStringPost(UrlUtil.POST_SELECT_MY_COUPONS_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_SELECT_MY_COUPONS_WHAT), mapData1);
                break;
            case 1538://订单
                Map<String, String> mapData2 = new HashMap<String, String>();
                mapData2.put("buyerId", Constant.MEMBERID);
                if (size != null)
                    mapData2.put("size", String.valueOf(size));
                else if (id != null)
                    mapData2.put("id", String.valueOf(id));
                CoreManager.sendStringPost(UrlUtil.POST_SELECT_ALL_ORDER_STATE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_SELECT_ALL_ORDER_STATE_WHAT), mapData2);
                break;
            case 1537:
                Map<String, String> mapData = new HashMap<String, String>();
                if (size != null)
                    mapData.put("size", String.valueOf(size));
                else if (id != null)
                    mapData.put("id", String.valueOf(id));
                CoreManager.sendStringPost(UrlUtil.POST_SELECT_ALL_SYSMSG_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_SELECT_ALL_SYSMSG_WHAT), mapData);
                break;
        }
    }

    /**
     * A null feed is ignored. For the four list replies, a null or empty list skips sortData, so
     * the rows, the adapter and the visibility of both views stay as they were.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            switch (what) {
                case UrlUtil.POST_CUSTOMER_INDEX_WHAT:
                    customerIndexList = (Nmr_Customer_Index_List) feed;
                    if (customerIndexList.getList() != null && customerIndexList.getList().size() > 0) {
                        sortData();
                    }
                    break;
                case UrlUtil.POST_SELECT_ALL_ORDER_STATE_WHAT://我的订单
                    nmrOrderMsgList = (Nmr_Order_Msg_List) feed;
                    if (nmrOrderMsgList.getOrderMsgList() != null && nmrOrderMsgList.getOrderMsgList().size() > 0) {
                        sortData();
                    }
                    break;
                case UrlUtil.POST_SELECT_ALL_SYSMSG_WHAT://系统通知
                    systemMessageList = (Nmr_System_Message_List) feed;
                    if (systemMessageList.getSystemMessageList() != null && systemMessageList.getSystemMessageList().size() > 0) {
                        sortData();
                    }
                    break;
                case UrlUtil.POST_SELECT_MY_COUPONS_WHAT://我的资产
                    nmrMyCouponsList = (Nmr_My_Coupons_List) feed;
                    if (nmrMyCouponsList.getMyCouponsList() != null && nmrMyCouponsList.getMyCouponsList().size() > 0) {
                        sortData();
                    }
                    break;
                case UrlUtil.POST_DELETE_MSG_WHAT://删除资产消息
                    if (feed.isFlag()) {
                        // loadData runs before list is replaced, so the size it sends is the row
                        // count before the delete. The rows are then cleared and the empty page
                        // shown until that reply's entries come back through sortData.
                        loadData(list.size(), null);
                        list = new ArrayList<>();
                        adapter.setList(list);
                        setvisiblity();
                    }
                    break;
                case UrlUtil.POST_GIFT_ORDER_INFO_WHAT:
                    // The reply is cast to the gift order type and passed straight to the gift
                    // order screen.
                    NmrGiftOrderInfo giftOrderInfo = (NmrGiftOrderInfo) feed;
                    GiftsOrderInfoActivity.actionStart(giftOrderInfo);
                    break;
            }
        }
    }

    /**
     * Reads only the stored reply for the current category, so it depends on update having just
     * set that field. An entry is not added when list.contains already finds an equal item, which
     * leaves the earlier row in place. setvisiblity runs after each entry, and the adapter is
     * given list at the end even if no row was added.
     */
    public void sortData() {
        switch (value) {
            case 1540:
                for (Nmr_Customer_Index nmrCustomerIndex : customerIndexList.getList()) {
                    Nmr_Message_Standard_Item nmrMessageStandardItem = new Nmr_Message_Standard_Item();
                    nmrMessageStandardItem.setContent(nmrCustomerIndex.getMm_msg_content());
                    nmrMessageStandardItem.setTime(nmrCustomerIndex.getMm_msg_sendtime());
                    nmrMessageStandardItem.setTitle(nmrCustomerIndex.getMm_msg_title());
                    // Type and object id are copied only for customer service rows, where the
                    // click listener switches on them.
                    nmrMessageStandardItem.mm_msg_type = nmrCustomerIndex.getMm_msg_type();
                    nmrMessageStandardItem.mm_msg_obj_id = nmrCustomerIndex.getMm_msg_obj_id();
                    if (!list.contains(nmrMessageStandardItem)) {
                        list.add(nmrMessageStandardItem);
                    }
                    setvisiblity();
                }
                break;
            case 1536:
                for (Nmr_My_Coupons_Item nmrMyCouponsItem : nmrMyCouponsList.getMyCouponsList()) {
                    Nmr_Message_Standard_Item nmrMessageStandardItem = new Nmr_Message_Standard_Item();
                    nmrMessageStandardItem.setContent(nmrMyCouponsItem.getContent());
                    nmrMessageStandardItem.setTime(nmrMyCouponsItem.getSendTime());
                    nmrMessageStandardItem.setTitle(nmrMyCouponsItem.getTitle());
                    // Only asset rows carry an id: the mmId that the delete request sends.
                    nmrMessageStandardItem.setId(nmrMyCouponsItem.getMmId());
                    if (!list.contains(nmrMessageStandardItem)) {
                        list.add(nmrMessageStandardItem);
                    }
                    setvisiblity();
                }
                break;
            case 1537:
                for (Nmr_Message_System nmrMessageSystem : systemMessageList.getSystemMessageList()) {
                    Nmr_Message_Standard_Item nmrMessageStandardItem = new Nmr_Message_Standard_Item();
                    nmrMessageStandardItem.setContent(nmrMessageSystem.getMessageContent());
                    nmrMessageStandardItem.setTime(nmrMessageSystem.getMessageSenddate());
                    // System notices use the fixed notice string as title instead of a title from
                    // the reply.
                    nmrMessageStandardItem.setTitle(getString(R.string.notice));
                    if (!list.contains(nmrMessageStandardItem)) {
                        list.add(nmrMessageStandardItem);
                    }
                    setvisiblity();
                }
                break;
            case 1538:
                for (Nmr_Order_Msg_Item nmrOrderMsgItem : nmrOrderMsgList.getOrderMsgList()) {
                    Nmr_Message_Standard_Item nmrMessageStandardItem = new Nmr_Message_Standard_Item();
                    nmrMessageStandardItem.setContent(nmrOrderMsgItem.getOrderContent());
                    nmrMessageStandardItem.setTime(nmrOrderMsgItem.getSendTime());
                    nmrMessageStandardItem.setTitle(nmrOrderMsgItem.getOrderTitle());
                    if (!list.contains(nmrMessageStandardItem)) {
                        list.add(nmrMessageStandardItem);
                        // Added only together with its row, so orderMsgItems stays index-aligned
                        // with list for the click listener.
                        orderMsgItems.add(nmrOrderMsgItem);
                    }
                    setvisiblity();
                }
                break;
        }
        adapter.setList(list);
    }

    /**
     * Shows the empty page and hides the list when list has no rows, and does the reverse
     * otherwise. A null list falls to the else branch, which shows the list view.
     */
    private void setvisiblity() {
        if (list != null && list.size() == 0) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            layoutDefaultPage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }
}
