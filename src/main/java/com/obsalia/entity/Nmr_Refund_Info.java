/*
 * Carries the refund detail of one goods: ids, type and states, amount and quantity, the buyer's
 * reason, return shipping data and a list of progress steps. Type and goods state are string
 * codes, while refundState is an int, so each must be compared using its own type. The progress
 * list holds InfoBean entries of a time and a text, both strings, in the order they were set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 退款详情 of one goods.
 */
public class Nmr_Refund_Info extends BaseFeed {
    private String refundId;
    private String orderSn;
    private String refundType; // "1" 仅退款, "2" 退货退款
    /**
     * An int, so it reads 0 when unset, a value distinct from the one listed.
     */
    private int refundState; // 2 卖家同意
    private String goodsState; // "1" 等待买家退货
    /**
     * Money as text, like goodsNum; parse both before any arithmetic.
     */
    private String refundAmount;
    private String goodsNum;
    private String goodsImg;
    private String reasonInfo; // 说明
    /**
     * Kept as a string, so using it as a list index needs Integer.parseInt and a bounds check.
     * Null or non-digit text makes parseInt throw NumberFormatException.
     */
    private String expressId; // index into the express company list
    private String e_code;
    private String invoiceNo; // 快递单号
    private List<InfoBean> infoList; // 处理进度

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getReasonInfo() {
        return reasonInfo;
    }

    public void setReasonInfo(String reasonInfo) {
        this.reasonInfo = reasonInfo;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public List<InfoBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * One progress step. Time is text, so ordering steps by time needs parsing.
     */
    public static class InfoBean implements Serializable {
        private String time;
        private String info;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
