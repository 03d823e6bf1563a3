/*
 * Holds five String fields describing one followed entry, including concernCount, with one getter
 * and setter each and no logic between them.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 关注的商铺
 */
public class Nmr_Concern_Item extends BaseFeed{
    private String ds_id;

    private String ds_name;

    private String ds_logo;

    /**
     * A count kept as a String: arithmetic or sorting by this value needs parsing, and null, empty
     * or non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private String concernCount;

    private String ds_shop_owner;

    public String getDs_shop_owner() {
        return ds_shop_owner;
    }

    public void setDs_shop_owner(String ds_shop_owner) {
        this.ds_shop_owner = ds_shop_owner;
    }

    public String getDs_logo() {
        return ds_logo;
    }

    public void setDs_logo(String ds_logo) {
        this.ds_logo = ds_logo;
    }

    public String getDs_id() {
        return ds_id;
    }

    public void setDs_id(String ds_id) {
        this.ds_id = ds_id;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public String getDs_name() {
        return ds_name;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }
}
