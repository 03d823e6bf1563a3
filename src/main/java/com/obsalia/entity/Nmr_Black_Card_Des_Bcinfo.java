/*
 * Holds one black-card record together with the application data attached to it, as a plain bean
 * whose fields are reached only through matching getter and setter pairs. Nothing is computed
 * here. The numeric timestamps and the fmt_ strings are stored side by side, and no member keeps
 * them in step, so whoever fills the object must set both. Identifiers, balance, type and flags
 * are all carried as strings, while the four card times are primitive longs and the application
 * state is a nullable Integer.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 黑卡描述、领取实体
 */
public class Nmr_Black_Card_Des_Bcinfo extends BaseFeed{
    private String desc;//黑卡描述

    private String bc_id;//黑卡ID

    private String bc_card_number;//黑卡号码

    private String bc_bct_id;//黑卡模板ID

    private String bc_cache_bct_data;//联查黑卡模板的部分数据

    private String bc_active_code;//黑卡激活码

    /**
     * Kept as a String, so any arithmetic on the balance needs parsing by the caller; null and an
     * empty string are both possible and are not the same value.
     */
    private String bc_balance;//黑卡余额

    private String bc_type;//黑卡类型

    private String bc_bind_user_id;//绑定用户ID

    /**
     * The four times below are primitive longs, so an unset time reads as 0 rather than null, and
     * callers cannot tell a missing time from a real zero value.
     */
    private long bc_create_time;//创建时间

    private long bc_bind_time;//绑定时间

    private long bc_active_time;//激活时间

    private long bc_expire_time;//失效日期

    private String bc_is_del;//是否删除

    private String bc_min_shop;

    /**
     * Set independently of bc_active_time: changing the long does not refresh this string, so a
     * caller that updates one must also update the other to keep them consistent.
     */
    private String fmt_bc_active_time;//激活时间截取到天的字符串

    private String fmt_bc_expire_time;//失效日期

    private String bca_apply_name;

    private String bca_apply_phone;

    private String bca_apply_idcard;//身份证号

    private String bca_apply_province_id;//省ID

    private String bca_apply_city_id;//市ID

    private String bca_apply_area_id;//区ID

    private String bca_apply_address;//地址

    private String bca_apply_email;

    /**
     * Boxed Integer, so it is null until set; unboxing it into an int, as in int s =
     * getBca_apply_state(), throws NullPointerException when no value was set.
     */
    private Integer bca_apply_state;//申请进度

    private String bca_refuse_reason;//拒绝原因

    private String bca_card_send_num;//快递单号

    private String bca_card_send_com_name;//快递公司

    public String getBca_card_send_com_name() {
        return bca_card_send_com_name;
    }

    public void setBca_card_send_com_name(String bca_card_send_com_name) {
        this.bca_card_send_com_name = bca_card_send_com_name;
    }

    public String getBca_card_send_num() {
        return bca_card_send_num;
    }

    public void setBca_card_send_num(String bca_card_send_num) {
        this.bca_card_send_num = bca_card_send_num;
    }

    public String getBca_refuse_reason() {
        return bca_refuse_reason;
    }

    public void setBca_refuse_reason(String bca_refuse_reason) {
        this.bca_refuse_reason = bca_refuse_reason;
    }

    public String getBca_apply_idcard() {
        return bca_apply_idcard;
    }

    public void setBca_apply_idcard(String bca_apply_idcard) {
        this.bca_apply_idcard = bca_apply_idcard;
    }

    public String getBca_apply_name() {
        return bca_apply_name;
    }

    public void setBca_apply_name(String bca_apply_name) {
        this.bca_apply_name = bca_apply_name;
    }

    public String getBca_apply_phone() {
        return bca_apply_phone;
    }

    public void setBca_apply_phone(String bca_apply_phone) {
        this.bca_apply_phone = bca_apply_phone;
    }

    public String getBca_apply_email() {
        return bca_apply_email;
    }

    public void setBca_apply_email(String bca_apply_email) {
        this.bca_apply_email = bca_apply_email;
    }

    public String getBca_apply_province_id() {
        return bca_apply_province_id;
    }

    public void setBca_apply_province_id(String bca_apply_province_id) {
        this.bca_apply_province_id = bca_apply_province_id;
    }

    public String getBca_apply_city_id() {
        return bca_apply_city_id;
    }

