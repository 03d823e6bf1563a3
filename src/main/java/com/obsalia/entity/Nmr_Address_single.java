/*
 * Holds one delivery address: its id, receiver name, phone, address text, the province, city and
 * area ids, and the isDefault flag. It implements Serializable, so an instance can be passed
 * whole. All members are plain accessors with no validation, so the flag and id codes are only
 * stored here and interpreted by the code that reads them.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 收货地址
 * isDefault: "1" 默认地址, "0" 其他. The area ids are strings; areaId "0" means no county.
 */
public class Nmr_Address_single implements Serializable {
    private String addressId;
    private String username;
    private String mobPhone;
    private String address;
    /**
     * Province, city and area ids are three separate strings that the class never checks against
     * each other, so a caller changing one must keep the others consistent.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String isDefault;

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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
