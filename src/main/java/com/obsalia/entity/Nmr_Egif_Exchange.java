/*
 * Carries the outcome of a gift voucher exchange: the way, the order number and the time; it
 * extends BaseFeed.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 礼券兑换结果
 */
public class Nmr_Egif_Exchange extends BaseFeed {
    /**
     * 兑换方式
     */
    private String way;
    private String orderNo;
    /**
     * Millisecond timestamp.
     */
    private long time;

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * A primitive long, so an unset time reads as 0, which as milliseconds is the Unix epoch.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
