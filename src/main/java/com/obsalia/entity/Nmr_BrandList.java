/*
 * Bundles three lists: Nmr_Adv entries and two separate Nmr_Brand lists. The getters return the
 * stored list objects themselves, so changes made through a returned list show up in this object.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 获取品牌
 */
public class Nmr_BrandList extends BaseFeed{
    private List<Nmr_Adv> adv_list;

    /**
     * Fields start as null, not empty, until a setter runs, so iterate only after a null check.
     */
    private List<Nmr_Brand> type_brandList;

    private List<Nmr_Brand> type_recommendBrandList;

    public List<Nmr_Adv> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<Nmr_Adv> adv_list) {
        this.adv_list = adv_list;
    }

    public List<Nmr_Brand> getType_brandList() {
        return type_brandList;
    }

    public void setType_brandList(List<Nmr_Brand> type_brandList) {
        this.type_brandList = type_brandList;
    }

    public List<Nmr_Brand> getType_recommendBrandList() {
        return type_recommendBrandList;
    }

    public void setType_recommendBrandList(List<Nmr_Brand> type_recommendBrandList) {
        this.type_recommendBrandList = type_recommendBrandList;
    }
}
