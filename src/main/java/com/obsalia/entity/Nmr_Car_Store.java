/*
 * Represents one store's group within a cart: store identity fields, the list of
 * Nmr_Car_Store_Goods items, and a checked flag that starts true. Equality and hashing depend on
 * storeId alone, so the id must be set before instances are compared or placed in hash-based
 * collections.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 购物车商铺
 */
public class Nmr_Car_Store extends BaseFeed{
    private String storeName;

    private String storeLabel;

    private String storeId;

    private List<Nmr_Car_Store_Goods> storeCart;

    private boolean isChecked = true;//是否选中

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<Nmr_Car_Store_Goods> getStoreCart() {
        return storeCart;
    }

    public void setStoreCart(List<Nmr_Car_Store_Goods> storeCart) {
        this.storeCart = storeCart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Nmr_Car_Store that = (Nmr_Car_Store) o;
        // Name, label, cart list and checked flag are ignored here: two objects with storeId "7"
        // are equal even if their carts differ, and a null storeId on this object throws
        // NullPointerException.
        return storeId.equals(that.storeId);
    }

    @Override
    public int hashCode() {
        return storeId.hashCode();
    }
}
