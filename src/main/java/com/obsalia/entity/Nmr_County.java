/*
 * Holds address lookup data: lists of provinces, cities and counties, plus the identifiers of one
 * area and its parent. All of it is reached through plain getters and setters, with no checks or
 * copying. Because countyList holds this same type, a county node can carry further county nodes
 * nested under it.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/** 
* @ClassName: Nmr_county 
* @Description: 地址信息 
*/
public class Nmr_County extends BaseFeed {

	private List<Nmr_Provice> provinceList;
    private List<Nmr_City> cityList;
    /**
     * The element type is this class itself, so each entry can in turn hold its own province, city
     * and county lists.
     */
    private List<Nmr_County> countyList;
    private String areaParentId;
    private String areaId;
    private String city;


    public List<Nmr_Provice> getProvinceList() {
        return provinceList;
    }



    public void setProvinceList(List<Nmr_Provice> provinceList) {

        this.provinceList = provinceList;
    }

    public List<Nmr_City> getCityList() {
        return cityList;
    }

    public void setCityList(List<Nmr_City> cityList) {
        this.cityList = cityList;
    }

    public List<Nmr_County> getCountyList() {
        return countyList;
    }

    public void setCountyList(List<Nmr_County> countyList) {
        this.countyList = countyList;
    }

    public String getAreaParentId() {
        return areaParentId;
    }

    public void setAreaParentId(String areaParentId) {
        this.areaParentId = areaParentId;
    }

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
}
