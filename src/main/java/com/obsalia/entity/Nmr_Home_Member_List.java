/*
 * Holds one page of member items as rowList, null until setRowList is called; the setter stores
 * the list reference as given rather than a copy.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Home_Member_List extends BaseFeed{
    /**
     * 一页最大圈子社员信息
     */
    private List<Nmr_Home_Member_Item>  rowList;

    public List<Nmr_Home_Member_Item> getRowList() {
        return rowList;
    }

    public void setRowList(List<Nmr_Home_Member_Item> rowList) {
        this.rowList = rowList;
    }
}
