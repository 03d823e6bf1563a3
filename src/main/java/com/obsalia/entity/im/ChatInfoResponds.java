/*
 * Holds one delivered chat message as plain fields with getters and setters. It carries the
 * sender, the message kind and its text, but no recipient or chat type.
 */
package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * A chat message the IM socket delivers to the client (module 1, cmd 2).
 */
public class ChatInfoResponds implements Serializable {
    private long mgsId;
    /**
     * Unlike the int from of ChatInfoRequest, this is a long, so a sender id copied over from a
     * request widens without loss.
     */
    private long from; // 发送者用户ID
    private int msgType;
    private String message;
    private String senderNickName;
    private String senderFace;

    public long getMgsId() {
        return mgsId;
    }

    public void setMgsId(long mgsId) {
        this.mgsId = mgsId;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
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
