/*
 * Shows one row per message category, each with its latest text and time, plus an unread badge on
 * the service row. Each start posts the member's ids, and the reply comes to update as an
 * Nmr_Message_List. Each category found in the reply is written through showRow. A tap on a row is
 * routed through onClick by view id, either to the conversation screen or to the notification list
 * with a category code.
 */
package com.obsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.im.ConversationNewActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Message_List;
import com.obsalia.entity.Nmr_Message_Order;
import com.obsalia.entity.Nmr_Message_System;
import com.obsalia.entity.Nmr_Order_Msg_Item;
import com.obsalia.entity.Nmr_Wdxm_Msg_Item;
import com.obsalia.entity.Nmr_im_Msg_Item;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.DateUtil;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心: one row per message category with its latest message. Chat opens the conversation
 * list; the other rows open OrderNotificationActivity with the category as "data" (1538 orders,
 * 1536 assets, 1537 system notices, 1540 customer service).
 */
public class MessageCenterActivity extends BaseNoLoadingActivity implements View.OnClickListener {

    /**
     * One content and time pair for each of the five rows; tvServiceNum is the unread badge of the
     * service row.
     */
    private TextView tvChatContent;
    private TextView tvChatTime;
    private TextView tvOrderContent;
    private TextView tvOrderTime;
    private TextView tvAssetsContent;
    private TextView tvAssetsTime;
    private TextView tvSystemContent;
    private TextView tvSystemTime;
    private TextView tvServiceContent;
    private TextView tvServiceTime;
    private TextView tvServiceNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initComponent();
    }

    private void initComponent() {
        NmrTitleBar1 titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.message_center_title));
        // All five rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.rl_message_center_chat).setOnClickListener(this);
        findViewById(R.id.rl_message_center_order).setOnClickListener(this);
        findViewById(R.id.rl_message_center_assets).setOnClickListener(this);
        findViewById(R.id.rl_message_center_system).setOnClickListener(this);
        findViewById(R.id.rl_message_center_service).setOnClickListener(this);
        tvChatContent = (TextView) findViewById(R.id.tv_message_center_chat_content);
        tvChatTime = (TextView) findViewById(R.id.tv_message_center_chat_time);
        tvOrderContent = (TextView) findViewById(R.id.tv_message_center_order_content);
        tvOrderTime = (TextView) findViewById(R.id.tv_message_center_order_time);
        tvAssetsContent = (TextView) findViewById(R.id.tv_message_center_assets_content);
        tvAssetsTime = (TextView) findViewById(R.id.tv_message_center_assets_time);
        tvSystemContent = (TextView) findViewById(R.id.tv_message_center_system_content);
        tvSystemTime = (TextView) findViewById(R.id.tv_message_center_system_time);
        tvServiceContent = (TextView) findViewById(R.id.tv_message_center_service_content);
        tvServiceTime = (TextView) findViewById(R.id.tv_message_center_service_time);
        tvServiceNum = (TextView) findViewById(R.id.tv_message_center_service_num);
    }

    /**
     * Loaded on every start, so the rows show what was read or deleted in the lists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("memberName", Constant.MEMBERNAME);
        // The member id is sent twice, under "memberId" and under "mmMemberId".
        map.put("mmMemberId", Constant.MEMBERID);
        CoreManager.sendStringPost(UrlUtil.POST_SELECT_MESSAGE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_SELECT_MESSAGE_WHAT), map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message_center_chat:
                // The chat row opens the conversation list and passes no extra.
                startActivity(new Intent(this, ConversationNewActivity.class));
                break;
            case R.id.rl_message_center_order:
                toNotification(1538);
                break;
            case R.id.rl_message_center_assets:
                toNotification(1536);
                break;
            case R.id.rl_message_center_system:
                toNotification(1537);
                break;
            case R.id.rl_message_center_service:
                toNotification(1540);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the category code into the extra "data" as an int and opens the notification list.
     */
    private void toNotification(int category) {
        Intent intent = new Intent(this, OrderNotificationActivity.class);
        intent.putExtra("data", category);
        startActivity(intent);
    }

    /**
     * A category the reply leaves out keeps the "no message" text.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        // The instanceof test rejects a null feed as well as a reply of any other type, so the
        // casts below cannot fail.
        if (what != UrlUtil.POST_SELECT_MESSAGE_WHAT || !(feed instanceof Nmr_Message_List)) {
            return;
        }
        Nmr_Message_List messageList = (Nmr_Message_List) feed;
        Nmr_im_Msg_Item imMsg = messageList.getImMsg();
        if (imMsg != null) {
            // Each category is filled only when its part is present, so one missing part does not
            // clear the other rows.
            showRow(tvChatContent, tvChatTime, imMsg.getContent(), imMsg.getSendTime());
        }
        Nmr_Message_Order orderMsg = messageList.getOrderMsg();
        if (orderMsg != null) {
            showRow(tvOrderContent, tvOrderTime, orderMsg.getOrderContent(), orderMsg.getSendTime());
        }
        Nmr_Order_Msg_Item moneyMsg = messageList.getMoneyMsg();
        if (moneyMsg != null) {
            showRow(tvAssetsContent, tvAssetsTime, moneyMsg.getOrderContent(), moneyMsg.getSendTime());
        }
        Nmr_Message_System systemMsg = messageList.getMessage();
        if (systemMsg != null) {
            // A send date of 0 means the system message was never set.
            showRow(tvSystemContent, tvSystemTime, systemMsg.getMessageContent(),
                    systemMsg.getMessageSenddate() == 0 ? null : systemMsg.getMessageSenddate());
        }
        Nmr_Wdxm_Msg_Item serviceMsg = messageList.getWdxmMsg();
        if (serviceMsg != null) {
            showRow(tvServiceContent, tvServiceTime, serviceMsg.getMm_msg_content(), serviceMsg.getMm_msg_sendtime());
            // The unread count is a string: only a value other than blank or "0" shows the badge.
            if (StrUtil.isNotBlank(serviceMsg.getNotReadNum()) && !"0".equals(serviceMsg.getNotReadNum())) {
                tvServiceNum.setText(serviceMsg.getNotReadNum());
                tvServiceNum.setVisibility(View.VISIBLE);
            } else {
                tvServiceNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blank content leaves the row's earlier text in place, while the time is always overwritten.
     * For example, content null and time null keeps the old text and clears the time; a time value
     * is formatted with FORMAT_YYYY_MM_DD_HH_MM.
     */
    private void showRow(TextView tvContent, TextView tvTime, String content, Long time) {
        if (StrUtil.isNotBlank(content)) {
            tvContent.setText(content);
        }
        tvTime.setText(time == null ? "" : DateUtil.formatLong2Tate(time, DateUtil.FORMAT_YYYY_MM_DD_HH_MM));
    }
}
