/*
 * Wraps one list of ItemRedPacketsBean in a field named data, on top of BaseFeed. The list is
 * returned exactly as set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 接口列表实体
 */

public class RedPacketsImageListBean extends BaseFeed {
    private List<ItemRedPacketsBean> data;

    public List<ItemRedPacketsBean> getData() {
        return data;
    }

    public void setData(List<ItemRedPacketsBean> data) {
        this.data = data;
    }
}
