/*
 * Holds one mixed payment request: a balance amount and a third-party payment type, tied to an
 * order number. It extends BaseFeed and is Serializable.
 */
package com.obsalia.entity.pay;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

/**
 *  混合支付（余额+第三方）
 */

public class MixPay extends BaseFeed implements Serializable{

    private String thirPart; // 三方支付类型
    private String balance; // 余额
    /**
     * Stored as an int flag, not a boolean; the class does not check its value.
     */
    private int mixPay; // 是否使用余额支付

    public String getThirPart() {
        return thirPart;
    }

    public void setThirPart(String thirPart) {
        this.thirPart = thirPart;
    }


    private String orderSn;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getMixPay() {
        return mixPay;
    }

    public void setMixPay(int mixPay) {
        this.mixPay = mixPay;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

}
