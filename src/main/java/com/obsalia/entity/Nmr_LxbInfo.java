/*
 * Holds one row of the list carried by Nmr_LxbList as plain fields with matching getters and
 * setters, none of which validate, convert or derive values. Times appear both as boxed Long
 * values and as separate fmt-prefixed strings, and no setter keeps the two forms in step, so code
 * that changes one must update the other itself. Money, counts and status values are all Strings,
 * and every field is null until set because none is primitive.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LxbInfo extends BaseFeed {
	/**
	 * Kept as a String here, while Nmr_LxbSupportInfo declares its vh_id as Long, so moving an id
	 * between the two classes needs a conversion.
	 */
	private String vh_id;
	private String vh_title;
	private String vh_release_member_id;
	private String vh_content;
	/**
	 * Boxed Long that is null until set; unboxing it into a long without a null check throws
	 * NullPointerException.
	 */
	private Long vh_release_time;
	/**
	 * The string form is set separately from vh_start_time, so setting vh_start_time alone leaves
	 * this field null or stale.
	 */
	private String fmtvh_start_time;
	private Long vh_start_time;
	private String fmtvh_release_time;
	private String vh_check_status;
	/**
	 * Unlike the start and release times, the end time has no formatted counterpart in this class.
	 */
	private Long vh_end_time;
	/**
	 * Target and current money are Strings, so a ratio such as current over target requires the
	 * caller to parse both. An empty or non-numeric value fails at that parse, not here.
	 */
	private String vh_target_money;
	private String vh_cache_now_money;
	private String vh_cache_support_person_num;
	private String vh_freight;
	private String vh_send_goods_time;
	private String vh_refuse_reason;
	/**
	 * Stored as a String rather than computed from vh_end_time, so it is not refreshed when the
	 * end time changes.
	 */
	private String end_day_num;
	private String vh_hc_id;
	/**
	 * The list passed to setImgList is stored and returned as-is, so later edits to that list show
	 * through getImgList.
	 */
	private List<String> imgList;
	private String member_face;
	private String member_truename;
	/**
	 * A String rather than a boolean, so callers compare its text to decide whether the row has
	 * ended.
	 */
	private String isEnd;
	
	private String vh_release_from;
	
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getVh_id() {
		return vh_id;
	}
	public void setVh_id(String vh_id) {
		this.vh_id = vh_id;
	}
	public String getVh_title() {
		return vh_title;
	}
	public void setVh_title(String vh_title) {
		this.vh_title = vh_title;
	}
	public String getVh_release_member_id() {
		return vh_release_member_id;
	}
	public void setVh_release_member_id(String vh_release_member_id) {
		this.vh_release_member_id = vh_release_member_id;
	}
	public String getVh_content() {
		return vh_content;
	}
	public void setVh_content(String vh_content) {
		this.vh_content = vh_content;
	}
	public String getVh_hc_id() {
		return vh_hc_id;
	}
	public void setVh_hc_id(String vh_hc_id) {
		this.vh_hc_id = vh_hc_id;
	}
	public Long getVh_release_time() {
		return vh_release_time;
	}
	public void setVh_release_time(Long vh_release_time) {
		this.vh_release_time = vh_release_time;
	}
	public String getFmtvh_release_time() {
		return fmtvh_release_time;
	}
	public void setFmtvh_release_time(String fmtvh_release_time) {
		this.fmtvh_release_time = fmtvh_release_time;
	}
	public Long getVh_start_time() {
		return vh_start_time;
	}
	public void setVh_start_time(Long vh_start_time) {
		this.vh_start_time = vh_start_time;
	}
	public String getFmtvh_start_time() {
		return fmtvh_start_time;
	}
	public void setFmtvh_start_time(String fmtvh_start_time) {
		this.fmtvh_start_time = fmtvh_start_time;
	}
	public Long getVh_end_time() {
		return vh_end_time;
	}
	public void setVh_end_time(Long vh_end_time) {
		this.vh_end_time = vh_end_time;
	}
	public String getEnd_day_num() {
		return end_day_num;
	}
	public void setEnd_day_num(String end_day_num) {
		this.end_day_num = end_day_num;
	}
	public String getVh_refuse_reason() {
		return vh_refuse_reason;
	}
	public void setVh_refuse_reason(String vh_refuse_reason) {
		this.vh_refuse_reason = vh_refuse_reason;
	}
	public String getVh_cache_now_money() {
		return vh_cache_now_money;
	}
	public void setVh_cache_now_money(String vh_cache_now_money) {
		this.vh_cache_now_money = vh_cache_now_money;
	}
	public String getVh_cache_support_person_num() {
		return vh_cache_support_person_num;
	}
	public void setVh_cache_support_person_num(String vh_cache_support_person_num) {
		this.vh_cache_support_person_num = vh_cache_support_person_num;
	}
	public String getVh_freight() {
		return vh_freight;
	}
	public void setVh_freight(String vh_freight) {
		this.vh_freight = vh_freight;
	}
	public String getVh_send_goods_time() {
		return vh_send_goods_time;
	}
	public void setVh_send_goods_time(String vh_send_goods_time) {
		this.vh_send_goods_time = vh_send_goods_time;
	}
	public String getVh_target_money() {
		return vh_target_money;
	}
	public void setVh_target_money(String vh_target_money) {
		this.vh_target_money = vh_target_money;
	}
	public String getVh_check_status() {
		return vh_check_status;
	}
	public void setVh_check_status(String vh_check_status) {
		this.vh_check_status = vh_check_status;
	}
	public List<String> getImgList() {
		return imgList;
	}
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}
	public String getMember_face() {
		return member_face;
	}
	public void setMember_face(String member_face) {
		this.member_face = member_face;
	}
	public String getMember_truename() {
		return member_truename;
	}
	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}
	public String getVh_release_from() {
		return vh_release_from;
	}
	public void setVh_release_from(String vh_release_from) {
		this.vh_release_from = vh_release_from;
	}
	
	
	
}
