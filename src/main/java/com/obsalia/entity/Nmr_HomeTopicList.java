/*
 * Wraps one page of topics, with pnum carrying a page value as a string and rowList the
 * Nmr_HomeTopic rows; both start null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_HomeTopicList extends BaseFeed{
    public String getPnum() {
        return pnum;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public List<Nmr_HomeTopic> getRowList() {
        return rowList;
    }

    public void setRowList(List<Nmr_HomeTopic> rowList) {
        this.rowList = rowList;
    }

    private String pnum;
    private List<Nmr_HomeTopic> rowList;

}
