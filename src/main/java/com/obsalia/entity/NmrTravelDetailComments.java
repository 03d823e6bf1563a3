/*
 * Holds a list of comments, each a DataBean with the commenter's fields and an optional ReplyBean
 * carrying one reply text. It only stores and returns what its setters receive, with no sorting,
 * filtering or derived values.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class NmrTravelDetailComments extends BaseFeed {

    /**
     * Null until setData is called; the getter hands back the same list reference, so a caller's
     * edits to it change this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry; it names its parent record only through otc_ot_id, a String id, and holds
     * no reference back to a travel-detail object.
     */
    public static class DataBean {
        private String otc_id;
        private String otc_ot_id;
        private String otc_comment_memberid;
        /**
         * Primitive long, so a missing value reads as 0; otc_comment_timef is a separate String
         * that no code here derives from this value.
         */
        private long otc_comment_time;
        private String otc_comment_content;
        /**
         * Check status and deletion values are plain Strings that this class never interprets.
         */
        private String otc_check_status;
        private String otc_is_del;
        private String member_truename;
        private String member_face;
        private String otc_comment_timef;
        /**
         * Null when no reply was set, so callers must check it before calling
         * getOtcr_reply_content.
         */
        private ReplyBean reply;

        public String getOtc_id() {
            return otc_id;
        }

        public void setOtc_id(String otc_id) {
            this.otc_id = otc_id;
        }

        public String getOtc_ot_id() {
            return otc_ot_id;
        }

        public void setOtc_ot_id(String otc_ot_id) {
            this.otc_ot_id = otc_ot_id;
        }

        public String getOtc_comment_memberid() {
            return otc_comment_memberid;
        }

        public void setOtc_comment_memberid(String otc_comment_memberid) {
            this.otc_comment_memberid = otc_comment_memberid;
        }

        public long getOtc_comment_time() {
            return otc_comment_time;
        }

        public void setOtc_comment_time(long otc_comment_time) {
            this.otc_comment_time = otc_comment_time;
        }

        public String getOtc_comment_content() {
            return otc_comment_content;
        }

        public void setOtc_comment_content(String otc_comment_content) {
            this.otc_comment_content = otc_comment_content;
        }

        public String getOtc_check_status() {
            return otc_check_status;
        }

        public void setOtc_check_status(String otc_check_status) {
            this.otc_check_status = otc_check_status;
        }

        public String getOtc_is_del() {
            return otc_is_del;
        }

        public void setOtc_is_del(String otc_is_del) {
            this.otc_is_del = otc_is_del;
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

        public String getOtc_comment_timef() {
            return otc_comment_timef;
        }

        public void setOtc_comment_timef(String otc_comment_timef) {
            this.otc_comment_timef = otc_comment_timef;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        /**
         * Holds only the reply's content; no author or time is kept for it.
         */
        public static class ReplyBean {

            private String otcr_reply_content;

            public String getOtcr_reply_content() {
                return otcr_reply_content;
            }

            public void setOtcr_reply_content(String otcr_reply_content) {
                this.otcr_reply_content = otcr_reply_content;
            }
        }
    }
}
