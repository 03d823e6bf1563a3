package com.obsalia.entity;

import java.io.Serializable;

/**
 * 订单通知 of the message centre (Nmr_Message_List.orderMsg): the latest order notice and when it
 * was sent.
 */
public class Nmr_Message_Order implements Serializable {
    private String orderContent;
    /**
     * Send time in milliseconds; null when there is no notice.
     */
    private Long sendTime;

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}
