/*
 * Holds 29 String fields with getters and setters that store and return values unchanged. Unlike
 * Nmr_HomeCircleInfo, it implements no Parcelable and declares no equals or hashCode, so two
 * instances compare equal only when they are the same object. Every field starts null, and no
 * method validates, converts or relates one field to another.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 圈子成员信息
 */
public class Nmr_HomeCircleMemberInfo extends BaseFeed {

    /**
     * focusNum and followerNum are Strings; nothing here parses them, so a caller doing arithmetic
     * must parse them and handle null or non-numeric text.
     */
    private String focusNum;
    private String followerNum;
    /**
     * home and homeArr are plain Strings, not a nested object as home is in Nmr_HomeCircleInfo2;
     * any structure inside them is left to the caller to decode.
     */
    private String home;
    private String homeArr;
    private String hcmm_nickname;
    /**
     * hcmm_id, hcmm_member_id, hcp_member_id and memberId are four independent fields; setting one
     * never updates another, so code that compares members must use the same field on both sides.
     */
    private String hcmm_id;
    private String hcmm_member_id;
    private String hcmm_signature;
    /**
     * Latitude and longitude are held as text and are not range-checked; a caller computing
     * distances must parse both and handle null or malformed values.
     */
    private String hcmm_position_longitude;
    private String hcmm_position_latitude;
    private String hcmm_position;
    private String hcmm_pass_certification;
    private String member_face;
    /**
     * The member_ id fields, hc_area_id and the three name fields are stored separately; no code
     * keeps an id and its name in step.
     */
    private String member_provinceid;
    private String member_cityid;
    private String member_areaid;
    private String member_sex;
    /**
     * member_birthday and member_sex are free text, with no format or allowed values enforced
     * here.
     */
    private String member_birthday;
    private String member_areainfo;

    private String cityName;
    private String areaName;
    private String provinceName;

    /**
     * state is an unchecked String; no set of allowed values is enforced, so any text a caller or
     * parser supplies is kept as is.
     */
    private String state;
    private String hcv_promoter;
    private String hc_area_id;
    private String hcp_member_id;
    private String memberId;

    /**
     * hcmm_hc_id and hc_name are independent as well, so an instance can carry one without the
     * other.
     */
    private String hcmm_hc_id;
    private String hc_name;

    public String getHcmm_pass_certification() {
        return hcmm_pass_certification;
    }

    public void setHcmm_pass_certification(String hcmm_pass_certification) {
        this.hcmm_pass_certification = hcmm_pass_certification;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    public String getHcmm_id() {
        return hcmm_id;
    }

    public void setHcmm_id(String hcmm_id) {
        this.hcmm_id = hcmm_id;
    }

    public String getHcmm_member_id() {
        return hcmm_member_id;
    }

    public void setHcmm_member_id(String hcmm_member_id) {
        this.hcmm_member_id = hcmm_member_id;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
    }

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    public String getHcmm_position_longitude() {
        return hcmm_position_longitude;
    }

    public void setHcmm_position_longitude(String hcmm_position_longitude) {
        this.hcmm_position_longitude = hcmm_position_longitude;
    }

    public String getHcmm_position_latitude() {
        return hcmm_position_latitude;
    }

    public void setHcmm_position_latitude(String hcmm_position_latitude) {
        this.hcmm_position_latitude = hcmm_position_latitude;
    }

    public String getHcmm_position() {
        return hcmm_position;
    }

    public void setHcmm_position(String hcmm_position) {
        this.hcmm_position = hcmm_position;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_provinceid() {
        return member_provinceid;
    }

    public void setMember_provinceid(String member_provinceid) {
        this.member_provinceid = member_provinceid;
    }

    public String getMember_cityid() {
        return member_cityid;
    }

    public void setMember_cityid(String member_cityid) {
        this.member_cityid = member_cityid;
    }

    public String getMember_areaid() {
        return member_areaid;
    }

    public void setMember_areaid(String member_areaid) {
        this.member_areaid = member_areaid;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(String member_sex) {
        this.member_sex = member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public void setMember_birthday(String member_birthday) {
        this.member_birthday = member_birthday;
    }

    public String getMember_areainfo() {
        return member_areainfo;
    }

    public void setMember_areainfo(String member_areainfo) {
        this.member_areainfo = member_areainfo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFollowerNum() {
        return followerNum;
    }

    public void setFollowerNum(String followerNum) {
        this.followerNum = followerNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getHomeArr() {
        return homeArr;
    }

    public void setHomeArr(String homeArr) {
        this.homeArr = homeArr;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getHcp_member_id() {
        return hcp_member_id;
    }

    public void setHcp_member_id(String hcp_member_id) {
        this.hcp_member_id = hcp_member_id;
    }

    public String getHc_area_id() {
        return hc_area_id;
    }

    public void setHc_area_id(String hc_area_id) {
        this.hc_area_id = hc_area_id;
    }

    public String getHcv_promoter() {
        return hcv_promoter;
    }

    public void setHcv_promoter(String hcv_promoter) {
        this.hcv_promoter = hcv_promoter;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHcmm_hc_id() {
        return hcmm_hc_id;
    }

    public void setHcmm_hc_id(String hcmm_hc_id) {
        this.hcmm_hc_id = hcmm_hc_id;
    }

}
