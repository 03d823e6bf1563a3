/*
 * Record of one exchange order extending BaseFeed: item name, price and image, exchange time,
 * order number and state, card number, and delivery and company codes and names. Equality and
 * hashing use egco_order_sn only, so collections treat records with the same order number as one
 * entry whatever their other fields hold.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class LiQuanRecord extends BaseFeed {

    private String egc_name;
    private String egc_price;
    private String egci_img_path;
    /**
     * Primitive long, so an unset exchange time reads as 0, unlike LiQuanDetail's nullable Long
     * times.
     */
    private long egco_exchange_time;
    private String egco_order_sn;
    /**
     * The order state is stored as a string, so any comparison against states is string-based.
     */
    private String egco_order_state;
    private String egck_card_num;
    private String egco_delivery_code;
    private String egco_delivery_num;
    private String e_name;
    private String egco_delivery_com_id;
    private String e_code;

    public String getEgck_card_num() {
        return egck_card_num;
    }

    public void setEgck_card_num(String egck_card_num) {
        this.egck_card_num = egck_card_num;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getEgco_order_state() {
        return egco_order_state;
    }

    public void setEgco_order_state(String egco_order_state) {
        this.egco_order_state = egco_order_state;
    }

    public String getEgco_delivery_code() {
        return egco_delivery_code;
    }

    public void setEgco_delivery_code(String egco_delivery_code) {
        this.egco_delivery_code = egco_delivery_code;
    }

    public String getEgco_delivery_num() {
        return egco_delivery_num;
    }

    public void setEgco_delivery_num(String egco_delivery_num) {
        this.egco_delivery_num = egco_delivery_num;
    }

    public String getEgco_delivery_com_id() {
        return egco_delivery_com_id;
    }

    public void setEgco_delivery_com_id(String egco_delivery_com_id) {
        this.egco_delivery_com_id = egco_delivery_com_id;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getEgc_name() {
        return egc_name;
    }

    public void setEgc_name(String egc_name) {
        this.egc_name = egc_name;
    }

    public String getEgc_price() {
        return egc_price;
    }

    public void setEgc_price(String egc_price) {
        this.egc_price = egc_price;
    }

    public String getEgci_img_path() {
        return egci_img_path;
    }

    public void setEgci_img_path(String egci_img_path) {
        this.egci_img_path = egci_img_path;
    }

    public long getEgco_exchange_time() {
        return egco_exchange_time;
    }

    public void setEgco_exchange_time(long egco_exchange_time) {
        this.egco_exchange_time = egco_exchange_time;
    }

    public String getEgco_order_sn() {
        return egco_order_sn;
    }

    public void setEgco_order_sn(String egco_order_sn) {
        this.egco_order_sn = egco_order_sn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means subclass instances are never equal to a LiQuanRecord.
        if (o == null || getClass() != o.getClass()) return false;

        LiQuanRecord that = (LiQuanRecord) o;

        // Only the order number decides equality: a record with order number "A1" in one state
        // equals one with "A1" in another state. Two records with null order numbers are equal
        // too.
        return egco_order_sn != null ? egco_order_sn.equals(that.egco_order_sn) : that.egco_order_sn == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: records with the same order number hash alike, and a null number
        // hashes to 0.
        return egco_order_sn != null ? egco_order_sn.hashCode() : 0;
    }
}
