/*
 * Wraps a list of Nmr_RewardEntity under the field name list, with plain accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_RewardList extends BaseFeed {
    private List<Nmr_RewardEntity> list;

    public List<Nmr_RewardEntity> getList() {
        return list;
    }

    public void setList(List<Nmr_RewardEntity> list) {
        this.list = list;
    }
}
