/*
 * Holds two lists of the same goods-item type, goodsList and nmr_DistributionList, kept
 * independently. Setting one never touches the other, and each getter returns exactly the
 * reference last set, or null if none was set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 直推商品接口返回值
 *
 */
public class Nmr_Distribute_Goods_List extends BaseFeed {
    private List<Nmr_Distribute_Goods_List_Item> goodsList;

    private List<Nmr_Distribute_Goods_List_Item> nmr_DistributionList;

    public List<Nmr_Distribute_Goods_List_Item> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Nmr_Distribute_Goods_List_Item> goodsList) {
        this.goodsList = goodsList;
    }

    public List<Nmr_Distribute_Goods_List_Item> getNmr_DistributionList() {
        return nmr_DistributionList;
    }

    public void setNmr_DistributionList(List<Nmr_Distribute_Goods_List_Item> nmr_DistributionList) {
        this.nmr_DistributionList = nmr_DistributionList;
    }
}
