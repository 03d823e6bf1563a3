/*
 * Holds a list of LiQuanRecord entries, alongside BaseFeed's inherited state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class LiQuanRecordList extends BaseFeed {

    private List<LiQuanRecord> list;

    public List<LiQuanRecord> getList() {
        return list;
    }

    public void setList(List<LiQuanRecord> list) {
        this.list = list;
    }
}
