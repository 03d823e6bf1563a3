/*
 * Adds a list of BaseProgramGood under data to BaseFeed; the list is stored and returned by
 * reference and stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseProgramGoodList extends BaseFeed {

    private List<BaseProgramGood> data;

    public List<BaseProgramGood> getData() {
        return data;
    }

    public void setData(List<BaseProgramGood> data) {
        this.data = data;
    }
}
