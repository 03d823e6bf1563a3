/*
 * One asset message with an id, title, text and send time, held in plain fields with getters and
 * setters.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 资产消息 (优惠券).
 */
public class Nmr_My_Coupons_Item implements Serializable {
    private String mmId;
    private String title;
    private String content;
    /**
     * Boxed Long, so it is null when unset, and unboxing it to build a date then throws
     * NullPointerException.
     */
    private Long sendTime;

    public String getMmId() {
        return mmId;
    }

    public void setMmId(String mmId) {
        this.mmId = mmId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
