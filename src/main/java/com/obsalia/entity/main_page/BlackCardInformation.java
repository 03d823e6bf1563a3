/*
 * Carries one card record (BlackcardBean) together with a validity string and a list of condition
 * strings. BlackcardBean stores ids, a balance, a type and a deletion marker as Strings. It keeps
 * creation, bind, activation and expiry times as raw longs, with separately held formatted strings
 * for activation and expiry. No method links the raw and formatted values; each is set and read on
 * its own. Only the nested bean implements Serializable.
 */
package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class BlackCardInformation extends BaseFeed {

    private String use_validity;
    /**
     * Null until set; getUse_conditions returns the held reference itself, not a copy.
     */
    private List<String> use_conditions;
    /**
     * Null until setBlackcard runs, so code that reads card fields must check it first.
     */
    private BlackcardBean blackcard;

    public String getUse_validity() {
        return use_validity;
    }

    public void setUse_validity(String use_validity) {
        this.use_validity = use_validity;
    }

    public BlackcardBean getBlackcard() {
        return blackcard;
    }

    public void setBlackcard(BlackcardBean blackcard) {
        this.blackcard = blackcard;
    }

    public List<String> getUse_conditions() {
        return use_conditions;
    }

    public void setUse_conditions(List<String> use_conditions) {
        this.use_conditions = use_conditions;
    }

    /**
     * Implements Serializable so a BlackcardBean can travel on its own through Java serialization,
     * and every field is a String or long, which default serialization handles. No
     * serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
     * removing a field therefore changes it and makes previously serialized instances unreadable.
     */
    public static class BlackcardBean implements Serializable {

        private String bc_id;
        private String bc_card_number;
        private String bc_bct_id;
        private String bc_cache_bct_data;
        private String bc_active_code;
        /**
         * Held as a String, so any arithmetic on the balance needs parsing by the caller, which
         * must also handle null and non-numeric text.
         */
        private String bc_balance;
        private String bc_type;
        private String bc_bind_user_id;
        /**
         * The four times are longs that read 0 when unset, so an unset time cannot be told apart
         * from a real zero timestamp here.
         */
        private long bc_create_time;
        private long bc_bind_time;
        private long bc_active_time;
        private long bc_expire_time;
        private String bc_is_del;
        private String bc_egift_ids;
        private String bc_min_shop;
        /**
         * Set independently of bc_active_time, so updating the long leaves this string unchanged;
         * the same holds for fmt_bc_expire_time and bc_expire_time.
         */
        private String fmt_bc_active_time;
        private String fmt_bc_expire_time;
        private String desc;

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

        public String getBc_egift_ids() {
            return bc_egift_ids;
        }

        public void setBc_egift_ids(String bc_egift_ids) {
            this.bc_egift_ids = bc_egift_ids;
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

        public void setFmt_bc_expire_time(String fmt_bc_expire_time) {
            this.fmt_bc_expire_time = fmt_bc_expire_time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
