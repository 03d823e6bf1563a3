package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 支付宝支付参数
 */
public class Nmr_AlipayEntity extends BaseFeed {
    /**
     * The signed order string handed to the Alipay SDK.
     */
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
