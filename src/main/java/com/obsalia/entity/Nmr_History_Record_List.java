/*
 * Wraps a list of Nmr_History_Record_Single entries; the setter stores the caller's list reference
 * as is, and the field stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_History_Record_List extends BaseFeed {
    private List<Nmr_History_Record_Single> allBrowseList;

    public List<Nmr_History_Record_Single> getAllBrowseList() {
        return allBrowseList;
    }

    public void setAllBrowseList(List<Nmr_History_Record_Single> allBrowseList) {
        this.allBrowseList = allBrowseList;
    }
}
