/*
 * Wraps a list of DataBean rows whose fields are all Strings. The outer class extends BaseFeed and
 * only stores and returns the list. DataBean is a static nested class that does not extend
 * BaseFeed, so its rows can be created without an outer instance and keep no link back to one.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_TravelDetailMessage extends BaseFeed {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because every field here is a String, including the fee, the times and the flags, any
     * arithmetic, date handling or ordering needs explicit parsing and a null check first.
     */
    public static class DataBean {

        /**
         * can_refund, otsu_trip_status and otsu_confirm_join are flags held as Strings; calling
         * equals on a constant keeps the check null-safe, whereas calling equals on the field
         * throws when it is null.
         */
        private String can_refund;
        private String ot_title;
        private String otsu_trip_number;
        /**
         * ot_total_fee is text, so summing "10.5" and "4.5" to 15.0 means parsing each one, and a
         * null value or non-numeric text makes the parse throw.
         */
        private String ot_total_fee;
        private String ot_simple_desc;
        /**
         * gather_time, start_stump and sign_up_stump are separate strings; nothing here converts
         * them, orders them or checks one against another.
         */
        private String gather_time;
        private String def_path;
        private String start_stump;
        private String sign_up_stump;
        private String otsu_trip_status;
        private String otsu_confirm_join;
        private String otsu_id;

        public String getOt_title() {
            return ot_title;
        }

        public void setOt_title(String ot_title) {
            this.ot_title = ot_title;
        }

        public String getOtsu_trip_number() {
            return otsu_trip_number;
        }

        public void setOtsu_trip_number(String otsu_trip_number) {
            this.otsu_trip_number = otsu_trip_number;
        }

        public String getOt_total_fee() {
            return ot_total_fee;
        }

        public void setOt_total_fee(String ot_total_fee) {
            this.ot_total_fee = ot_total_fee;
        }

        public String getOt_simple_desc() {
            return ot_simple_desc;
        }

        public void setOt_simple_desc(String ot_simple_desc) {
            this.ot_simple_desc = ot_simple_desc;
        }

        public String getGather_time() {
            return gather_time;
        }

        public void setGather_time(String gather_time) {
            this.gather_time = gather_time;
        }

        public String getDef_path() {
            return def_path;
        }

        public void setDef_path(String def_path) {
            this.def_path = def_path;
        }

        public String getStart_stump() {
            return start_stump;
        }

        public void setStart_stump(String start_stump) {
            this.start_stump = start_stump;
        }

        public String getSign_up_stump() {
            return sign_up_stump;
        }

        public void setSign_up_stump(String sign_up_stump) {
            this.sign_up_stump = sign_up_stump;
        }

        public String getOtsu_trip_status() {
            return otsu_trip_status;
        }

        public void setOtsu_trip_status(String otsu_trip_status) {
            this.otsu_trip_status = otsu_trip_status;
        }

        public String getOtsu_confirm_join() {
            return otsu_confirm_join;
        }

        public void setOtsu_confirm_join(String otsu_confirm_join) {
            this.otsu_confirm_join = otsu_confirm_join;
        }

        public String getOtsu_id() {
            return otsu_id;
        }

        public void setOtsu_id(String otsu_id) {
            this.otsu_id = otsu_id;
        }

        public String getCan_refund() {
            return can_refund;
        }

        public void setCan_refund(String can_refund) {
            this.can_refund = can_refund;
        }
    }
}
