/*
 * Wraps the list of open-city entries in a BaseFeed subtype; the list reference is stored and
 * returned as is, and stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 开通城市, 列表
 */
public class Nmr_OpenCityList extends BaseFeed {

    private List<Nmr_OpenCity> address_list;

    public List<Nmr_OpenCity> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<Nmr_OpenCity> address_list) {
        this.address_list = address_list;
    }
}
