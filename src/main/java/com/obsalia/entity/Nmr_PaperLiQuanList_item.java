/*
 * Carries one paper coupon order: the coupon's name, image and price, the quantity bought and the
 * order id. Identity rests on egcpo_id alone, with equals and hashCode agreeing. Sets and contains
 * checks therefore treat two items with the same id as one order, even when their other fields
 * differ.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * One paper coupon order. Two items are the same order when their egcpo_id matches,
 * so a page that comes again is not listed twice.
 */
public class Nmr_PaperLiQuanList_item implements Serializable {
    private int egcpo_id; // 订单id
    private String egc_name;
    private String egc_img;
    private double egc_price;
    private int egcpo_buy_qty; // 购买数量

    public int getEgcpo_id() {
        return egcpo_id;
    }

    public void setEgcpo_id(int egcpo_id) {
        this.egcpo_id = egcpo_id;
    }

    public String getEgc_name() {
        return egc_name;
    }

    public void setEgc_name(String egc_name) {
        this.egc_name = egc_name;
    }

    public String getEgc_img() {
        return egc_img;
    }

    public void setEgc_img(String egc_img) {
        this.egc_img = egc_img;
    }

    public double getEgc_price() {
        return egc_price;
    }

    public void setEgc_price(double egc_price) {
        this.egc_price = egc_price;
    }

    public int getEgcpo_buy_qty() {
        return egcpo_buy_qty;
    }

    public void setEgcpo_buy_qty(int egcpo_buy_qty) {
        this.egcpo_buy_qty = egcpo_buy_qty;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Nmr_PaperLiQuanList_item)) return false;
        // Only egcpo_id is compared, so an item with id 5 and another with id 5 but a different
        // name are equal.
        return egcpo_id == ((Nmr_PaperLiQuanList_item) o).egcpo_id;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, since equal ids give
        // equal hashes.
        return egcpo_id;
    }
}
