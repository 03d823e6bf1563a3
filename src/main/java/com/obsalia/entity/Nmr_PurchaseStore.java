/*
 * Groups the goods of one store in the big-buyer purchase list, with the store's id, name and
 * label and a checked flag of its own. The store flag and each goods' flag are separate fields,
 * and nothing here keeps them in step. Setting a store's flag therefore leaves its goods unchanged
 * unless calling code updates them.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One store of the big buyer purchase list.
 */
public class Nmr_PurchaseStore implements Serializable {
    private String store_id;
    private String store_name;
    private String store_label;
    private List<Nmr_PurchaseGood> goodsList;
    private boolean checked;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public List<Nmr_PurchaseGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Nmr_PurchaseGood> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
