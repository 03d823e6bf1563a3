/*
 * Wraps one list of Nmr_Product_Col entries behind a getter and setter; the list is null until
 * setColList runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 收藏列表
 */
public class Nmr_ColList extends BaseFeed{
    private List<Nmr_Product_Col> colList;

    public List<Nmr_Product_Col> getColList() {
        return colList;
    }

    public void setColList(List<Nmr_Product_Col> colList) {
        this.colList = colList;
    }
}
