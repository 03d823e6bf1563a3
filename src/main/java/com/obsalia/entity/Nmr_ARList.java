/*
 * Wraps a list of Nmr_ArListDetail entries under one field. The field is null until setData runs,
 * and getData returns that same ArrayList, not a copy.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class Nmr_ARList extends BaseFeed{
    private ArrayList<Nmr_ArListDetail> data;

    /**
     * A no-argument constructor that leaves data null.
     */
    public Nmr_ARList() {
    }

    public void setData(ArrayList<Nmr_ArListDetail> data) {
        this.data = data;
    }

    public ArrayList<Nmr_ArListDetail> getData() {
        return data;
    }


}
