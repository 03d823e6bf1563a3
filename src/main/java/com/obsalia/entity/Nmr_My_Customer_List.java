/*
 * Wraps a list of customer row items in a BaseFeed subtype; the field stays null until setRowList
 * runs, and the list is stored and returned as is.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * My Customer list Entity
 */

public class Nmr_My_Customer_List extends BaseFeed {
    private List<Nmr_My_Customer_List_Item> rowList;

    public List<Nmr_My_Customer_List_Item> getRowList() {
        return rowList;
    }

    public void setRowList(List<Nmr_My_Customer_List_Item> rowList) {
        this.rowList = rowList;
    }
}
