/*
 * Wraps the order-detail reply as a BaseFeed whose storeList holds one Nmr_Order_Info_Store per
 * store; the list is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 订单详情.
 */
public class Nmr_Order_Info_StoreList extends BaseFeed {
    private List<Nmr_Order_Info_Store> storeList;

    public List<Nmr_Order_Info_Store> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<Nmr_Order_Info_Store> storeList) {
        this.storeList = storeList;
    }
}
