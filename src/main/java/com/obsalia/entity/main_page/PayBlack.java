package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

/**
 * The order made for a black card payment or recharge, handed on to the pay screen.
 */
public class PayBlack extends BaseFeed {
    private String amount; // 支付金额
    private String orderSn; // 订单号
    private String account; // 账户余额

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
