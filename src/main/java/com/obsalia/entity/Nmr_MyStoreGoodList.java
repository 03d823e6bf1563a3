/*
 * Wraps a single ArrayList of Nmr_MyStoreGood in a BaseFeed. Unlike Nmr_MyStoreDetail, which
 * parcels the same list type, it does no parceling, and the getter returns null until the list is
 * set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class Nmr_MyStoreGoodList extends BaseFeed{
    private ArrayList<Nmr_MyStoreGood> nmr_DistributionList;


    public ArrayList<Nmr_MyStoreGood> getNmr_DistributionList() {
        return nmr_DistributionList;
    }

    public void setNmr_DistributionList(ArrayList<Nmr_MyStoreGood> nmr_DistributionList) {
        this.nmr_DistributionList = nmr_DistributionList;
    }
}
