/*
 * Holds the signed-in member's profile, token and bulk-buyer application status as a BaseFeed
 * subclass with plain accessors. Most numeric values are boxed Integers, so their getters can
 * return null, and unboxing such a value into an int throws NullPointerException. Several status
 * codes and the birthday are strings, so callers compare them as text or parse them before use.
 * finishFormerActivity is a primitive boolean that is false until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * The signed-in member. Login replies carry it and SharedUtil keeps it under "NMR_MEMBER".
 */
public class Nmr_Member extends BaseFeed {
    /**
     * Boxed, so a member object without an id returns null rather than 0.
     */
    private Integer memberId;
    private String memberName; // 登录名(手机号)
    private String member_token;
    private String memberTruename; // 昵称
    private String memberFace; // 头像
    /**
     * Boxed Integer with no code meanings defined here; it is null when absent.
     */
    private Integer memberSex;
    /**
     * Held as text, so Long.parseLong is needed before treating it as a time, and an empty or
     * non-numeric value throws NumberFormatException.
     */
    private String memberBirthday; // 毫秒数
    private String memberEmail;
    private String memberAreainfo; // 所在地区
    /**
     * The three boxed region ids sit beside the memberAreainfo text. Nothing here keeps them
     * consistent with that text or with each other.
     */
    private Integer memberProvinceid;
    private Integer memberCityid;
    private Integer memberAreaid;
    private String memberAddress;
    private String memberInviteCode; // 邀请码
    /**
     * Boxed, so adding points to a null value needs a null check first.
     */
    private Integer memberExppoints; // 经验值
    private String hcmm_signature; // 个性签名
    /**
     * Compare with "1".equals(memberPayPassword) so that a null value reads as not set instead of
     * throwing.
     */
    private String memberPayPassword; // "1" 已设置支付密码
    private String isApply; // 大宗买家申请: "0" 未申请
    private String purchaserState; // 大宗买家状态: "0" 审核中, "1" 通过, "2" 已重新申请
    /**
     * Primitive, so it starts false and stays false until setFinishFormerActivity(true) is called.
     */
    private boolean finishFormerActivity; // set locally so FindActivity closes the screen below it

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMember_token() {
        return member_token;
    }

    public void setMember_token(String member_token) {
        this.member_token = member_token;
    }

    public String getMemberTruename() {
        return memberTruename;
    }

    public void setMemberTruename(String memberTruename) {
        this.memberTruename = memberTruename;
    }

    public String getMemberFace() {
        return memberFace;
    }

    public void setMemberFace(String memberFace) {
        this.memberFace = memberFace;
    }

    /**
     * Returns the boxed value. Compare it with equals, because == on Integers holds only for
     * cached small values.
     */
    public Integer getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(Integer memberSex) {
        this.memberSex = memberSex;
    }

    public String getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(String memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberAreainfo() {
        return memberAreainfo;
    }

    public void setMemberAreainfo(String memberAreainfo) {
        this.memberAreainfo = memberAreainfo;
    }

    public Integer getMemberProvinceid() {
        return memberProvinceid;
    }

    public void setMemberProvinceid(Integer memberProvinceid) {
        this.memberProvinceid = memberProvinceid;
    }

    public Integer getMemberCityid() {
        return memberCityid;
    }

    public void setMemberCityid(Integer memberCityid) {
        this.memberCityid = memberCityid;
    }

    public Integer getMemberAreaid() {
        return memberAreaid;
    }

    public void setMemberAreaid(Integer memberAreaid) {
        this.memberAreaid = memberAreaid;
    }

    public String getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(String memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getMemberInviteCode() {
        return memberInviteCode;
    }

    public void setMemberInviteCode(String memberInviteCode) {
        this.memberInviteCode = memberInviteCode;
    }

    public Integer getMemberExppoints() {
        return memberExppoints;
    }

    public void setMemberExppoints(Integer memberExppoints) {
        this.memberExppoints = memberExppoints;
    }

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    public String getMemberPayPassword() {
        return memberPayPassword;
    }

    public void setMemberPayPassword(String memberPayPassword) {
        this.memberPayPassword = memberPayPassword;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public String getPurchaserState() {
        return purchaserState;
    }

    public void setPurchaserState(String purchaserState) {
        this.purchaserState = purchaserState;
    }

    public boolean isFinishFormerActivity() {
        return finishFormerActivity;
    }

    public void setFinishFormerActivity(boolean finishFormerActivity) {
        this.finishFormerActivity = finishFormerActivity;
    }
}
