/*
 * Result of placing a gift order: the amount due, the order number and the account balance, all as
 * strings.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 礼物下单结果: the order to pay for.
 */
public class NmrGiftPay extends BaseFeed {
    /**
     * Decimal string; parse it before comparing it with zhye.
     */
    private String amount;
    private String orderSn;
    /**
     * 账户余额
     */
    private String zhye;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getZhye() {
        return zhye;
    }

    public void setZhye(String zhye) {
        this.zhye = zhye;
    }
}
