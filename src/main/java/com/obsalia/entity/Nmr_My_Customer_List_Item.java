/*
 * Holds one customer row as plain fields with matching getters and setters and no logic between
 * them. Every field is a reference type, so each reads as null until its setter runs, including
 * the Long order time.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_My_Customer_List_Item extends BaseFeed {
    private String member_face;             // 头像
    private String member_truename;         // 姓名
    /**
     * The last order time is kept twice, as this String and as the Long below; nothing here
     * converts one into the other, so both must be set to stay in step.
     */
    private String gmt_dsc_last_order_time; // 时间
    private String dsc_ds_id;               // 店铺ID
    private String dsc_customer_member_id;
    private Long dsc_last_order_time;
    /**
     * Amounts stay as String, so any sum or comparison needs parsing first and a plan for null or
     * non-numeric text.
     */
    private String dsc_total_money;         // 支出

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getGmt_dsc_last_order_time() {
        return gmt_dsc_last_order_time;
    }

    public void setGmt_dsc_last_order_time(String gmt_dsc_last_order_time) {
        this.gmt_dsc_last_order_time = gmt_dsc_last_order_time;
    }

    public String getDsc_ds_id() {
        return dsc_ds_id;
    }

    public void setDsc_ds_id(String dsc_ds_id) {
        this.dsc_ds_id = dsc_ds_id;
    }

    public String getDsc_customer_member_id() {
        return dsc_customer_member_id;
    }

    public void setDsc_customer_member_id(String dsc_customer_member_id) {
        this.dsc_customer_member_id = dsc_customer_member_id;
    }

    public Long getDsc_last_order_time() {
        return dsc_last_order_time;
    }

    public void setDsc_last_order_time(Long dsc_last_order_time) {
        this.dsc_last_order_time = dsc_last_order_time;
    }

    public String getDsc_total_money() {
        return dsc_total_money;
    }

    public void setDsc_total_money(String dsc_total_money) {
        this.dsc_total_money = dsc_total_money;
    }
}
