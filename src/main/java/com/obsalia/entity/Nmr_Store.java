/*
 * Carries one store: its id, name, icon, phone and a list of recommended goods. storeId is an
 * Integer, so it is null when unset, and unboxing it to int then throws. Nothing here limits the
 * goods list to three items; any cap must come from the code that shows it.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺.
 */
public class Nmr_Store implements Serializable {
    private Integer storeId;
    private String storeName;
    private String storeLabel; // 店铺图标
    private String storePhone;
    /**
     * 店铺推荐商品 (首页推荐店铺 shows up to three of them).
     */
    private List<Nmr_Goods> goodsList;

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

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public List<Nmr_Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Nmr_Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
