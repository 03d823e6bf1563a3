/*
 * Builds one chat message model from one of three sources: an outgoing ChatInfoRequest, an
 * incoming ChatInfoResponds, or an HttpChatRecord.DataBean. The constructors differ mainly in how
 * they fill sendType and msgTime. The first two stamp the current time and fix sendType at 1 or 2,
 * while the DataBean path keeps the record's own send time and derives sendType from its send-type
 * code and the current member id. No constructor sets state, info or isSendVisity; they change
 * only through their setters.
 */
package com.obsalia.entity.im;

import com.obsalia.util.Constant;

public class LocalChatInfo {

    private int mgsId;// 消息ID


    private int from;// ：用户ID

    private int to;// 接受者地址

    private String message;//内容

    private int chatType;

    private int msgType;

    private String senderNickName;//发送者昵称

    private String senderFace;


    private int state;

    private String info;
    /**
     * Starts false and is read or changed only through its accessor pair.
     */
    private boolean isSendVisity = false;

    public boolean isSendVisity() {
        return isSendVisity;
    }

    public void setSendVisity(boolean sendVisity) {
        isSendVisity = sendVisity;
    }

    private int sendType;// 发送消息类型 1 自己发送的消息 2 接收到的消息

    private long msgTime;// 消息发送时间


    public LocalChatInfo(ChatInfoRequest chatInfoRequest) {
        // A null argument skips every assignment, leaving ids at 0, strings null, and both
        // sendType and msgTime at 0, a sendType that is neither 1 nor 2.
        if (chatInfoRequest != null) {
            this.mgsId = (int) chatInfoRequest.getMgsId();
            this.from = chatInfoRequest.getFrom();
            this.chatType = chatInfoRequest.getChatType();
            this.message = chatInfoRequest.getMessage();
            this.msgType = chatInfoRequest.getMsgType();
            this.senderNickName = chatInfoRequest.getSenderNickName();
            this.senderFace = chatInfoRequest.getSenderFace();
            this.to = chatInfoRequest.getTo();
            // Stamped at construction rather than taken from the request, so the value reflects
            // when this object was built.
            this.msgTime = System.currentTimeMillis();
            this.sendType = 1;// 自己发送的消息
        }
    }

    public LocalChatInfo(ChatInfoResponds chatInfoResponds) {
        // Unlike the request constructor, this one never sets to, so it stays 0.
        if (chatInfoResponds != null) {
            this.mgsId = (int) chatInfoResponds.getMgsId();
            this.from = (int) chatInfoResponds.getFrom();
            this.chatType = chatInfoResponds.getMsgType();
            this.message = chatInfoResponds.getMessage();
            this.msgType = chatInfoResponds.getMsgType();
            this.senderNickName = chatInfoResponds.getSenderNickName();
            this.senderFace = chatInfoResponds.getSenderFace();
            this.msgTime = System.currentTimeMillis();
            this.sendType = 2;// 别人发来的消息
        }
    }

    /**
     * 构造通过http接口获取到的聊天信息
     *
     * @param dataBean 获取到的聊天信息
     */
    public LocalChatInfo(HttpChatRecord.DataBean dataBean) {
        // There is no null check, so a null dataBean throws NullPointerException on this first
        // call; callers must filter nulls out of the HttpChatRecord list.
        this.msgTime = dataBean.getIr_send_time();
        this.to = dataBean.getIr_receive_id();
        this.from = dataBean.getIr_sender_id();
        this.msgType = dataBean.getIr_msg_type();
        this.message = dataBean.getIr_msg_content();
        this.chatType = dataBean.getIr_send_type();
        this.mgsId = dataBean.getIr_id();
        this.senderFace = dataBean.getSender_face();
        this.senderNickName = dataBean.getSender_name();
        if (dataBean.getIr_send_type() == 2) {// 发送者为当前用户时视为自己发送的消息
            // Long.parseLong throws NumberFormatException if Constant.MEMBERID is not a decimal
            // number. For example, with MEMBERID "15", sender id 15 gives sendType 1 and sender id
            // 20 gives 2.
            this.sendType = Long.parseLong(Constant.MEMBERID) == dataBean.getIr_sender_id() ? 1 : 2;
        } else {
            // Every send-type code other than 2 lands here: 0 gives 1, while 1, 3 or a negative
            // code all give 2.
            this.sendType = dataBean.getIr_send_type() == 0 ? 1 : 2;
        }

    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSenderFace() {
        return senderFace;
    }

    public void setSenderFace(String senderFace) {
        this.senderFace = senderFace;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public int getMgsId() {
        return mgsId;
    }

    public void setMgsId(int mgsId) {
        this.mgsId = mgsId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
