/*
 * Holds one Integer field and five String fields on top of BaseFeed. Each has a plain getter and
 * setter that store and return the value unchanged, with no validation.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 产品认养界面返回数据类
 */

public class ProductInReturnItem extends BaseFeed {
    /**
     * This is a boxed Integer rather than an int, so it can be null when the source omits it.
     * Unboxing it into an int comparison would then throw a NullPointerException.
     */
    private Integer vhr_need_send_goods;

    /**
     * Amounts and limits here are kept as Strings, so no numeric validation or rounding happens.
     * Callers must parse them before any arithmetic.
     */
    private String supportMoney;//认养金额
    private String supportContent; //奖励说明
    private String supportImg;//认养奖励项图片
    /**
     * Stored separately from supportImg. Nothing here derives one from the other, so whoever fills
     * the object must set both.
     */
    private String supportImgUrl;//图片全路径
    private String supportLimitedAmount;//限制数量


    public Integer getVhr_need_send_goods() {
        return vhr_need_send_goods;
    }

    public void setVhr_need_send_goods(Integer vhr_need_send_goods) {
        this.vhr_need_send_goods = vhr_need_send_goods;
    }

    public String getSupportMoney() {
        return supportMoney;
    }

    public void setSupportMoney(String supportMoney) {
        this.supportMoney = supportMoney;
    }

    public String getSupportContent() {
        return supportContent;
    }

    public void setSupportContent(String supportContent) {
        this.supportContent = supportContent;
    }

    public String getSupportImg() {
        return supportImg;
    }

    public void setSupportImg(String supportImg) {
        this.supportImg = supportImg;
    }

    public String getSupportImgUrl() {
        return supportImgUrl;
    }

    public void setSupportImgUrl(String supportImgUrl) {
        this.supportImgUrl = supportImgUrl;
    }

    public String getSupportLimitedAmount() {
        return supportLimitedAmount;
    }

    public void setSupportLimitedAmount(String supportLimitedAmount) {
        this.supportLimitedAmount = supportLimitedAmount;
    }
}
