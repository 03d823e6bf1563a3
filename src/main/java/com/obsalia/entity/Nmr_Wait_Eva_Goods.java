/*
 * Holds one bought goods still waiting for a comment, with the order serial number and store id
 * that place it in an order.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * One goods waiting for a comment.
 */
public class Nmr_Wait_Eva_Goods implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * The count is a string as sent, so parse it before any arithmetic; a non-numeric value fails
     * at that parse, not here.
     */
    private String goodsNum;
    /**
     * All ids are strings, so compare them with equals, not ==; this class defines no equals of
     * its own, so two instances with the same ids are still distinct objects.
     */
    private String orderSn;
    private String storeId;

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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
