/*
 * Holds a default delivery address as four strings: id, receiver name, phone and address text.
 * Unlike Nmr_Address_single it carries no region ids and no default flag, and it is Serializable
 * with plain accessors only.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 默认收货地址
 */
public class Nmr_DefaultAddress implements Serializable {
    private String addressId;
    private String username;
    private String mobPhone;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobPhone() {
        return mobPhone;
    }

    public void setMobPhone(String mobPhone) {
        this.mobPhone = mobPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
