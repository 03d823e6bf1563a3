/*
 * Carries a purchaser application so its form can be filled again: applyState as an int, then the
 * name, linker, mobile, phone, address and code fields, and the province, city and area ids. It
 * extends BaseFeed and exposes each field through a plain getter and setter with no checks. The
 * text fields stay null until set, while applyState, being a primitive, reads 0 when unset, which
 * differs from the rejected state 2.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 大买家申请信息（驳回后回填）
 */
public class Nmr_Apply_Purchaser_Info extends BaseFeed {
    /**
     * 2 means the application was rejected.
     */
    private int applyState;
    /**
     * Name, linker, mobile, phone, address and code are kept as received text; nothing here trims
     * or validates them.
     */
    private String applyName;
    private String applyLinker;
    private String applyMobile;
    private String applyPhone;
    private String applyAddress;
    private String applyCode;
    /**
     * Region ids are strings independent of applyAddress; the class keeps no link between the ids
     * and the address text.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyLinker() {
        return applyLinker;
    }

    public void setApplyLinker(String applyLinker) {
        this.applyLinker = applyLinker;
    }

    public String getApplyMobile() {
        return applyMobile;
    }

    public void setApplyMobile(String applyMobile) {
        this.applyMobile = applyMobile;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getApplyAddress() {
        return applyAddress;
    }

    public void setApplyAddress(String applyAddress) {
        this.applyAddress = applyAddress;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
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
}
