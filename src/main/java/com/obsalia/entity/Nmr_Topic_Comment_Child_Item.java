/*
 * Holds one reply record and its two display nicknames; instances of it make up the replyList in
 * Nmr_Topic_Comment_Item. It has only plain getters and setters, and no code ties one field to
 * another.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Topic_Comment_Child_Item extends BaseFeed {

	/**
	 * fmthctcr_reply_time and hctcr_reply_time are independent primitive longs: setting one never
	 * updates the other, and either one reads 0 when never set.
	 */
	private long fmthctcr_reply_time;

	/**
	 * The ids, the delete marker and the level are Strings, so they must be compared with equals
	 * rather than ==, and any numeric test needs parsing first.
	 */
	private String hctcr_hctc_id;
	private String hctcr_id;
	private String hctcr_is_del;
	private String hctcr_parent_id;
	private String hctcr_reply_content;
	private String hctcr_reply_level;
	private String hctcr_reply_person;
	private long hctcr_reply_time;
	/**
	 * hctcr_reply_type is the only Integer here, so unlike the long times it can be null, and
	 * unboxing it while unset throws NullPointerException.
	 */
	private Integer hctcr_reply_type;
	/**
	 * replyPersonNick and replyTargetNick are plain display strings; nothing here links them to
	 * hctcr_reply_person or keeps them in step with it.
	 */
	private String replyPersonNick;
	private String replyTargetNick;

	public long getFmthctcr_reply_time() {
		return fmthctcr_reply_time;
	}

	public void setFmthctcr_reply_time(long fmthctcr_reply_time) {
		this.fmthctcr_reply_time = fmthctcr_reply_time;
	}

	public String getHctcr_hctc_id() {
		return hctcr_hctc_id;
	}

	public void setHctcr_hctc_id(String hctcr_hctc_id) {
		this.hctcr_hctc_id = hctcr_hctc_id;
	}

	public String getHctcr_id() {
		return hctcr_id;
	}

	public void setHctcr_id(String hctcr_id) {
		this.hctcr_id = hctcr_id;
	}

	public String getHctcr_is_del() {
		return hctcr_is_del;
	}

	public void setHctcr_is_del(String hctcr_is_del) {
		this.hctcr_is_del = hctcr_is_del;
	}

	public String getHctcr_parent_id() {
		return hctcr_parent_id;
	}

	public void setHctcr_parent_id(String hctcr_parent_id) {
		this.hctcr_parent_id = hctcr_parent_id;
	}

	public String getHctcr_reply_content() {
		return hctcr_reply_content;
	}

	public void setHctcr_reply_content(String hctcr_reply_content) {
		this.hctcr_reply_content = hctcr_reply_content;
	}

	public String getHctcr_reply_level() {
		return hctcr_reply_level;
	}

	public void setHctcr_reply_level(String hctcr_reply_level) {
		this.hctcr_reply_level = hctcr_reply_level;
	}

	public String getHctcr_reply_person() {
		return hctcr_reply_person;
	}

	public void setHctcr_reply_person(String hctcr_reply_person) {
		this.hctcr_reply_person = hctcr_reply_person;
	}

	public long getHctcr_reply_time() {
		return hctcr_reply_time;
	}

	public void setHctcr_reply_time(long hctcr_reply_time) {
		this.hctcr_reply_time = hctcr_reply_time;
	}

	public Integer getHctcr_reply_type() {
		return hctcr_reply_type;
	}

	public void setHctcr_reply_type(Integer hctcr_reply_type) {
		this.hctcr_reply_type = hctcr_reply_type;
	}

	public String getReplyPersonNick() {
		return replyPersonNick;
	}

	public void setReplyPersonNick(String replyPersonNick) {
		this.replyPersonNick = replyPersonNick;
	}

	public String getReplyTargetNick() {
		return replyTargetNick;
	}

	public void setReplyTargetNick(String replyTargetNick) {
		this.replyTargetNick = replyTargetNick;
	}

}
