/*
 * Combines one Nmr_Circle_Detail_Item with three state values, each a boxed Integer that is null
 * until set; the class only stores them and assigns no meaning to particular numbers.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 圈子详情列表
 */
public class Nmr_Circle_Detail extends BaseFeed{
    private Nmr_Circle_Detail_Item home;

    /**
     * Unboxing any of these three into an int while null throws NullPointerException, so check for
     * null first.
     */
    private Integer followerState;

    private Integer joinState;

    private Integer ownerState;

    public Nmr_Circle_Detail_Item getHome() {
        return home;
    }

    public void setHome(Nmr_Circle_Detail_Item home) {
        this.home = home;
    }

    public Integer getFollowerState() {
        return followerState;
    }

    public void setFollowerState(Integer followerState) {
        this.followerState = followerState;
    }

    public Integer getJoinState() {
        return joinState;
    }

    public void setJoinState(Integer joinState) {
        this.joinState = joinState;
    }

    public Integer getOwnerState() {
        return ownerState;
    }

    public void setOwnerState(Integer ownerState) {
        this.ownerState = ownerState;
    }
}
