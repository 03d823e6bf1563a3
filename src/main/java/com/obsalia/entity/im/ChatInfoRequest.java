package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * A chat message the client sends over the IM socket (module 1, cmd 2).
 */
public class ChatInfoRequest implements Serializable {
    private long mgsId; // 消息ID, set by the server
    private int from; // 发送者用户ID
    private int to; // 接收者ID: seller_id or the peer member id
    private int chatType; // 1 store/seller chat, 3 member chat
    private int msgType; // 1 text, 3 video url, 4 image url, 5 goods json
    private String message;
    private String senderNickName;
    private String senderFace;

    public long getMgsId() {
        return mgsId;
    }

    public void setMgsId(long mgsId) {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderFace() {
        return senderFace;
    }

    public void setSenderFace(String senderFace) {
        this.senderFace = senderFace;
    }
}
