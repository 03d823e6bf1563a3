package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseTasteReportList extends BaseFeed {
    private List<BaseTasteReport> list;

    /**
     * This returns the stored list itself, which is null until set.
     */
    public List<BaseTasteReport> getList() {
        return list;
    }

    public void setList(List<BaseTasteReport> list) {
        this.list = list;
    }
}
