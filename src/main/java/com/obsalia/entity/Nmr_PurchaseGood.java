/*
 * Carries one goods of the big-buyer purchase list, with its wholesale price tiers and a checked
 * flag. The id, price and quantity are strings and storage is an Integer. checked is a plain
 * boolean that starts false and changes only through setChecked. It is independent of the store's
 * own checked flag in Nmr_PurchaseStore.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of the big buyer purchase list.
 */
public class Nmr_PurchaseGood implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String goods_price;
    /**
     * goods_num is text. Compare it with goods_storage only after parsing, and only after checking
     * that goods_storage, an Integer, is not null.
     */
    private String goods_num;
    private Integer goods_storage; // 库存
    /**
     * The element type is Nmr_pfycList_Item, while the field and its accessors use the spelling
     * pfjcList.
     */
    private List<Nmr_pfycList_Item> pfjcList; // 批发价档位
    /**
     * Not derived from stock or price; stays false until setChecked is called.
     */
    private boolean checked;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public Integer getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(Integer goods_storage) {
        this.goods_storage = goods_storage;
    }

    public List<Nmr_pfycList_Item> getPfjcList() {
        return pfjcList;
    }

    public void setPfjcList(List<Nmr_pfycList_Item> pfjcList) {
        this.pfjcList = pfjcList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
