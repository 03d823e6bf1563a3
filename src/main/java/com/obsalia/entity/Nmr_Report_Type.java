/*
 * Wraps a list of report type items, each holding a name and an rtid; the getter returns the
 * stored list itself.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Report_Type extends BaseFeed {

    private List<Nmr_Report_Type_Item> typeList;

    public List<Nmr_Report_Type_Item> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Nmr_Report_Type_Item> typeList) {
        this.typeList = typeList;
    }
}
