/*
 * Carries one magic-bean exchange order: the bean goods id, name and image, the beans it needs,
 * the freight and the actual payment. Ids and money values are strings. abgBeansSum is an Integer,
 * so it is null when never set, and unboxing it to int then throws NullPointerException.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 魔豆兑换订单.
 */
public class Nmr_PointsOrder implements Serializable {
    private String abgBeansGoodsId; // 魔豆商品id
    private String abgGoodsName;
    private String abImgAddr;
    private Integer abgBeansSum; // 所需魔豆
    private String goodsFreight;
    /**
     * Text, like goodsFreight. Nothing here ties it to the freight or to the bean sum.
     */
    private String actualPayment;

    public String getAbgBeansGoodsId() {
        return abgBeansGoodsId;
    }

    public void setAbgBeansGoodsId(String abgBeansGoodsId) {
        this.abgBeansGoodsId = abgBeansGoodsId;
    }

    public String getAbgGoodsName() {
        return abgGoodsName;
    }

    public void setAbgGoodsName(String abgGoodsName) {
        this.abgGoodsName = abgGoodsName;
    }

    public String getAbImgAddr() {
        return abImgAddr;
    }

    public void setAbImgAddr(String abImgAddr) {
        this.abImgAddr = abImgAddr;
    }

    public Integer getAbgBeansSum() {
        return abgBeansSum;
    }

    public void setAbgBeansSum(Integer abgBeansSum) {
        this.abgBeansSum = abgBeansSum;
    }

    public String getGoodsFreight() {
        return goodsFreight;
    }

    public void setGoodsFreight(String goodsFreight) {
        this.goodsFreight = goodsFreight;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }
}
