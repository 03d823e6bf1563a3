/*
 * Carries the goods a refund application is for: id, name, image, a double price and an int count.
 * goodsNum caps the quantity that can be returned, so any request above it exceeds the limit. When
 * goodsNum is 0, nothing is left to return.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * The goods of a refund application.
 */
public class Nmr_ToRetGoods_GoodsItem implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * A double, unlike the string prices in most of the other goods beans.
     */
    private double goodsPrice;
    private int goodsNum; // 最多可退数量

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
