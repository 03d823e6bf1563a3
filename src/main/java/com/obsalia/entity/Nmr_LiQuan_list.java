/*
 * Holds two separate lists, list of Nmr_LiQuan_list_Item and numList of Nmr_LiQuan_list_number,
 * both null until set; nothing links their lengths or order.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LiQuan_list extends BaseFeed{

    public List<Nmr_LiQuan_list_Item> getList() {
        return list;
    }

    public void setList(List<Nmr_LiQuan_list_Item> list) {
        this.list = list;
    }

    public List<Nmr_LiQuan_list_number> getNumList() {
        return numList;
    }

    public void setNumList(List<Nmr_LiQuan_list_number> numList) {
        this.numList = numList;
    }

    private List<Nmr_LiQuan_list_Item> list;
    private List<Nmr_LiQuan_list_number> numList;

}
