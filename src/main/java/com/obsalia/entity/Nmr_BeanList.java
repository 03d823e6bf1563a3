/*
 * Wraps pointsGoodsList, a list of Nmr_Bean. Since Nmr_Bean equality uses abgBeansGoodsId,
 * contains, indexOf and remove(Object) on this list match entries by that id alone.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_BeanList extends BaseFeed {
    /**
     * Null until set; the getter returns the stored reference, not a copy.
     */
    private List<Nmr_Bean> pointsGoodsList;

    public List<Nmr_Bean> getPointsGoodsList() {
        return pointsGoodsList;
    }

    public void setPointsGoodsList(List<Nmr_Bean> pointsGoodsList) {
        this.pointsGoodsList = pointsGoodsList;
    }
}
