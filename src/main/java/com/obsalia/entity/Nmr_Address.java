/*
 * Holds a list of Nmr_Provice entries in one field. It is null until set, and the getter returns
 * the same list object.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Address extends BaseFeed {


    private List<Nmr_Provice> provinceIdList;


    public List<Nmr_Provice> getProvinceIdList() {
        return provinceIdList;
    }

    public void setProvinceIdList(List<Nmr_Provice> provinceIdList) {
        this.provinceIdList = provinceIdList;
    }

}
