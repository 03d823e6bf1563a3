/*
 * Holds one invited member's display data: face image, formatted invite time, sex, true name and
 * signature, each behind a plain getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_InviteMember extends BaseFeed{
    private String memberFace;
    public String getMemberFace() {
        return memberFace;
    }

    public void setMemberFace(String memberFace) {
        this.memberFace = memberFace;
    }

    public String getFmt_mv_invite_time() {
        return fmt_mv_invite_time;
    }

    public void setFmt_mv_invite_time(String fmt_mv_invite_time) {
        this.fmt_mv_invite_time = fmt_mv_invite_time;
    }

    /**
     * Already formatted invite time text; no numeric timestamp is kept alongside it.
     */
    private String fmt_mv_invite_time;
    /**
     * A primitive int, so an unset sex reads 0, unlike the nullable Integer member_sex in
     * Nmr_Home_Member_Item.
     */
    private int memberSex;

    public int getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(int memberSex) {
        this.memberSex = memberSex;
    }

    public String getMemberTruename() {
        return memberTruename;
    }

    public void setMemberTruename(String memberTruename) {
        this.memberTruename = memberTruename;
    }

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    private String memberTruename;
    private String hcmm_signature;
}
