/*
 * Holds the data for confirming a gift order: the store, the goods and purchase count, money
 * figures kept as strings, store activities, coupons with their counters, invoice details, a
 * receiver list, a gg_name field and a RemindSendInfo. It is a plain bean filled and read through
 * its accessors; it computes nothing itself. Because it implements Serializable, serializing an
 * instance walks every non-transient field, so each referenced type must itself be serializable or
 * writeObject throws NotSerializableException.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.cart.Cart_OrderConfirm;

import java.io.Serializable;
import java.util.List;

public class NmrGiftOrder extends BaseFeed implements Serializable {

    private Nmr_Store store;
    private Nmr_Goods goods;
    /**
     * Count and amounts are Strings, so any arithmetic needs parsing by the caller, and null or
     * non-numeric values pass through unchecked.
     */
    private String buyCnt;
    private String benefit;//优惠
    private String postage;
    private List<Nmr_Store_Activity> actList;
    private String payAmount;
    private String goodsAmount;
    private List<Nmr_Coupons> couponsList;
    /**
     * Both coupon counters are stored as given; nothing here keeps them consistent with
     * couponsList or with each other.
     */
    private String can_choose_coupons_num;
    private String has_choosed_coupons_num;
    /**
     * Uses the invoice type nested in Cart_OrderConfirm, so this class depends on that class's
     * structure.
     */
    private Cart_OrderConfirm.InvoiceBean invoiceInfo;
    /**
     * The setter keeps the caller's List reference and the getter returns it, so changes made
     * through either side show up in this order.
     */
    private List<NmrGiftReceiver> recList;
    private String gg_name;
    private RemindSendInfo limitSendInfo;

    public RemindSendInfo getLimitSendInfo() {
        return limitSendInfo;
    }

    public void setLimitSendInfo(RemindSendInfo limitSendInfo) {
        this.limitSendInfo = limitSendInfo;
    }

    public void setHas_choosed_coupons_num(String has_choosed_coupons_num) {
        this.has_choosed_coupons_num = has_choosed_coupons_num;
    }

    public String getHas_choosed_coupons_num() {
        return has_choosed_coupons_num;
    }

    public void setCan_choose_coupons_num(String can_choose_coupons_num) {
        this.can_choose_coupons_num = can_choose_coupons_num;
    }

    public String getCan_choose_coupons_num() {
        return can_choose_coupons_num;
    }

    public Cart_OrderConfirm.InvoiceBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(Cart_OrderConfirm.InvoiceBean invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public List<Nmr_Store_Activity> getActList() {
        return actList;
    }

    public void setActList(List<Nmr_Store_Activity> actList) {
        this.actList = actList;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getBuyCnt() {
        return buyCnt;
    }

    public void setBuyCnt(String buyCnt) {
        this.buyCnt = buyCnt;
    }

    public List<Nmr_Coupons> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(List<Nmr_Coupons> couponsList) {
        this.couponsList = couponsList;
    }

    public Nmr_Goods getGoods() {
        return goods;
    }

    public void setGoods(Nmr_Goods goods) {
        this.goods = goods;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public Nmr_Store getStore() {
        return store;
    }

    public void setStore(Nmr_Store store) {
        this.store = store;
    }

    public List<NmrGiftReceiver> getRecList() {
        return recList;
    }

    public void setRecList(List<NmrGiftReceiver> recList) {
        this.recList = recList;
    }

    public String getGg_name() {
        return gg_name;
    }

    public void setGg_name(String gg_name) {
        this.gg_name = gg_name;
    }
}
