/*
 * Wraps a list of Nmr_Reward_List_Item, the same element type that Nmr_Read_Topic keeps in its own
 * rewardList field.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Reward_List extends BaseFeed {

    private List<Nmr_Reward_List_Item> rewardList;

    public List<Nmr_Reward_List_Item> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<Nmr_Reward_List_Item> rewardList) {
        this.rewardList = rewardList;
    }
}
