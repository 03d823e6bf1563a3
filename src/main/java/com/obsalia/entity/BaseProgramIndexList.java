/*
 * Adds a list of BaseProgramIndex under data to BaseFeed; the list is stored and returned by
 * reference and stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseProgramIndexList extends BaseFeed {

    private List<BaseProgramIndex> data;

    public List<BaseProgramIndex> getData() {
        return data;
    }

    public void setData(List<BaseProgramIndex> data) {
        this.data = data;
    }
}
