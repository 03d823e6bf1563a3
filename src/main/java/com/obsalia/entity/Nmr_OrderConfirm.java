/*
 * Gathers what an order confirmation screen needs into one object: the order type, invoice
 * entries, default address, cart summaries and per-store order lists. Each list is stored and
 * returned by reference, with no copying or null checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 订单确认界面
 */
public class Nmr_OrderConfirm extends BaseFeed {

    private String orderType;   // 订单, 类型
    private List<Nmr_invoiceItem> invoiceList;
    /**
     * Although it holds a default address, this field is a list, so readers must handle it being
     * null or empty and pick an entry themselves.
     */
    private List<Nmr_DefaultAddress> defaultAddress;   // 默认地址, 类型
    private List<Nmr_OrderChche> orderChcheList;       // 订单购物车
    private List<Nmr_Order_StoreList> orderList;       // 订单列表

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public List<Nmr_invoiceItem> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<Nmr_invoiceItem> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<Nmr_DefaultAddress> getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(List<Nmr_DefaultAddress> defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public List<Nmr_OrderChche> getOrderChcheList() {
        return orderChcheList;
    }

    public void setOrderChcheList(List<Nmr_OrderChche> orderChcheList) {
        this.orderChcheList = orderChcheList;
    }

    public List<Nmr_Order_StoreList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Nmr_Order_StoreList> orderList) {
        this.orderList = orderList;
    }
}
