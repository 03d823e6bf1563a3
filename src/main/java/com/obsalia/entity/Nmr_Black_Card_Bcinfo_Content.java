/*
 * Holds one card record: an Integer id, string fields for card number, type id, cached data,
 * balance, type, minimum amount, bound user and delete flag, and four long time values. Each field
 * has a plain get/set pair with no checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Black_Card_Bcinfo_Content extends BaseFeed{

    private String desc;
    /**
     * An Integer, so an unset id reads as null. Unboxing it into an int while null throws.
     */
    private Integer bc_id;
    private String bc_card_number;
    private String bc_bct_id;
    /**
     * The cached data is kept as one raw string and is never parsed here.
     */
    private String bc_cache_bct_data;
    /**
     * Balance and bc_min_shop are text, so "100" must be parsed before it is compared with an
     * order amount.
     */
    private String bc_balance;
    private String bc_type;
    private String bc_min_shop;
    private String bc_bind_user_id;
    /**
     * The four times are primitive longs that read as 0 when unset. This class fixes no unit or
     * epoch for them.
     */
    private long bc_create_time;
    private long bc_bind_time;
    private long bc_active_time;
    private long bc_expire_time;
    /**
     * The delete flag is text, not a boolean; callers compare its string value.
     */
    private String bc_is_del;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getBc_id() {
        return bc_id;
    }

    public void setBc_id(Integer bc_id) {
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

    public String getBc_balance() {
        return bc_balance;
    }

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

    public void setBc_active_time(long bc_active_time) {
        this.bc_active_time = bc_active_time;
    }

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

    /**
     * The accessors for bc_min_shop sit at the end of the class, away from its field; the position
     * has no effect.
     */
    public String getBc_min_shop() {
        return bc_min_shop;
    }

    public void setBc_min_shop(String bc_min_shop) {
        this.bc_min_shop = bc_min_shop;
    }
}
