/*
 * Describes one goods line of an order awaiting comments. Every value, including price and
 * quantity, is kept as a string and exposed through plain accessors.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * One goods of an order to comment on.
 */
public class Nmr_Model_Order_Goods_item implements Serializable {
    private String goodsImage;
    private String goodsName;
    private String goodsPayPrice;
    /**
     * Quantity as text, so Integer.parseInt is needed before any arithmetic, and it throws on null
     * or an empty string.
     */
    private String goodsNum;
    /**
     * Compare with "0".equals(isComment) so that a null value does not throw.
     */
    private String isComment; // "0" 未评论

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPayPrice() {
        return goodsPayPrice;
    }

    public void setGoodsPayPrice(String goodsPayPrice) {
        this.goodsPayPrice = goodsPayPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }
}
