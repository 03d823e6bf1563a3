/*
 * Holds the full detail of one store's order: identifiers and store contact, state codes, receiver
 * and delivery data, amounts, payment facts, three timestamps and the goods lines. invoiceInfo and
 * promotionInfo are JSON text rather than objects, so a caller must parse them into
 * Nmr_Invoice_Info and an Nmr_Promotion_Info list before use. The codes are mixed in type:
 * orderState, orderClass, getGoodsMethod and refundApplyState are strings, while evaluationState
 * and paymentCode are boxed Integers and may be null. Every member is a plain field with a getter
 * and a setter, and nothing is checked.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 of one store order.
 */
public class Nmr_Order_Info_Store implements Serializable {
    private String orderSn;
    /**
     * Boxed, so it is null when absent. Compare with equals, not ==, because Integer identity
     * holds only for cached small values.
     */
    private Integer storeId;
    private String storeName;
    private String storePhone;
    /**
     * Several codes share one meaning, so code that checks for the stocking state must accept all
     * of "20", "100" and "101", not just one of them.
     */
    private String orderState; // 20/100/101 备货中, 30 待收货...
    private String orderClass; // "50" 大宗买家订单
    private String getGoodsMethod; // "2" 上门自提
    private String reciverName;
    private String reciverPhone;
    private String address;
    /**
     * Held as text, while goodsAmount and orderAmount are doubles, so adding the fee to them needs
     * Double.parseDouble first.
     */
    private String shippingFee;
    /**
     * Primitive doubles that read 0.0 when unset and carry binary rounding, so format them before
     * showing money.
     */
    private double goodsAmount;
    private double orderAmount;
    private String privilege; // 优惠
    private String invoiceInfo; // Nmr_Invoice_Info as JSON
    private String promotionInfo; // Nmr_Promotion_Info list as JSON
    private String order_message; // 买家留言
    private String refundApplyState; // "10" 退款中, "20" 已退款
    /**
     * Boxed, so use Integer.valueOf(1).equals(evaluationState) or check for null before unboxing.
     */
    private Integer evaluationState; // 1 已评价
    /**
     * Boxed and possibly null. Codes 5 and 6 combine balance with another channel, so a test for
     * balance use must include 4, 5 and 6.
     */
    private Integer paymentCode; // 1 支付宝, 2 微信, 4 余额, 5/6 余额+微信/支付宝
    /**
     * The three timestamps are primitive longs that read 0 when unset, so a zero paymentTime or
     * finnshedTime cannot be told apart from a time that was never supplied.
     */
    private long addTime;
    private long paymentTime;
    private long finnshedTime;
    /**
     * Text, unlike the three long timestamps above, so it needs parsing before any date
     * arithmetic.
     */
    private String autoConfirmTime; // 自动确认收货时间
    /**
     * Null until set, so check it for null before looping over it.
     */
    private List<Nmr_Order_Info_Store_Good> goods_list;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }

    public String getGetGoodsMethod() {
        return getGoodsMethod;
    }

    public void setGetGoodsMethod(String getGoodsMethod) {
        this.getGoodsMethod = getGoodsMethod;
    }

    public String getReciverName() {
        return reciverName;
    }

    public void setReciverName(String reciverName) {
        this.reciverName = reciverName;
    }

    public String getReciverPhone() {
        return reciverPhone;
    }

    public void setReciverPhone(String reciverPhone) {
        this.reciverPhone = reciverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(String invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getRefundApplyState() {
        return refundApplyState;
    }

    public void setRefundApplyState(String refundApplyState) {
        this.refundApplyState = refundApplyState;
    }

    public Integer getEvaluationState() {
        return evaluationState;
    }

    public void setEvaluationState(Integer evaluationState) {
        this.evaluationState = evaluationState;
    }

    public Integer getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(Integer paymentCode) {
        this.paymentCode = paymentCode;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public long getFinnshedTime() {
        return finnshedTime;
    }

    public void setFinnshedTime(long finnshedTime) {
        this.finnshedTime = finnshedTime;
    }

    public String getAutoConfirmTime() {
        return autoConfirmTime;
    }

    public void setAutoConfirmTime(String autoConfirmTime) {
        this.autoConfirmTime = autoConfirmTime;
    }

    public List<Nmr_Order_Info_Store_Good> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Nmr_Order_Info_Store_Good> goods_list) {
        this.goods_list = goods_list;
    }
}
