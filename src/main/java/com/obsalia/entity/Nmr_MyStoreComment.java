/*
 * Holds a page of store comments as a list of ListBean entries. Each entry records the comment
 * ids, author member id, content, and a long comment time plus a separate preformatted time
 * string. It also records a check status, refuse reason, spec and delete flags, author name and
 * face, and an agree state with a count. The outer class and ListBean only store and return
 * values, so they can be filled and read in any order.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_MyStoreComment extends BaseFeed {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, unlike Nmr_MyCustomConcernMe.Nmt_list, so new Nmr_MyStoreComment.ListBean() works
     * without an outer instance and holds no reference to one.
     */
    public static class ListBean {

        /**
         * The ids are int while the comment time is long. An id above Integer.MAX_VALUE
         * (2147483647) cannot be held here.
         */
        private int dsc_id;
        private int dsc_ds_id;
        private int dsc_memberid;
        private String dsc_comment_content;
        /**
         * No code here derives fmt_dsc_comment_time from this value or the reverse, so the two
         * time fields are set and read independently.
         */
        private long dsc_comment_time;
        private int dsc_check_status;
        private String dsc_refuse_reason;
        private int dsc_is_spec;
        /**
         * A String, while dsc_check_status, dsc_is_spec and agreeState are ints, so tests on it
         * compare strings, not numbers.
         */
        private String dsc_is_del;
        private String fmt_dsc_comment_time;
        private String member_truename;
        private String member_face;
        /**
         * agreeState and agreeNum are separate ints, and setting one never updates the other. Code
         * that toggles the state must adjust the count itself.
         */
        private int agreeState;
        private int agreeNum;

        public int getDsc_id() {
            return dsc_id;
        }

        public void setDsc_id(int dsc_id) {
            this.dsc_id = dsc_id;
        }

        public int getDsc_ds_id() {
            return dsc_ds_id;
        }

        public void setDsc_ds_id(int dsc_ds_id) {
            this.dsc_ds_id = dsc_ds_id;
        }

        public int getDsc_memberid() {
            return dsc_memberid;
        }

        public void setDsc_memberid(int dsc_memberid) {
            this.dsc_memberid = dsc_memberid;
        }

        public String getDsc_comment_content() {
            return dsc_comment_content;
        }

        public void setDsc_comment_content(String dsc_comment_content) {
            this.dsc_comment_content = dsc_comment_content;
        }

        public long getDsc_comment_time() {
            return dsc_comment_time;
        }

        public void setDsc_comment_time(long dsc_comment_time) {
            this.dsc_comment_time = dsc_comment_time;
        }

        public int getDsc_check_status() {
            return dsc_check_status;
        }

        public void setDsc_check_status(int dsc_check_status) {
            this.dsc_check_status = dsc_check_status;
        }

        public String getDsc_refuse_reason() {
            return dsc_refuse_reason;
        }

        public void setDsc_refuse_reason(String dsc_refuse_reason) {
            this.dsc_refuse_reason = dsc_refuse_reason;
        }

        public int getDsc_is_spec() {
            return dsc_is_spec;
        }

        public void setDsc_is_spec(int dsc_is_spec) {
            this.dsc_is_spec = dsc_is_spec;
        }

        public String getDsc_is_del() {
            return dsc_is_del;
        }

        public void setDsc_is_del(String dsc_is_del) {
            this.dsc_is_del = dsc_is_del;
        }

        public String getFmt_dsc_comment_time() {
            return fmt_dsc_comment_time;
        }

        public void setFmt_dsc_comment_time(String fmt_dsc_comment_time) {
            this.fmt_dsc_comment_time = fmt_dsc_comment_time;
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

        public int getAgreeState() {
            return agreeState;
        }

        public void setAgreeState(int agreeState) {
            this.agreeState = agreeState;
        }

        public int getAgreeNum() {
            return agreeNum;
        }

        public void setAgreeNum(int agreeNum) {
            this.agreeNum = agreeNum;
        }
    }
}
