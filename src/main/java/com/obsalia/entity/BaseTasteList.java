/*
 * Wraps a BaseTaste list on BaseFeed; the setter keeps the caller's list reference and the getter
 * returns it unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseTasteList extends BaseFeed{
    private List<BaseTaste>  list;

    public List<BaseTaste> getList() {
        return list;
    }

    public void setList(List<BaseTaste> list) {
        this.list = list;
    }
}
