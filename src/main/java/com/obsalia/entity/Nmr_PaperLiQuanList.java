/*
 * Wraps one page of paper coupon orders, adding only the data list to what BaseFeed carries; data
 * stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 纸质礼券订单, one page.
 */
public class Nmr_PaperLiQuanList extends BaseFeed {
    private List<Nmr_PaperLiQuanList_item> data;

    public List<Nmr_PaperLiQuanList_item> getData() {
        return data;
    }

    public void setData(List<Nmr_PaperLiQuanList_item> data) {
        this.data = data;
    }
}
