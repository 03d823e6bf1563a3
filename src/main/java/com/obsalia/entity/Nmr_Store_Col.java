/*
 * Holds one followed-store entry with ids, name, label and follow count. It also holds an
 * isChecked flag and a ds_shop_owner marker, neither of which is in the sample. All accessors are
 * plain getters and setters.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Store_Col extends BaseFeed {
    /**
     * storeLabel : 花果山
     * storeId : 235
     * storeName : 333
     * concernId : 123565970707823897
     * concernCount : 0
     */
    private String ds_shop_owner;   //0 供应商 1商家

    /**
     * A primitive boolean, so a new entry starts unchecked (false). Its accessors are isChecked
     * and setChecked, the JavaBeans pair for a property named checked.
     */
    private boolean isChecked;
    private String concernId;
    private String storeName;
    private String storeLabel;
    private String storeId;
    /**
     * concernCount is a String; the sample shows 0, so counting needs parsing first, e.g.
     * Integer.parseInt(getConcernCount()).
     */
    private String concernCount;
    public String getDs_shop_owner() {
        return ds_shop_owner;
    }

    public void setDs_shop_owner(String ds_shop_owner) {
        this.ds_shop_owner = ds_shop_owner;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getConcernId() {
        return concernId;
    }

    public void setConcernId(String concernId) {
        this.concernId = concernId;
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

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }
}
