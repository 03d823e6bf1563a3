/*
 * Holds one order or funds message: the order number it concerns, an order type code, a title,
 * body text and a send time, with plain accessors.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 订单消息 or 资金消息.
 */
public class Nmr_Order_Msg_Item implements Serializable {
    private String orderSn;
    /**
     * Compare with "1".equals(ddlx) so that a null value reads as not "1" instead of throwing.
     */
    private String ddlx; // 订单类型: "0" 普通订单, "1" 礼品订单
    private String orderTitle;
    private String orderContent;
    /**
     * Boxed Long, null when unset.
     */
    private Long sendTime;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getDdlx() {
        return ddlx;
    }

    public void setDdlx(String ddlx) {
        this.ddlx = ddlx;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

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
