/*
 * Describes one store's block in the order lists: store id and name, the paid amount, freight and
 * discount as text, a refund type and the goods rows. Money is kept in strings, so sums need
 * parsing. refundType is a primitive int, so an unset value reads 0, which is neither listed code.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The store part of an order in the order lists.
 */
public class Nmr_Order_Store implements Serializable {
    private Integer storeId;
    private String storeName;
    /**
     * Text; Double.parseDouble("12.50") gives 12.5, and it throws on null or an empty string.
     */
    private String payMoney;
    private String freight;
    private String privilege;
    private int refundType; // 1 退款, 2 退货
    /**
     * Each entry is an Nmr_Order_GoodsList row. The list is null until set, so check it before
     * iterating.
     */
    private List<Nmr_Order_GoodsList> goodsList;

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

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public List<Nmr_Order_GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Nmr_Order_GoodsList> goodsList) {
        this.goodsList = goodsList;
    }
}
