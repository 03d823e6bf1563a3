/*
 * Holds the values returned after an order is submitted as four Strings on top of BaseFeed, each
 * stored and returned unchanged.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

/**
 * 提交订单成功，返回参数
 */

public class OrderConfirmSuccessBean extends BaseFeed {

    private String zhye; /*余额*/
    private String orderSn; /*订单号*/
    /**
     * The total is a String, so parse it before comparing it with the balance held in zhye.
     */
    private String totalPrice;
    private String trCode; /*充值的trcode*/

    public String getZhye() {
        return zhye;
    }

    public void setZhye(String zhye) {
        this.zhye = zhye;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTrCode() {
        return trCode;
    }

    public void setTrCode(String trCode) {
        this.trCode = trCode;
    }
}
