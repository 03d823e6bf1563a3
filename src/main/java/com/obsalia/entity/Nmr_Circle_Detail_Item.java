/*
 * Holds the fields of one circle record as plain strings, with a getter and setter for each and no
 * logic between them. Every field, including times, counts and the list-like fields, is a String,
 * so parsing numbers, dates or collections is left to callers. The fmt_ fields sit beside the raw
 * times without being derived from them.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 圈子详情数据
 */
public class Nmr_Circle_Detail_Item extends BaseFeed{
    private String hc_id;//圈子ID
    private String hcp_member_id;//会员id
    private String hc_creator_member_id;//创建人
    private String hcm_cache_grade_name;//会员等级名称
    private String hc_name;//名称
    private String hc_head_img;//头像
    private String hc_cover_img;//封面
    private String hc_simple_desc;//简要说明
    private String hc_province_id;//省id
    private String hc_city_id;//市id
    private String hc_area_id;//区id
    /**
     * Unlike the long times in the black-card entity, times here are strings, so comparing two of
     * them with compareTo is lexical: "9" sorts after "10".
     */
    private String hc_create_time;//创建时间
    private String hc_edit_time;
    /**
     * hc_is_del is a String, not a boolean, so any test against it is a string comparison done by
     * the caller.
     */
    private String hc_is_del;
    private String hcmm_nickname;//昵称
    private String member_face;//头像
    private String member_grade_level;//等级
    /**
     * Counts are strings too. A caller converting topicNum or focusNum must handle null, an empty
     * string and non-digits, all of which make Integer.parseInt throw NumberFormatException.
     */
    private String topicNum;
    private String focusNum;
    /**
     * Despite the list-like names, cmemberList, fineTopicPage and ordinaryTopicList each hold a
     * single String; this class does not interpret any structure inside it.
     */
    private String cmemberList;
    private String fineTopicPage;
    private String ordinaryTopicList;
    /**
     * Set separately from hc_create_time and hc_edit_time; updating a raw time leaves its fmt_
     * string as it was.
     */
    private String fmt_hc_create_time;
    private String fmt_hc_edit_time;

    public String getHcm_cache_grade_name() {
        return hcm_cache_grade_name;
    }

    public void setHcm_cache_grade_name(String hcm_cache_grade_name) {
        this.hcm_cache_grade_name = hcm_cache_grade_name;
    }

    public String getHcp_member_id() {
        return hcp_member_id;
    }

    public void setHcp_member_id(String hcp_member_id) {
        this.hcp_member_id = hcp_member_id;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    public String getHc_creator_member_id() {
        return hc_creator_member_id;
    }

    public void setHc_creator_member_id(String hc_creator_member_id) {
        this.hc_creator_member_id = hc_creator_member_id;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    public String getHc_head_img() {
        return hc_head_img;
    }

    public void setHc_head_img(String hc_head_img) {
        this.hc_head_img = hc_head_img;
    }

    public String getHc_cover_img() {
        return hc_cover_img;
    }

    public void setHc_cover_img(String hc_cover_img) {
        this.hc_cover_img = hc_cover_img;
    }

    public String getHc_simple_desc() {
        return hc_simple_desc;
    }

    public void setHc_simple_desc(String hc_simple_desc) {
        this.hc_simple_desc = hc_simple_desc;
    }

    public String getHc_province_id() {
        return hc_province_id;
    }

    public void setHc_province_id(String hc_province_id) {
        this.hc_province_id = hc_province_id;
    }

    public String getHc_city_id() {
        return hc_city_id;
    }

    public void setHc_city_id(String hc_city_id) {
        this.hc_city_id = hc_city_id;
    }

    public String getHc_area_id() {
        return hc_area_id;
    }

    public void setHc_area_id(String hc_area_id) {
        this.hc_area_id = hc_area_id;
    }

    public String getHc_create_time() {
        return hc_create_time;
    }

    /**
     * Stores the text verbatim with no format check, so any string is accepted.
     */
    public void setHc_create_time(String hc_create_time) {
        this.hc_create_time = hc_create_time;
    }

    public String getHc_edit_time() {
        return hc_edit_time;
    }

    public void setHc_edit_time(String hc_edit_time) {
        this.hc_edit_time = hc_edit_time;
    }

    public String getHc_is_del() {
        return hc_is_del;
    }

    public void setHc_is_del(String hc_is_del) {
        this.hc_is_del = hc_is_del;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    /**
     * Stores the nickname text without trimming or validation.
     */
    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
    }

    public String getMember_grade_level() {
        return member_grade_level;
    }

    public void setMember_grade_level(String member_grade_level) {
        this.member_grade_level = member_grade_level;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getCmemberList() {
        return cmemberList;
    }

    /**
     * Replaces the whole string; there is no element-level add or remove because the field is not
     * a collection.
     */
    public void setCmemberList(String cmemberList) {
        this.cmemberList = cmemberList;
    }

    public String getFineTopicPage() {
        return fineTopicPage;
    }

    public void setFineTopicPage(String fineTopicPage) {
        this.fineTopicPage = fineTopicPage;
    }

    public String getOrdinaryTopicList() {
        return ordinaryTopicList;
    }

    public void setOrdinaryTopicList(String ordinaryTopicList) {
        this.ordinaryTopicList = ordinaryTopicList;
    }

    public String getFmt_hc_create_time() {
        return fmt_hc_create_time;
    }

    /**
     * Does not read or change hc_create_time, so both setters must be called to keep the pair
     * consistent.
     */
    public void setFmt_hc_create_time(String fmt_hc_create_time) {
        this.fmt_hc_create_time = fmt_hc_create_time;
    }

    public String getFmt_hc_edit_time() {
        return fmt_hc_edit_time;
    }

    public void setFmt_hc_edit_time(String fmt_hc_edit_time) {
        this.fmt_hc_edit_time = fmt_hc_edit_time;
    }
}
