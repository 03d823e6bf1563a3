/*
 * Carries one favourited product as five strings: id, name, image address, current price and old
 * price. Because prices stay text, showing the old price needs no parsing, but comparing the two
 * does. Any field may be null until set.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 收藏的商品.
 */
public class Nmr_Product_Col implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsPrice;
    /**
     * Nothing here checks that it is above goodsPrice.
     */
    private String oldPrice;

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

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }
}
