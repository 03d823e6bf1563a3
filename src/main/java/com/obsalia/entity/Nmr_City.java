/*
 * Describes one city by areaId and name together with its list of Nmr_County entries, forming the
 * city level of a region tree; it extends BaseFeed and only stores what the setters receive.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 市级地址, with its counties.
 */
public class Nmr_City extends BaseFeed {
    private String areaId;
    private String city;
    private List<Nmr_County> countyList;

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

    public List<Nmr_County> getCountyList() {
        return countyList;
    }

    public void setCountyList(List<Nmr_County> countyList) {
        this.countyList = countyList;
    }
}
