/*
 * Holds a list of KuaidiInfo in rowList, alongside BaseFeed's inherited state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class KuaidiList extends BaseFeed {

    private List<KuaidiInfo> rowList;

    public List<KuaidiInfo> getRowList() {
        return rowList;
    }

    public void setRowList(List<KuaidiInfo> rowList) {
        this.rowList = rowList;
    }
}
