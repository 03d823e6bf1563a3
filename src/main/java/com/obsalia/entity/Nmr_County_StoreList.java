/*
 * Carries two store lists side by side, a general list and a recommended list. Each is set and
 * read as a whole list reference, without copying or null checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 店铺推荐实体类
 *
 */
public class Nmr_County_StoreList extends BaseFeed {
    private List<Nmr_Store> storeList;
    private List<Nmr_Store> recommendStore;
    public List<Nmr_Store> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<Nmr_Store> storeList) {
        this.storeList = storeList;
    }

    public List<Nmr_Store> getRecommendStore() {
        return recommendStore;
    }

    public void setRecommendStore(List<Nmr_Store> recommendStore) {
        this.recommendStore = recommendStore;
    }


}
