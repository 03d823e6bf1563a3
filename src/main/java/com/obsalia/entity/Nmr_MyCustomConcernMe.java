/*
 * Holds a list of follow records, each an Nmt_list entry. An entry has ids for the record, member
 * and store, a store type, two names, a raw and a formatted follow time, and a face image string.
 * The outer class only stores and returns the list, and every entry field is reached through its
 * own getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_MyCustomConcernMe extends BaseFeed {
    private List<Nmt_list> list;

    public List<Nmt_list> getList() {
        return list;
    }

    public void setList(List<Nmt_list> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each entry holds a reference to an enclosing
     * Nmr_MyCustomConcernMe. Outside that class an entry can only be built as outer.new
     * Nmt_list().
     */
    public class Nmt_list {
        private long concern_id;
        /**
         * Held as a long like the id fields, so a missing value reads as 0.
         */
        private long store_type;
        /**
         * Both this and fmt_concern_time are Strings, and nothing here converts one into the
         * other, so each must be set on its own to stay in step.
         */
        private String concern_time;
        private long member_id;
        private String member_name;
        private long store_id;
        private String member_truename;
        private String fmt_concern_time;
        //成员头像
        private String member_face;

        public String getMember_face() {
            return member_face;
        }

        public void setMember_face(String member_face) {
            this.member_face = member_face;
        }

        public String getFmt_concern_time() {
            return fmt_concern_time;
        }

        public void setFmt_concern_time(String fmt_concern_time) {
            this.fmt_concern_time = fmt_concern_time;
        }

        public long getStore_id() {
            return store_id;
        }

        public void setStore_id(long store_id) {
            this.store_id = store_id;
        }

        public long getConcern_id() {
            return concern_id;
        }

        public void setConcern_id(long concern_id) {
            this.concern_id = concern_id;
        }

        public long getStore_type() {
            return store_type;
        }

        public void setStore_type(long store_type) {
            this.store_type = store_type;
        }

        public String getConcern_time() {
            return concern_time;
        }

        public void setConcern_time(String concern_time) {
            this.concern_time = concern_time;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public long getMember_id() {
            return member_id;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }
    }
}
