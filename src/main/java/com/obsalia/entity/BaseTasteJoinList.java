/*
 * Wraps a list of BaseTasteJoin records on top of BaseFeed; the list reference is stored and
 * returned as given, possibly null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseTasteJoinList extends BaseFeed{

    private List<BaseTasteJoin>  list;

    public List<BaseTasteJoin> getList() {
        return list;
    }

    public void setList(List<BaseTasteJoin> list) {
        this.list = list;
    }
}
