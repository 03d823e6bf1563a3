/*
 * Models a list of comments, each with its author details, content, a numeric and a text form of
 * its time, and a nested list of replies. The outer class extends BaseFeed and holds only
 * commentList; CommentListBean and ReplyBean are plain holders whose getters and setters each read
 * and write one field. Nested lists are stored and returned by reference, so changes made through
 * a getter's result reach the object itself.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Comment extends BaseFeed {

    /**
     * Null until set; a null list and an empty list are distinct states that callers must both
     * handle.
     */
    private List<CommentListBean> commentList;

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public static class CommentListBean {
        /**
         * The int fields default to 0 when never set, so this class cannot tell a stored 0 from a
         * missing value.
         */
        private int efpc_id;
        private int efpc_efp_id;
        /**
         * efpc_is_del is an int, not a boolean; the bean gives its value no meaning and does not
         * hide entries based on it.
         */
        private int efpc_is_del;
        private int efpc_comment_memberid;
        private String efpc_comment_content;
        /**
         * The long time and the String time below are stored separately. Setting one never
         * recomputes the other, so they can disagree if only one is updated.
         */
        private long efpc_comment_time;
        private String efpc_comment_time_f;
        private String comment_member_face;
        private String comment_member_truename;
        /**
         * Replies are nested per comment. The list stays null until setReplieList is called, and
         * nothing ties its elements' efpcr_efpc_id to this comment's efpc_id.
         */
        private List<ReplyBean> replieList;

        public int getEfpc_id() {
            return efpc_id;
        }

        public void setEfpc_id(int efpc_id) {
            this.efpc_id = efpc_id;
        }

        public int getEfpc_efp_id() {
            return efpc_efp_id;
        }

        public void setEfpc_efp_id(int efpc_efp_id) {
            this.efpc_efp_id = efpc_efp_id;
        }

        public int getEfpc_is_del() {
            return efpc_is_del;
        }

        public void setEfpc_is_del(int efpc_is_del) {
            this.efpc_is_del = efpc_is_del;
        }

        public int getEfpc_comment_memberid() {
            return efpc_comment_memberid;
        }

        public void setEfpc_comment_memberid(int efpc_comment_memberid) {
            this.efpc_comment_memberid = efpc_comment_memberid;
        }

        public String getEfpc_comment_content() {
            return efpc_comment_content;
        }

        public void setEfpc_comment_content(String efpc_comment_content) {
            this.efpc_comment_content = efpc_comment_content;
        }

        public long getEfpc_comment_time() {
            return efpc_comment_time;
        }

        public void setEfpc_comment_time(long efpc_comment_time) {
            this.efpc_comment_time = efpc_comment_time;
        }

        public String getEfpc_comment_time_f() {
            return efpc_comment_time_f;
        }

        public void setEfpc_comment_time_f(String efpc_comment_time_f) {
            this.efpc_comment_time_f = efpc_comment_time_f;
        }

        public String getComment_member_face() {
            return comment_member_face;
        }

        public void setComment_member_face(String comment_member_face) {
            this.comment_member_face = comment_member_face;
        }

        public String getComment_member_truename() {
            return comment_member_truename;
        }

        public void setComment_member_truename(String comment_member_truename) {
            this.comment_member_truename = comment_member_truename;
        }

        /**
         * Returns the live reply list, so adding a reply through it changes this comment directly.
         */
        public List<ReplyBean> getReplieList() {
            return replieList;
        }

        public void setReplieList(List<ReplyBean> replieList) {
            this.replieList = replieList;
        }
    }

    /**
     * Holds one reply's fields; unlike CommentListBean it has no time field of its own.
     */
    public static class ReplyBean {
        /**
         * A plain int defaulting to 0; nothing here links it to a CommentListBean, so matching
         * replies to comments is up to whoever builds the lists.
         */
        private int efpcr_efpc_id;
        private int efpcr_reply_system_id;
        private String efpcr_reply_content;
        private String reply_member_truename;

        public int getEfpcr_efpc_id() {
            return efpcr_efpc_id;
        }

        public void setEfpcr_efpc_id(int efpcr_efpc_id) {
            this.efpcr_efpc_id = efpcr_efpc_id;
        }

        public int getEfpcr_reply_system_id() {
            return efpcr_reply_system_id;
        }

        public void setEfpcr_reply_system_id(int efpcr_reply_system_id) {
            this.efpcr_reply_system_id = efpcr_reply_system_id;
        }

        public String getEfpcr_reply_content() {
            return efpcr_reply_content;
        }

        public void setEfpcr_reply_content(String efpcr_reply_content) {
            this.efpcr_reply_content = efpcr_reply_content;
        }

        public String getReply_member_truename() {
            return reply_member_truename;
        }

        public void setReply_member_truename(String reply_member_truename) {
            this.reply_member_truename = reply_member_truename;
        }
    }
}
