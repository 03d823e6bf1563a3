/*
 * Describes a set of coupons: a totalReduce string for the whole set and a list of CouponsListBean
 * entries. Each entry holds a count, ids, a code, titles, owner and store ids, a price string, an
 * image string, and start, end and active dates as longs. Every member is a plain accessor with no
 * checks or conversions, so values read back are exactly those written. The class extends
 * BaseFeed.
 */
package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class NewPersonCoupon extends BaseFeed{

    /**
     * Stored as a String, so summing or comparing it numerically falls to the caller, and nothing
     * here keeps it consistent with the prices in couponsList.
     */
    private String totalReduce;

    public String getTotalReduce() {
        return totalReduce;
    }

    public void setTotalReduce(String totalReduce) {
        this.totalReduce = totalReduce;
    }

    /**
     * Its position after the totalReduce accessors has no effect in Java; the list is null until
     * setCouponsList is called.
     */
    private List<CouponsListBean> couponsList;

    public List<CouponsListBean> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(List<CouponsListBean> couponsList) {
        this.couponsList = couponsList;
    }

    /**
     * Static nested, so entries can be created without an outer NewPersonCoupon; unset ints and
     * longs read 0 and Strings read null.
     */
    public static class CouponsListBean {

        /**
         * The only camelCase field in this bean while the rest use underscores, so accessor names
         * differ in style (getCouponsNum versus getCoupons_id).
         */
        private int couponsNum;
        private int coupons_id;
        private String coupons_code;
        private String coupons_limit;
        private String coupons_forbid_plat_type;
        /**
         * Stored as an int, so it cannot hold values beyond Integer.MAX_VALUE; the same limit
         * applies to the other int fields.
         */
        private int coupons_circulation;
        private int coupons_state;
        private int coupons_new_user_spec;
        /**
         * coupons_start_date, coupons_end_date and coupons_active_date are the only long fields,
         * and nothing here checks that start comes before end.
         */
        private long coupons_start_date;
        private int coupons_owner_id;
        /**
         * An int here, while BlackcardBean in BlackCardInformation keeps bc_is_del as a String, so
         * checks on the two cannot share one comparison.
         */
        private int coupons_is_del;
        private String coupons_title_show;
        private String coupons_activity_subject;
        private long coupons_end_date;
        private int coupons_store_id;
        private int coupons_type;
        private String coupons_title;
        private String coupons_activity_content;
        private long coupons_active_date;
        /**
         * Held as a String like totalReduce, so parsing it to a number is left to callers, who
         * must also handle null.
         */
        private String coupons_price;
        private String coupons_example_image;
        /**
         * Sits beside the int coupons_owner_id, and nothing here keeps the name and the id in
         * step.
         */
        private String coupons_owner_name;

        public int getCouponsNum() {
            return couponsNum;
        }

        public void setCouponsNum(int couponsNum) {
            this.couponsNum = couponsNum;
        }

        public int getCoupons_id() {
            return coupons_id;
        }

        public void setCoupons_id(int coupons_id) {
            this.coupons_id = coupons_id;
        }

        public String getCoupons_code() {
            return coupons_code;
        }

        public void setCoupons_code(String coupons_code) {
            this.coupons_code = coupons_code;
        }

        public String getCoupons_limit() {
            return coupons_limit;
        }

        public void setCoupons_limit(String coupons_limit) {
            this.coupons_limit = coupons_limit;
        }

        public String getCoupons_forbid_plat_type() {
            return coupons_forbid_plat_type;
        }

        public void setCoupons_forbid_plat_type(String coupons_forbid_plat_type) {
            this.coupons_forbid_plat_type = coupons_forbid_plat_type;
        }

        public int getCoupons_circulation() {
            return coupons_circulation;
        }

        public void setCoupons_circulation(int coupons_circulation) {
            this.coupons_circulation = coupons_circulation;
        }

        public int getCoupons_state() {
            return coupons_state;
        }

        public void setCoupons_state(int coupons_state) {
            this.coupons_state = coupons_state;
        }

        public int getCoupons_new_user_spec() {
            return coupons_new_user_spec;
        }

        public void setCoupons_new_user_spec(int coupons_new_user_spec) {
            this.coupons_new_user_spec = coupons_new_user_spec;
        }

        public long getCoupons_start_date() {
            return coupons_start_date;
        }

        public void setCoupons_start_date(long coupons_start_date) {
            this.coupons_start_date = coupons_start_date;
        }

        public int getCoupons_owner_id() {
            return coupons_owner_id;
        }

        public void setCoupons_owner_id(int coupons_owner_id) {
            this.coupons_owner_id = coupons_owner_id;
        }

        public int getCoupons_is_del() {
            return coupons_is_del;
        }

        public void setCoupons_is_del(int coupons_is_del) {
            this.coupons_is_del = coupons_is_del;
        }

        public String getCoupons_title_show() {
            return coupons_title_show;
        }

        public void setCoupons_title_show(String coupons_title_show) {
            this.coupons_title_show = coupons_title_show;
        }

        public String getCoupons_activity_subject() {
            return coupons_activity_subject;
        }

        public void setCoupons_activity_subject(String coupons_activity_subject) {
            this.coupons_activity_subject = coupons_activity_subject;
        }

        public long getCoupons_end_date() {
            return coupons_end_date;
        }

        public void setCoupons_end_date(long coupons_end_date) {
            this.coupons_end_date = coupons_end_date;
        }

        public int getCoupons_store_id() {
            return coupons_store_id;
        }

        public void setCoupons_store_id(int coupons_store_id) {
            this.coupons_store_id = coupons_store_id;
        }

        public int getCoupons_type() {
            return coupons_type;
        }

        public void setCoupons_type(int coupons_type) {
            this.coupons_type = coupons_type;
        }

        public String getCoupons_title() {
            return coupons_title;
        }

        public void setCoupons_title(String coupons_title) {
            this.coupons_title = coupons_title;
        }

        public String getCoupons_activity_content() {
            return coupons_activity_content;
        }

        public void setCoupons_activity_content(String coupons_activity_content) {
            this.coupons_activity_content = coupons_activity_content;
        }

        public long getCoupons_active_date() {
            return coupons_active_date;
        }

        public void setCoupons_active_date(long coupons_active_date) {
            this.coupons_active_date = coupons_active_date;
        }

        public String getCoupons_price() {
            return coupons_price;
        }

        public void setCoupons_price(String coupons_price) {
            this.coupons_price = coupons_price;
        }

        public String getCoupons_example_image() {
            return coupons_example_image;
        }

        public void setCoupons_example_image(String coupons_example_image) {
            this.coupons_example_image = coupons_example_image;
        }

        public String getCoupons_owner_name() {
            return coupons_owner_name;
        }

        public void setCoupons_owner_name(String coupons_owner_name) {
            this.coupons_owner_name = coupons_owner_name;
        }
    }
}
