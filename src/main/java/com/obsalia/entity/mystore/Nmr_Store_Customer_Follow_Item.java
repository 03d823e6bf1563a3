/*
 * Carries one list entry's data as plain fields behind get/set pairs, with no logic between them.
 * Every field except viewType is a String, so numeric-looking values such as income or fansCount
 * reach callers as raw text and must be parsed before any arithmetic. A String field that is never
 * set reads back as null, while viewType reads back as 0.
 */
package com.obsalia.entity.mystore;

public class Nmr_Store_Customer_Follow_Item {
	/**
	 * The accessors follow JavaBean get/set naming, so each underscore name here is also the bean
	 * property name. Renaming a field without its accessors, or an accessor without its field,
	 * changes the property that name-based tools see.
	 */
	private String      dsm_id;
    private String      dsm_recommend_memberid;
    private String      dsm_recommend_ds_store_id;
    private String      dsm_fans_unionid;
    private String      dsm_fans_join_time;
    /**
     * The flag is kept as text, so whatever string is set comes back unchanged; nothing here
     * limits it to a fixed set of values.
     */
    private String      dsm_is_del;
    private String      ds_level;
    private String      member_truename;
    private String      member_face;
    private String      member_id;
    private String      ds_id;
    /**
     * Because this is stored as text, an empty or non-numeric value passes through unchecked until
     * a caller tries to parse it.
     */
    private String      income;//收益
    private String      fansCount;//粉丝数
    private String      phone;//手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * As an int it can't be null, so a new instance reports 0 until setViewType is called.
     */
    private  int viewType=0;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDsm_id() {
        return dsm_id;
    }

    public void setDsm_id(String dsm_id) {
        this.dsm_id = dsm_id;
    }

    public String getDsm_recommend_memberid() {
        return dsm_recommend_memberid;
    }

    public void setDsm_recommend_memberid(String dsm_recommend_memberid) {
        this.dsm_recommend_memberid = dsm_recommend_memberid;
    }

    public String getDsm_recommend_ds_store_id() {
        return dsm_recommend_ds_store_id;
    }

    public void setDsm_recommend_ds_store_id(String dsm_recommend_ds_store_id) {
        this.dsm_recommend_ds_store_id = dsm_recommend_ds_store_id;
    }

    public String getDsm_fans_unionid() {
        return dsm_fans_unionid;
    }

    public void setDsm_fans_unionid(String dsm_fans_unionid) {
        this.dsm_fans_unionid = dsm_fans_unionid;
    }

    public String getDsm_fans_join_time() {
        return dsm_fans_join_time;
    }

    public void setDsm_fans_join_time(String dsm_fans_join_time) {
        this.dsm_fans_join_time = dsm_fans_join_time;
    }

    public String getDsm_is_del() {
        return dsm_is_del;
    }

    public void setDsm_is_del(String dsm_is_del) {
        this.dsm_is_del = dsm_is_del;
    }

    public String getDs_level() {
        return ds_level;
    }

    public void setDs_level(String ds_level) {
        this.ds_level = ds_level;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDs_id() {
        return ds_id;
    }

    public void setDs_id(String ds_id) {
        this.ds_id = ds_id;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
}
