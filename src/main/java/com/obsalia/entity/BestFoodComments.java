/*
 * Holds one comment as a plain data bean, and FoodComments carries a list of these as its data
 * field. It holds the commenting member's id, the text, the raw and formatted time, and two
 * member_ fields. Each field is read and replaced directly through its getter and setter, with no
 * checks or derived values.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class BestFoodComments extends BaseFeed{
    //egvc_comment_member_id	Int Y	评论用户id
    //egvc_comment_content	String Y	评论内容
    //egvc_comment_time	Long Y	评论时间
    //egvc_comment_time_fmt String Y	评论时间格式化

    private Integer egvc_comment_member_id;
    private String egvc_comment_content;
    /**
     * The raw time and its formatted text are separate fields. Nothing here derives one from the
     * other, so a caller that changes one must also set the other.
     */
    private Long egvc_comment_time;
    private String egvc_comment_time_fmt;

    /**
     * These two fields are not in the key table above and are only stored and returned through the
     * accessors below.
     */
    private String member_truename;
    private String member_face;

    public Integer getEgvc_comment_member_id() {
        return egvc_comment_member_id;
    }

    public void setEgvc_comment_member_id(Integer egvc_comment_member_id) {
        this.egvc_comment_member_id = egvc_comment_member_id;
    }

    public String getEgvc_comment_content() {
        return egvc_comment_content;
    }

    public void setEgvc_comment_content(String egvc_comment_content) {
        this.egvc_comment_content = egvc_comment_content;
    }

    public Long getEgvc_comment_time() {
        return egvc_comment_time;
    }

    public void setEgvc_comment_time(Long egvc_comment_time) {
        this.egvc_comment_time = egvc_comment_time;
    }

    public String getEgvc_comment_time_fmt() {
        return egvc_comment_time_fmt;
    }

    public void setEgvc_comment_time_fmt(String egvc_comment_time_fmt) {
        this.egvc_comment_time_fmt = egvc_comment_time_fmt;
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
}
