/*
 * Holds one browsing-history entry of a goods item as four strings with plain getters and setters.
 * No field is checked or converted, so the price stays as text and any formatting or parsing is
 * left to the caller.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 浏览记录（足迹）
 */
public class Nmr_History_Record_Single implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * Kept as a String, so arithmetic on the price needs an explicit parse first.
     */
    private String goodsPrice;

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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
