/*
 * Wraps one list of Nmr_Concern_Item entries; getConcernList returns the stored list itself, or
 * null before setConcernList runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 关注
 */
public class Nmr_Concern_List extends BaseFeed{
    private List<Nmr_Concern_Item> concernList;

    public List<Nmr_Concern_Item> getConcernList() {
        return concernList;
    }

    public void setConcernList(List<Nmr_Concern_Item> concernList) {
        this.concernList = concernList;
    }
}
