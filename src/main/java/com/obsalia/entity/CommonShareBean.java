/*
 * Models a set of share configurations. The outer bean holds only a list of ListBean rows. Each
 * row carries one record's id, title, content, URL, image, type, creation time, delete flag and
 * two share texts. Field names match the su_ keys in the sample of the doc comment, which lets
 * each row line up with that payload field by field. Every accessor stores or returns its value
 * directly, without checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * desc: 通用分享js Bean类
 */
public class CommonShareBean extends BaseFeed {

    /**
     * list : [{"su_id":"2","su_title":"25","su_content":"2321","su_url":"1213","su_img":"","su_type":122,"su_create_time":"1245","su_is_del":"1"}]
     */

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so rows can be created without an enclosing CommonShareBean instance.
     */
    public static class ListBean {
        /**
         * su_id : 2
         * su_title : 25
         * su_content : 2321
         * su_url : 1213
         * su_img :
         * su_type : 122
         * su_create_time : 1245
         * su_is_del : 1
         * su_share_tip : 分享提示语
         * su_share_simple_desc : 朋友间简洁分享描述
         */

        private String su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        /**
         * su_type is the only primitive field in the row. An unset row reads 0 rather than null,
         * so 0 cannot be told apart from a missing value. The other fields, including id and time,
         * are Strings and stay null when unset.
         */
        private int su_type;
        private String su_create_time;
        /**
         * The delete flag is kept as text, so checks must use string equality such as
         * "1".equals(value) rather than == or numeric comparison.
         */
        private String su_is_del;
        /**
         * These two share texts appear in the field doc but not in the list sample above, so
         * payloads shaped like that sample leave them null.
         */
        private String su_share_tip;
        private String su_share_simple_desc;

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

        public int getSu_type() {
            return su_type;
        }

        public void setSu_type(int su_type) {
            this.su_type = su_type;
        }

        public String getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(String su_create_time) {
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
}
