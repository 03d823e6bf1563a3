/*
 * Records a chosen place of residence as three name and id pairs for province, city and county,
 * all strings. It is Serializable and has only plain accessors, so each name and its id are set
 * separately and nothing here keeps them consistent.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 选择的常住地：省、市、区县的名称和id
 * countyid "0" means no county was chosen.
 */
public class Nmr_ChooseStaying implements Serializable {
    private String province;
    private String provinceid;
    private String city;
    private String cityid;
    private String county;
    /**
     * Stored as text, so the no-county value is the string "0" while an unset field is null, two
     * different states.
     */
    private String countyid;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }
}
