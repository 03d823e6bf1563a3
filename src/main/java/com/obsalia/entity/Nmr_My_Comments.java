/*
 * Wraps one list of Nmr_My_Comments_Item. The getter returns the stored list itself, or null if it
 * was never set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_My_Comments extends BaseFeed {


    private List<Nmr_My_Comments_Item> evaList;


    public List<Nmr_My_Comments_Item> getEvaList() {
        return evaList;
    }

    public void setEvaList(List<Nmr_My_Comments_Item> evaList) {
        this.evaList = evaList;
    }
}
