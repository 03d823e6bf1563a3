/*
 * Wraps a list of follow entries in a BaseFeed subtype, returning the stored list itself rather
 * than a copy.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_My_Focus extends BaseFeed {
    private List<Nmr_My_Focus_Item> list;

    public List<Nmr_My_Focus_Item> getList() {
        return list;
    }

    public void setList(List<Nmr_My_Focus_Item> list) {
        this.list = list;
    }
}
