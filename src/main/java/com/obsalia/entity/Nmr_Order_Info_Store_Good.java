/*
 * Describes one goods line in an order detail: id, name, image, a double price, an int quantity, a
 * gift message and a refund state string, all with plain accessors.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * One goods of an order detail.
 */
public class Nmr_Order_Info_Store_Good implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * The line total is price * goodsNum; for example, 2.5 and 3 give 7.5, though doubles can show
     * rounding, as 0.1 * 3 gives 0.30000000000000004.
     */
    private double price;
    /**
     * Primitive int, so an unset quantity reads 0, not null.
     */
    private int goodsNum;
    private String gr_value; // 赠言
    /**
     * Compare with "10".equals(refundApplyState) so that a null state does not throw.
     */
    private String refundApplyState; // "10" 退款中, "20" 已退款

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGr_value() {
        return gr_value;
    }

    public void setGr_value(String gr_value) {
        this.gr_value = gr_value;
    }

    public String getRefundApplyState() {
        return refundApplyState;
    }

    public void setRefundApplyState(String refundApplyState) {
        this.refundApplyState = refundApplyState;
    }
}
