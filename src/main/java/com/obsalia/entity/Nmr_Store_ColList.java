/*
 * Wraps a list of Nmr_Store_Col entries; the list is null until setColList stores the given
 * reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Store_ColList extends BaseFeed {
    private List<Nmr_Store_Col> colList;

    public List<Nmr_Store_Col> getColList() {
        return colList;
    }

    public void setColList(List<Nmr_Store_Col> colList) {
        this.colList = colList;
    }
}
