/*
 * Wraps a list of BaseProgramMenu entries in a BaseFeed subclass, behind one plain getter and
 * setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseProgramMenuList extends BaseFeed {

    private List<BaseProgramMenu> data;

    public List<BaseProgramMenu> getData() {
        return data;
    }

    public void setData(List<BaseProgramMenu> data) {
        this.data = data;
    }
}
