/*
 * Holds one topic comment together with its author's display fields and a nested replyList of
 * Nmr_Topic_Comment_Child_Item, which forms a two-level tree of comments and replies. Each field
 * is set and read on its own through plain accessors, with no derived values or checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Topic_Comment_Item extends BaseFeed {

	private String hcm_cache_grade_name;
	/**
	 * hctc_check_status is the only numeric field; as an Integer it stays null until it is set.
	 */
	private Integer hctc_check_status;
	private String hctc_id;
	private String hctc_hct_id;
	private String hctc_member_id;
	private String hctc_comment_content;
	/**
	 * hctc_comment_time and fmthctc_comment_time are separate Strings, unlike the long reply times
	 * in Nmr_Topic_Comment_Child_Item, so comment and reply times cannot be compared without
	 * parsing. Setting one time leaves the other untouched.
	 */
	private String hctc_comment_time;
	private String hctc_comment_position;
	/**
	 * This field has the same name as the one in Nmr_To_Authentication, but each class holds its
	 * own value.
	 */
	private String hcmm_nickname;
	private String member_grade_level;
	private String member_face;
	/**
	 * replyList is the reference passed to setReplyList and is null until then, so an empty list
	 * and a missing list are different states that callers must check separately.
	 */
	private List<Nmr_Topic_Comment_Child_Item> replyList;
	private String fmthctc_comment_time;

	public List<Nmr_Topic_Comment_Child_Item> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<Nmr_Topic_Comment_Child_Item> replyList) {
		this.replyList = replyList;
	}

	public String getHcm_cache_grade_name() {
		return hcm_cache_grade_name;
	}

	public void setHcm_cache_grade_name(String hcm_cache_grade_name) {
		this.hcm_cache_grade_name = hcm_cache_grade_name;
	}

	public Integer getHctc_check_status() {
		return hctc_check_status;
	}

	public void setHctc_check_status(Integer hctc_check_status) {
		this.hctc_check_status = hctc_check_status;
	}

	public String getHctc_id() {
		return hctc_id;
	}

	public void setHctc_id(String hctc_id) {
		this.hctc_id = hctc_id;
	}

	public String getHctc_hct_id() {
		return hctc_hct_id;
	}

	public void setHctc_hct_id(String hctc_hct_id) {
		this.hctc_hct_id = hctc_hct_id;
	}

	public String getHctc_member_id() {
		return hctc_member_id;
	}

	public void setHctc_member_id(String hctc_member_id) {
		this.hctc_member_id = hctc_member_id;
	}

	public String getHctc_comment_content() {
		return hctc_comment_content;
	}

	public void setHctc_comment_content(String hctc_comment_content) {
		this.hctc_comment_content = hctc_comment_content;
	}

	public String getHctc_comment_time() {
		return hctc_comment_time;
	}

	public void setHctc_comment_time(String hctc_comment_time) {
		this.hctc_comment_time = hctc_comment_time;
	}

	public String getHctc_comment_position() {
		return hctc_comment_position;
	}

	public void setHctc_comment_position(String hctc_comment_position) {
		this.hctc_comment_position = hctc_comment_position;
	}

	public String getHcmm_nickname() {
		return hcmm_nickname;
	}

	public void setHcmm_nickname(String hcmm_nickname) {
		this.hcmm_nickname = hcmm_nickname;
	}

	public String getMember_grade_level() {
		return member_grade_level;
	}

	public void setMember_grade_level(String member_grade_level) {
		this.member_grade_level = member_grade_level;
	}

	public String getMember_face() {
		return member_face;
	}

	public void setMember_face(String member_face) {
		this.member_face = member_face;
	}

	public String getFmthctc_comment_time() {
		return fmthctc_comment_time;
	}

	public void setFmthctc_comment_time(String fmthctc_comment_time) {
		this.fmthctc_comment_time = fmthctc_comment_time;
	}

}
