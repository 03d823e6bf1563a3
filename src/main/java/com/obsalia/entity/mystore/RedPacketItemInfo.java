/*
 * Carries the same field set as RedPacketDetailBean, but as a standalone Serializable class that
 * does not extend BaseFeed. It is the element type of RedPocketList's data list, so each entry
 * there holds its own ids, amounts, times and nested RedPocketsShare. Getters return fields as
 * stored and setters overwrite them without checks, which leaves all validation and parsing to
 * callers. Any field added here usually needs a matching field in RedPacketDetailBean to keep the
 * two shapes aligned.
 */
package com.obsalia.entity.mystore;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the fields and methods, so changing
 * this class's shape breaks the reading of any copies serialized earlier.
 */
public class RedPacketItemInfo implements Serializable{
	/**
	 * The primitive ids, state, pay type and deletion flag default to 0, and an entry built
	 * without them can't be told apart from one that was explicitly given 0.
	 */
	private int dpp_id;
	private String dpp_code;
	/**
	 * The count and the amount stay as text; for example, a count of "3" and an amount of "6.00"
	 * must each be parsed before per-packet values are worked out.
	 */
	private String dpp_red_pack_num;
	private String dpp_red_pack_amount;
	private int dpp_release_memberid;
	private int dpp_release_store_id;
	private int dpp_state;
	private int dpp_pay_type;
	private String dpp_pay_time;
	/**
	 * Create and edit times are longs, unlike the String pay time above, so sorting or comparing
	 * across these fields needs a conversion first.
	 */
	private long dpp_create_time;
	private long dpp_edit_time;
	private int  dpp_is_del;

	/**
	 * The remaining money and number are Strings that start as null, so display code has to handle
	 * null as well as text.
	 */
	private String   restMoney;
	private  String restNum;
	private String overdueTime;
	/**
	 * Setting the same RedPocketsShare instance on several entries makes them share one object, so
	 * a change made through one entry is seen by all of them.
	 */
	private RedPocketsShare   share;

	
	/**
	 * This id and the two image-path fields below are distinct from one another; nothing copies
	 * one into another.
	 */
	private   int  dpp_dppi_id;
	private   String  dppdppi_img_path;
	private   String   dppi_red_title;
	private   String   dppi_red_desc;
	private   String   dppi_img_path;
	private   String   dpp_share_times;
	private   String   dpp_register_times;

    public int getDpp_id() {
        return dpp_id;
    }

    public void setDpp_id(int dpp_id) {
        this.dpp_id = dpp_id;
    }

    public String getDpp_code() {
        return dpp_code;
    }

    public void setDpp_code(String dpp_code) {
        this.dpp_code = dpp_code;
    }

    public String getDpp_red_pack_num() {
        return dpp_red_pack_num;
    }

    public void setDpp_red_pack_num(String dpp_red_pack_num) {
        this.dpp_red_pack_num = dpp_red_pack_num;
    }

    public String getDpp_red_pack_amount() {
        return dpp_red_pack_amount;
    }

    public void setDpp_red_pack_amount(String dpp_red_pack_amount) {
        this.dpp_red_pack_amount = dpp_red_pack_amount;
    }

    public int getDpp_release_memberid() {
        return dpp_release_memberid;
    }

    public void setDpp_release_memberid(int dpp_release_memberid) {
        this.dpp_release_memberid = dpp_release_memberid;
    }

    public int getDpp_release_store_id() {
        return dpp_release_store_id;
    }

    public void setDpp_release_store_id(int dpp_release_store_id) {
        this.dpp_release_store_id = dpp_release_store_id;
    }

    public int getDpp_state() {
        return dpp_state;
    }

    public void setDpp_state(int dpp_state) {
        this.dpp_state = dpp_state;
    }

    public int getDpp_pay_type() {
        return dpp_pay_type;
    }

    public void setDpp_pay_type(int dpp_pay_type) {
        this.dpp_pay_type = dpp_pay_type;
    }

    public String getDpp_pay_time() {
        return dpp_pay_time;
    }

    public void setDpp_pay_time(String dpp_pay_time) {
        this.dpp_pay_time = dpp_pay_time;
    }

    public long getDpp_create_time() {
        return dpp_create_time;
    }

    public void setDpp_create_time(long dpp_create_time) {
        this.dpp_create_time = dpp_create_time;
    }

    public long getDpp_edit_time() {
        return dpp_edit_time;
    }

    public void setDpp_edit_time(long dpp_edit_time) {
        this.dpp_edit_time = dpp_edit_time;
    }

    public int getDpp_is_del() {
        return dpp_is_del;
    }

    public void setDpp_is_del(int dpp_is_del) {
        this.dpp_is_del = dpp_is_del;
    }

    public String getRestMoney() {
        return restMoney;
    }

    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }

    public String getRestNum() {
        return restNum;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    /**
     * Returns the stored reference rather than a copy, so edits through it change this entry's
     * share.
     */
    public RedPocketsShare getShare() {
        return share;
    }

    public void setShare(RedPocketsShare share) {
        this.share = share;
    }

    public int getDpp_dppi_id() {
        return dpp_dppi_id;
    }

    public void setDpp_dppi_id(int dpp_dppi_id) {
        this.dpp_dppi_id = dpp_dppi_id;
    }

    public String getDppdppi_img_path() {
        return dppdppi_img_path;
    }

    public void setDppdppi_img_path(String dppdppi_img_path) {
        this.dppdppi_img_path = dppdppi_img_path;
    }

    public String getDppi_red_title() {
        return dppi_red_title;
    }

    public void setDppi_red_title(String dppi_red_title) {
        this.dppi_red_title = dppi_red_title;
    }

    public String getDppi_red_desc() {
        return dppi_red_desc;
    }

    public void setDppi_red_desc(String dppi_red_desc) {
        this.dppi_red_desc = dppi_red_desc;
    }

    public String getDppi_img_path() {
        return dppi_img_path;
    }

    public void setDppi_img_path(String dppi_img_path) {
        this.dppi_img_path = dppi_img_path;
    }

    public String getDpp_share_times() {
        return dpp_share_times;
    }

    public void setDpp_share_times(String dpp_share_times) {
        this.dpp_share_times = dpp_share_times;
    }

    public String getDpp_register_times() {
        return dpp_register_times;
    }

    public void setDpp_register_times(String dpp_register_times) {
        this.dpp_register_times = dpp_register_times;
    }
}
