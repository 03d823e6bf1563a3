/*
 * Pairs a circle member's profile with the follow state seen from the current member, with plain
 * accessors. It extends BaseFeed, so it also carries whatever BaseFeed defines.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 农民圈成员主页
 */
public class Nmr_HomeCircleMember extends BaseFeed {
    private Nmr_HomeCircleMemberInfo member;
    /**
     * "1" followed by me, "0" not followed.
     */
    private String state;

    public Nmr_HomeCircleMemberInfo getMember() {
        return member;
    }

    public void setMember(Nmr_HomeCircleMemberInfo member) {
        this.member = member;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
