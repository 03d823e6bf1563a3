/*
 * Describes one discounted goods with original price, discounted price and discount, each as a
 * string, and bases identity on goodsId through equals and hashCode.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 超值购商品. Two items are the same goods when their goodsId matches, so a page
 * that comes again is not listed twice.
 */
public class Nmr_zhsGood implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsPrice; // 原价
    private String goodsDiscountPrice;
    /**
     * The three price values are independent strings; setting one does not recompute the others,
     * so the discount shown is whatever was set.
     */
    private String goodsDiscount; // 折扣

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

    public String getGoodsDiscountPrice() {
        return goodsDiscountPrice;
    }

    public void setGoodsDiscountPrice(String goodsDiscountPrice) {
        this.goodsDiscountPrice = goodsDiscountPrice;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Nmr_zhsGood)) return false;
        Nmr_zhsGood that = (Nmr_zhsGood) o;
        // Only a non-null goodsId can match, so two separate items lacking an id are never equal,
        // while the identity check above still lets an item equal itself.
        return goodsId != null && goodsId.equals(that.goodsId);
    }

    @Override
    public int hashCode() {
        // Matches equals: items with equal ids share the id's hash, and all items without an id
        // hash to 0.
        return goodsId == null ? 0 : goodsId.hashCode();
    }
}
