/*
 * Describes one goods row of an order list or confirm page. Besides the item's own id, name,
 * image, quantity and price, it holds the refund status and two order-level values copied down, so
 * a row can be drawn on its own. The types are mixed: price is a primitive double, refundState is
 * a boxed Integer and the quantity is text.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * One goods of an order or a confirm page.
 */
public class Nmr_Order_GoodsList implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * Text, so multiplying by price needs a parse first; for example, "3" with a price of 2.5
     * gives 7.5 after Integer.parseInt.
     */
    private String goodsNum;
    /**
     * Primitive double, so it reads 0.0 when unset and carries binary rounding; for example, 0.1 +
     * 0.2 is not exactly 0.3.
     */
    private double price;
    private Integer refundState; // -1, 0, 1, 2
    private String seller_message; // 卖家拒绝退款的理由
    private String orderType; // copied from the order for the list row
    private String orderClass;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Integer getRefundState() {
        return refundState;
    }

    public void setRefundState(Integer refundState) {
        this.refundState = refundState;
    }

    public String getSeller_message() {
        return seller_message;
    }

    public void setSeller_message(String seller_message) {
        this.seller_message = seller_message;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }
}
