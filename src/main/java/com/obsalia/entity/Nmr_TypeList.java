/*
 * Bundles an advertisement list with two Nmr_Type lists, one for large categories and one for
 * small categories, so the field name is the only thing that tells them apart. Fields are declared
 * between accessors, which Java allows, and each list is null until its setter runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 食材分类
 *
 */
public class Nmr_TypeList extends BaseFeed {

    /**
     * 广告
     */
    private List<Nmr_Adv> adv_list;

    public List<Nmr_Type> getType_smallType() {
        return type_smallType;
    }

    public void setType_smallType(List<Nmr_Type> type_smallType) {
        this.type_smallType = type_smallType;
    }

    /**
     * 小分类
     */
    private List<Nmr_Type> type_smallType;

    public List<Nmr_Adv> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<Nmr_Adv> adv_list) {
        this.adv_list = adv_list;
    }

    /**
     * 大分类
     */
    private List<Nmr_Type> type_list;

    public List<Nmr_Type> getType_list() {
        return type_list;
    }

    public void setType_list(List<Nmr_Type> type_list) {
        this.type_list = type_list;
    }
}
