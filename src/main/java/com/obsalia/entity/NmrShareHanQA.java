/*
 * Holds two share records, share_group and share_one, on top of BaseFeed. ShareGroupBean and
 * ShareOneBean declare the same ten su_ fields with the same accessors, but they are separate
 * types with no common supertype, so one cannot be passed where the other is expected. Every
 * accessor is a plain get or set with no checks, and both outer fields stay null until their
 * setters run.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrShareHanQA extends BaseFeed {

    /**
     * Either record may be null on its own; the getters return whatever was last set, null
     * included.
     */
    private ShareGroupBean share_group;
    private ShareOneBean share_one;

    public ShareGroupBean getShare_group() {
        return share_group;
    }

    public void setShare_group(ShareGroupBean share_group) {
        this.share_group = share_group;
    }

    public ShareOneBean getShare_one() {
        return share_one;
    }

    public void setShare_one(ShareOneBean share_one) {
        this.share_one = share_one;
    }

    /**
     * Mirrors ShareGroupBean field for field; a field added to one class is not added to the
     * other.
     */
    public static class ShareOneBean {

        private String su_id;
        private String su_title;
        private String su_content;
        /**
         * su_url and su_img are plain Strings; nothing here checks their format.
         */
        private String su_url;
        private String su_img;
        private String su_type;
        /**
         * This is the only non-String field: a long that reads 0 when never set, while the other
         * fields read null.
         */
        private long su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        /**
         * su_is_del is a String, not a boolean, and nothing here interprets its value.
         */
        private String su_is_del;

        public String getSu_id() {
            return su_id;
        }

        public void setSu_id(String su_id) {
            this.su_id = su_id;
        }

        public String getSu_title() {
            return su_title;
        }

        public void setSu_title(String su_title) {
            this.su_title = su_title;
        }

        public String getSu_content() {
            return su_content;
        }

        public void setSu_content(String su_content) {
            this.su_content = su_content;
        }

        public String getSu_url() {
            return su_url;
        }

        public void setSu_url(String su_url) {
            this.su_url = su_url;
        }

        public String getSu_img() {
            return su_img;
        }

        public void setSu_img(String su_img) {
            this.su_img = su_img;
        }

        public String getSu_type() {
            return su_type;
        }

        public void setSu_type(String su_type) {
            this.su_type = su_type;
        }

        /**
         * Returns the primitive long, so an unset time comes back as 0 rather than null.
         */
        public long getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(long su_create_time) {
            this.su_create_time = su_create_time;
        }

        public String getSu_share_tip() {
            return su_share_tip;
        }

        public void setSu_share_tip(String su_share_tip) {
            this.su_share_tip = su_share_tip;
        }

        public String getSu_share_simple_desc() {
            return su_share_simple_desc;
        }

        public void setSu_share_simple_desc(String su_share_simple_desc) {
            this.su_share_simple_desc = su_share_simple_desc;
        }

        public String getSu_is_del() {
            return su_is_del;
        }

        public void setSu_is_del(String su_is_del) {
            this.su_is_del = su_is_del;
        }


    }

    /**
     * Has the same ten fields as ShareOneBean; code that handles both must read or copy each type
     * separately.
     */
    public static class ShareGroupBean {

        private String su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        private String su_type;
        /**
         * As in ShareOneBean, this is the only long field, and it defaults to 0.
         */
        private long su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        /**
         * Kept as a String like su_type; no conversion happens in this class.
         */
        private String su_is_del;

        public String getSu_id() {
            return su_id;
        }

        public void setSu_id(String su_id) {
            this.su_id = su_id;
        }

        public String getSu_title() {
            return su_title;
        }

        public void setSu_title(String su_title) {
            this.su_title = su_title;
        }

        public String getSu_content() {
            return su_content;
        }

        public void setSu_content(String su_content) {
            this.su_content = su_content;
        }

        public String getSu_url() {
            return su_url;
        }

        public void setSu_url(String su_url) {
            this.su_url = su_url;
        }

        public String getSu_img() {
            return su_img;
        }

        public void setSu_img(String su_img) {
            this.su_img = su_img;
        }

        public String getSu_type() {
            return su_type;
        }

        public void setSu_type(String su_type) {
            this.su_type = su_type;
        }

        /**
         * Returns 0 for a time that was never set.
         */
        public long getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(long su_create_time) {
            this.su_create_time = su_create_time;
        }

        public String getSu_share_tip() {
            return su_share_tip;
        }

        public void setSu_share_tip(String su_share_tip) {
            this.su_share_tip = su_share_tip;
        }

        public String getSu_share_simple_desc() {
            return su_share_simple_desc;
        }

        public void setSu_share_simple_desc(String su_share_simple_desc) {
            this.su_share_simple_desc = su_share_simple_desc;
        }

        public String getSu_is_del() {
            return su_is_del;
        }

        /**
         * Stores the value as given, null included.
         */
        public void setSu_is_del(String su_is_del) {
            this.su_is_del = su_is_del;
        }
    }
}
