/*
 * Represents one goods line in a shopping cart: ids, name, image, price and count as strings, the
 * stock as a nullable Integer, the spId and channel codes, and a local isChecked selection flag.
 * Being Serializable, a line can be passed between screens together with its checked state. The
 * class does no arithmetic itself, so a line total needs parsing first, e.g. price "2.50" and
 * count "3" give 7.50.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 购物车商品
 * Prices and counts are decimal strings, e.g. goodsPrice "2.50", goodsNum "3".
 */
public class Nmr_Car_Store_Goods implements Serializable {
    private String cartId;
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsPrice;
    private String goodsNum;
    /**
     * 库存; null counts as 0.
     */
    private Integer goodsStorage;
    /**
     * "3" is a presell goods.
     */
    private String spId;
    /**
     * 加入购物车的渠道: "0" 普通, "1" 秒杀价, "2" 超值购.
     */
    private String cart_add_channel;
    /**
     * New goods start checked, like their store (Nmr_Car_Store).
     */
    private boolean isChecked = true;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Returns the boxed value as stored, so it can be null; unboxing it straight into an int would
     * throw NullPointerException.
     */
    public Integer getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(Integer goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getCart_add_channel() {
        return cart_add_channel;
    }

    public void setCart_add_channel(String cart_add_channel) {
        this.cart_add_channel = cart_add_channel;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The accessor pair is isChecked and setChecked, matching a boolean property named checked
     * rather than the field name.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
