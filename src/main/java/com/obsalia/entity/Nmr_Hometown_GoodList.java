/*
 * Collects hometown goods in homeList, which starts as an empty ArrayList, so getHomeList returns
 * a usable list until setHomeList replaces it, possibly with null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;
import java.util.List;

public class Nmr_Hometown_GoodList extends BaseFeed{
    private List<Nmr_Hometown_Good> homeList=new ArrayList<Nmr_Hometown_Good>();
    public List<Nmr_Hometown_Good> getHomeList() {
        return homeList;
    }
    public void setHomeList(List<Nmr_Hometown_Good> homeList) {
        this.homeList = homeList;
    }

}
