/*
 * Holds one order's id, item count and total price as three Strings with plain accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 处理订单
 */
public class Nmr_OrderChche extends BaseFeed {

    private String orderId;     // 购物车名称和ID;
    /**
     * Count and price are text, so any arithmetic on them needs parsing first.
     */
    private String sumNum;
    private String totalPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
