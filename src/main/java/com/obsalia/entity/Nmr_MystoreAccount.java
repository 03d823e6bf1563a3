/*
 * Holds a shop's name, logo and several daily and running totals as String fields with plain
 * accessors. Setters store values as given, so empty or null input passes straight through to the
 * getters.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_MystoreAccount extends BaseFeed {
    private String ds_name;
    private String ds_logo;
    /**
     * The counters and sums are Strings, not numbers; a caller that adds or compares them has to
     * parse each one and decide how to treat null or non-numeric text.
     */
    private String ds_todayKh;
    private String ds_totalKh;
    private String ds_totalCje;
    private String ds_todayOrder;
    private String ds_todayCje;


    public String getDs_name() {
        return ds_name;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public String getDs_logo() {
        return ds_logo;
    }

    public void setDs_logo(String ds_logo) {
        this.ds_logo = ds_logo;
    }

    public String getDs_todayKh() {
        return ds_todayKh;
    }

    public void setDs_todayKh(String ds_todayKh) {
        this.ds_todayKh = ds_todayKh;
    }

    public String getDs_totalKh() {
        return ds_totalKh;
    }

    public void setDs_totalKh(String ds_totalKh) {
        this.ds_totalKh = ds_totalKh;
    }

    public String getDs_totalCje() {
        return ds_totalCje;
    }

    public void setDs_totalCje(String ds_totalCje) {
        this.ds_totalCje = ds_totalCje;
    }

    public String getDs_todayOrder() {
        return ds_todayOrder;
    }

    public void setDs_todayOrder(String ds_todayOrder) {
        this.ds_todayOrder = ds_todayOrder;
    }

    public String getDs_todayCje() {
        return ds_todayCje;
    }

    public void setDs_todayCje(String ds_todayCje) {
        this.ds_todayCje = ds_todayCje;
    }
}
