package com.obsalia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省 (also used for cities and counties by the address pickers): areaId and name.
 */
public class Nmr_Provice implements Serializable {
    private String areaId;
    private String city; // 名称
    private List<Nmr_City> cityList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<Nmr_City> getCityList() {
        return cityList;
    }

    public void setCityList(List<Nmr_City> cityList) {
        this.cityList = cityList;
    }
}
