/*
 * Wraps a list of Nmr_Record entries; because Nmr_Record equality uses only the order number, list
 * lookups such as contains match on that alone.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Record_List  extends BaseFeed{


    private List<Nmr_Record> recordList;

    public List<Nmr_Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Nmr_Record> recordList) {
        this.recordList = recordList;
    }
}
