/*
 * One page of invited friends. totalNum is the overall count as text, and list holds this page's
 * Nmr_InviteMember rows; list is null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 我邀请的好友, 12 per page.
 */
public class Nmr_MemberList extends BaseFeed {
    private String totalNum;
    private List<Nmr_InviteMember> list;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<Nmr_InviteMember> getList() {
        return list;
    }

    public void setList(List<Nmr_InviteMember> list) {
        this.list = list;
    }
}
