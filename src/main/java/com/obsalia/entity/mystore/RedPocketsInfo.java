/*
 * Holds one record made of a RedPocketsShare reference and a set of text fields. Every value is
 * kept as a String, including counts, amounts and times, so callers must parse and check these
 * themselves. Getters and setters store and return values exactly as given, with no checks,
 * conversion or copying, and nothing here keeps the fields consistent with one another.
 */
package com.obsalia.entity.mystore;

public class RedPocketsInfo {
    /**
     * 该红包当前对应的状态
     */
    private RedPocketsShare share;
    private String restMoney;//红包领取之后剩余金额
    private String restNum;//红包领取之后剩余数量
    /**
     * Returns null until setShare has been called, so callers must handle a missing share.
     */
    public RedPocketsShare getShare() {
        return share;
    }

    public void setShare(RedPocketsShare share) {
        this.share = share;
    }


    /**
     * The dpp_ fields form one group sharing a prefix; none has a default, so each stays null
     * until its setter runs.
     */
    private String dpp_id;
    private String dpp_code;
    /**
     * Count and amount are held as text, so a caller that compares or adds them must convert them
     * first; null or non-numeric text is accepted as is.
     */
    private String dpp_red_pack_num;
    private String dpp_red_pack_amount;
    private String dpp_release_memberid;
    private String dpp_release_store_id;
    private String dpp_state;
    private String dpp_pay_type;
    /**
     * The time fields are raw strings with no format enforced, so any ordering or date arithmetic
     * depends on the caller parsing them.
     */
    private String dpp_pay_time;
    private String dpp_create_time;
    private String dpp_edit_time;
    /**
     * This deletion flag is a String rather than a boolean, so whatever values it takes are set
     * and read by the callers.
     */
    private String dpp_is_del;

    public String getDpp_id() {
        return dpp_id;
    }

    public void setDpp_id(String dpp_id) {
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

    public String getDpp_release_memberid() {
        return dpp_release_memberid;
    }

    public void setDpp_release_memberid(String dpp_release_memberid) {
        this.dpp_release_memberid = dpp_release_memberid;
    }

    public String getDpp_release_store_id() {
        return dpp_release_store_id;
    }

    public void setDpp_release_store_id(String dpp_release_store_id) {
        this.dpp_release_store_id = dpp_release_store_id;
    }

    public String getDpp_state() {
        return dpp_state;
    }

    public void setDpp_state(String dpp_state) {
        this.dpp_state = dpp_state;
    }

    public String getDpp_pay_type() {
        return dpp_pay_type;
    }

    public void setDpp_pay_type(String dpp_pay_type) {
        this.dpp_pay_type = dpp_pay_type;
    }

    public String getDpp_pay_time() {
        return dpp_pay_time;
    }

    public void setDpp_pay_time(String dpp_pay_time) {
        this.dpp_pay_time = dpp_pay_time;
    }

    public String getDpp_create_time() {
        return dpp_create_time;
    }

    public void setDpp_create_time(String dpp_create_time) {
        this.dpp_create_time = dpp_create_time;
    }

    public String getDpp_edit_time() {
        return dpp_edit_time;
    }

    public void setDpp_edit_time(String dpp_edit_time) {
        this.dpp_edit_time = dpp_edit_time;
    }

    public String getDpp_is_del() {
        return dpp_is_del;
    }

    public void setDpp_is_del(String dpp_is_del) {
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
}
