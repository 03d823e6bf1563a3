/*
 * Wraps the delivery time choices as a list of strings on top of what BaseFeed carries.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 发货时间 choices.
 */
public class Nmr_Time_Des_List extends BaseFeed {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