    public void setBca_apply_city_id(String bca_apply_city_id) {
        this.bca_apply_city_id = bca_apply_city_id;
    }

    public String getBca_apply_area_id() {
        return bca_apply_area_id;
    }

    public void setBca_apply_area_id(String bca_apply_area_id) {
        this.bca_apply_area_id = bca_apply_area_id;
    }

    public String getBca_apply_address() {
        return bca_apply_address;
    }

    public void setBca_apply_address(String bca_apply_address) {
        this.bca_apply_address = bca_apply_address;
    }

    /**
     * Returns the boxed value as stored; compare with equals or after a null check, since == on
     * two Integer objects compares references outside the small cached range.
     */
    public Integer getBca_apply_state() {
        return bca_apply_state;
    }

    public void setBca_apply_state(Integer bca_apply_state) {
        this.bca_apply_state = bca_apply_state;
    }

    public String getBc_id() {
        return bc_id;
    }

    public void setBc_id(String bc_id) {
        this.bc_id = bc_id;
    }

    public String getBc_card_number() {
        return bc_card_number;
    }

    public void setBc_card_number(String bc_card_number) {
        this.bc_card_number = bc_card_number;
    }

    public String getBc_bct_id() {
        return bc_bct_id;
    }

    public void setBc_bct_id(String bc_bct_id) {
        this.bc_bct_id = bc_bct_id;
    }

    public String getBc_cache_bct_data() {
        return bc_cache_bct_data;
    }

    public void setBc_cache_bct_data(String bc_cache_bct_data) {
        this.bc_cache_bct_data = bc_cache_bct_data;
    }

    public String getBc_active_code() {
        return bc_active_code;
    }

    public void setBc_active_code(String bc_active_code) {
        this.bc_active_code = bc_active_code;
    }

    public String getBc_balance() {
        return bc_balance;
    }

    /**
     * Accepts any string without validation; a value such as "12.50" is kept verbatim, so
     * formatting and rounding stay with the caller.
     */
    public void setBc_balance(String bc_balance) {
        this.bc_balance = bc_balance;
    }

    public String getBc_type() {
        return bc_type;
    }

    public void setBc_type(String bc_type) {
        this.bc_type = bc_type;
    }

    public String getBc_bind_user_id() {
        return bc_bind_user_id;
    }

    public void setBc_bind_user_id(String bc_bind_user_id) {
        this.bc_bind_user_id = bc_bind_user_id;
    }

    public long getBc_create_time() {
        return bc_create_time;
    }

    public void setBc_create_time(long bc_create_time) {
        this.bc_create_time = bc_create_time;
    }

    public long getBc_bind_time() {
        return bc_bind_time;
    }

    public void setBc_bind_time(long bc_bind_time) {
        this.bc_bind_time = bc_bind_time;
    }

    public long getBc_active_time() {
        return bc_active_time;
    }

    /**
     * Only assigns the raw time; fmt_bc_active_time keeps its previous text until
     * setFmt_bc_active_time is called.
     */
    public void setBc_active_time(long bc_active_time) {
        this.bc_active_time = bc_active_time;
    }

    /**
     * Returns 0 when no expiry time was assigned, since the field is a primitive long.
     */
    public long getBc_expire_time() {
        return bc_expire_time;
    }

    public void setBc_expire_time(long bc_expire_time) {
        this.bc_expire_time = bc_expire_time;
    }

    public String getBc_is_del() {
        return bc_is_del;
    }

    public void setBc_is_del(String bc_is_del) {
        this.bc_is_del = bc_is_del;
    }

    public String getBc_min_shop() {
        return bc_min_shop;
    }

    public void setBc_min_shop(String bc_min_shop) {
        this.bc_min_shop = bc_min_shop;
    }

    public String getFmt_bc_active_time() {
        return fmt_bc_active_time;
    }

    public void setFmt_bc_active_time(String fmt_bc_active_time) {
        this.fmt_bc_active_time = fmt_bc_active_time;
    }

    public String getFmt_bc_expire_time() {
        return fmt_bc_expire_time;
    }

    /**
     * Like the active-time pair, this string is independent of bc_expire_time and is never derived
     * from it here.
     */
    public void setFmt_bc_expire_time(String fmt_bc_expire_time) {
        this.fmt_bc_expire_time = fmt_bc_expire_time;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Assigns the description text and leaves every other field untouched, so setters can be
     * called in any order.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
