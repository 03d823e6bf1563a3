/*
 * Wraps a list of Nmr_PurchaserType entries under the name bigList; each entry may carry its own
 * list of smaller types.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_PurchaserTypeList extends BaseFeed {

    private List<Nmr_PurchaserType> bigList;

    public List<Nmr_PurchaserType> getBigList() {
        return bigList;
    }

    public void setBigList(List<Nmr_PurchaserType> bigList) {
        this.bigList = bigList;
    }
}
