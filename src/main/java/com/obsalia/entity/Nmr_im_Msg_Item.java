package com.obsalia.entity;

import java.io.Serializable;

/**
 * 即时消息 of the message centre (Nmr_Message_List.imMsg): the latest chat message and when it
 * was sent.
 */
public class Nmr_im_Msg_Item implements Serializable {
    private String content;
    /**
     * Send time in milliseconds; null when there is no message.
     */
    private Long sendTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}
