/*
 * Plain holder for four lists: one of Nmr_Adv, two of Nmr_Brand and one of Nmr_Type, added to
 * whatever BaseFeed carries. Each getter and setter passes the same list reference through, with
 * no copying and no null checks, so a list left unset reads back as null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Category extends BaseFeed {

    private List<Nmr_Adv> adv_list;
    /**
     * Both brand lists share the element type Nmr_Brand, and nothing here links them or removes
     * items that appear in both.
     */
    private List<Nmr_Brand> type_brandList;
    private List<Nmr_Brand> type_recommendBrandList;
    private List<Nmr_Type> type_list;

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

    public List<Nmr_Type> getType_list() {
        return type_list;
    }

    public void setType_list(List<Nmr_Type> type_list) {
        this.type_list = type_list;
    }
}
