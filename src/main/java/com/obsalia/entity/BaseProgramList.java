/*
 * Wraps a list of BaseProgram items in a BaseFeed subclass, behind one plain getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseProgramList extends BaseFeed {

    private List<BaseProgram> data;

    public List<BaseProgram> getData() {
        return data;
    }

    public void setData(List<BaseProgram> data) {
        this.data = data;
    }
}
