/*
 * Holds one message entry with an id, content, a related object id, a send time, a title, a type
 * and an unread count. It has plain accessors only, and no code ties one field to another.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Wdxm_Msg_Item extends BaseFeed {

	private String mm_id;
	private String mm_msg_content;
	private String mm_msg_obj_id;
	/**
	 * mm_msg_sendtime is the only field that is not a String; as a nullable Long, unboxing it to a
	 * long while unset throws NullPointerException.
	 */
	private Long mm_msg_sendtime;
	private String mm_msg_title;
	private String mm_msg_type;
	/**
	 * notReadNum is a String, unlike the Integer unRead in Nmr_Unread, so adding counts together
	 * needs parsing first, and a null or non-numeric value makes the parse throw.
	 */
	private String notReadNum;

	public String getNotReadNum() {
		return notReadNum;
	}

	public void setNotReadNum(String notReadNum) {
		this.notReadNum = notReadNum;
	}

	public String getMm_id() {
		return mm_id;
	}

	public void setMm_id(String mm_id) {
		this.mm_id = mm_id;
	}

	public String getMm_msg_content() {
		return mm_msg_content;
	}

	public void setMm_msg_content(String mm_msg_content) {
		this.mm_msg_content = mm_msg_content;
	}

	public String getMm_msg_obj_id() {
		return mm_msg_obj_id;
	}

	public void setMm_msg_obj_id(String mm_msg_obj_id) {
		this.mm_msg_obj_id = mm_msg_obj_id;
	}

	public String getMm_msg_title() {
		return mm_msg_title;
	}

	public void setMm_msg_title(String mm_msg_title) {
		this.mm_msg_title = mm_msg_title;
	}

	public String getMm_msg_type() {
		return mm_msg_type;
	}

	public void setMm_msg_type(String mm_msg_type) {
		this.mm_msg_type = mm_msg_type;
	}

	public Long getMm_msg_sendtime() {
		return mm_msg_sendtime;
	}

	public void setMm_msg_sendtime(Long mm_msg_sendtime) {
		this.mm_msg_sendtime = mm_msg_sendtime;
	}

}
