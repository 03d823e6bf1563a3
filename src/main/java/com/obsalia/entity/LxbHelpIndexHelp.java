/*
 * Holds one record as plain mutable properties, each a private field with a matching public getter
 * and setter and no other logic. Almost every value is kept as a String, including amounts,
 * counts, flags and times, so callers parse and format them themselves. Only vh_is_pre_end is an
 * Integer, and only imgList is a list. No field is initialised, so every getter returns null until
 * its setter runs, and nothing checks or converts values on the way in or out.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class LxbHelpIndexHelp extends BaseFeed {
	private String vh_id;
	private String member_face;
	private String member_truename;
	private String end_day_num;
	/**
	 * Amounts such as vh_cache_now_money, vh_target_money and vh_freight are Strings, so compare
	 * them numerically only after parsing. As text, "100" sorts before "20".
	 */
	private String vh_cache_now_money;
	private String vh_release_from;
	private String vh_content;
	private String vh_is_del;
	private String vh_release_member_id;
	private String vh_release_time;
	private String vh_settlement_state;
	private String vh_cache_support_person_num;
	private String vh_freight;
	private String supportState;
	private String vh_send_goods_time;
	private String vh_start_time;
	private String vh_cache_remain_days;
	private String vh_title;
	private String vh_target_money;
	private String vh_check_status;
	/**
	 * fmtvh_release_time and fmtvh_start_time sit beside vh_release_time and vh_start_time, but no
	 * code here derives one from the other. Each pair is set separately and the two values can
	 * disagree.
	 */
	private String fmtvh_release_time;
	private String vh_end_time;
	/**
	 * imgArr is one String while imgList is a list, and the class never fills one from the other.
	 * Code that reads imgList gets null unless setImgList was called, even when imgArr holds a
	 * value.
	 */
	private String imgArr;
	private String vh_type;
	private String fmtvh_start_time;
	/**
	 * Boxed Integer, so it can be absent. Assigning getVh_is_pre_end() to an int when it is null
	 * throws NullPointerException.
	 */
	private Integer vh_is_pre_end;
	private ArrayList<String> imgList;

	/**
	 * Accessor names copy the field names, underscores included (getVh_type for vh_type). Renaming
	 * a field means renaming its pair of accessors to keep them matched.
	 */
	public String getVh_type() {
		return vh_type;
	}

	public void setVh_type(String vh_type) {
		this.vh_type = vh_type;
	}

	public Integer getVh_is_pre_end() {
		return vh_is_pre_end;
	}

	public void setVh_is_pre_end(Integer vh_is_pre_end) {
		this.vh_is_pre_end = vh_is_pre_end;
	}

	public String getMember_face() {
		return member_face;
	}

	public void setMember_face(String member_face) {
		this.member_face = member_face;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * object's state.
	 */
	public ArrayList<String> getImgList() {
		return imgList;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show through
	 * getImgList.
	 */
	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getVh_id() {
		return vh_id;
	}

	public void setVh_id(String vh_id) {
		this.vh_id = vh_id;
	}

	public String getVh_cache_now_money() {
		return vh_cache_now_money;
	}

	public void setVh_cache_now_money(String vh_cache_now_money) {
		this.vh_cache_now_money = vh_cache_now_money;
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

	public String getVh_content() {
		return vh_content;
	}

	public void setVh_content(String vh_content) {
		this.vh_content = vh_content;
	}

	public String getVh_is_del() {
		return vh_is_del;
	}

	public void setVh_is_del(String vh_is_del) {
		this.vh_is_del = vh_is_del;
	}

	public String getVh_release_member_id() {
		return vh_release_member_id;
	}

	public void setVh_release_member_id(String vh_release_member_id) {
		this.vh_release_member_id = vh_release_member_id;
	}

	public String getVh_release_time() {
		return vh_release_time;
	}

	public void setVh_release_time(String vh_release_time) {
		this.vh_release_time = vh_release_time;
	}

	public String getVh_settlement_state() {
		return vh_settlement_state;
	}

	public void setVh_settlement_state(String vh_settlement_state) {
		this.vh_settlement_state = vh_settlement_state;
	}

	public String getVh_cache_support_person_num() {
		return vh_cache_support_person_num;
	}

	public void setVh_cache_support_person_num(
			String vh_cache_support_person_num) {
		this.vh_cache_support_person_num = vh_cache_support_person_num;
	}

	public String getVh_freight() {
		return vh_freight;
	}

	public void setVh_freight(String vh_freight) {
		this.vh_freight = vh_freight;
	}

	public String getSupportState() {
		return supportState;
	}

	public void setSupportState(String supportState) {
		this.supportState = supportState;
	}

	public String getVh_send_goods_time() {
		return vh_send_goods_time;
	}

	public void setVh_send_goods_time(String vh_send_goods_time) {
		this.vh_send_goods_time = vh_send_goods_time;
	}

	public String getVh_start_time() {
		return vh_start_time;
	}

	public void setVh_start_time(String vh_start_time) {
		this.vh_start_time = vh_start_time;
	}

	public String getVh_cache_remain_days() {
		return vh_cache_remain_days;
	}

	public void setVh_cache_remain_days(String vh_cache_remain_days) {
		this.vh_cache_remain_days = vh_cache_remain_days;
	}

	public String getVh_title() {
		return vh_title;
	}

	public void setVh_title(String vh_title) {
		this.vh_title = vh_title;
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

	public String getFmtvh_release_time() {
		return fmtvh_release_time;
	}

	public void setFmtvh_release_time(String fmtvh_release_time) {
		this.fmtvh_release_time = fmtvh_release_time;
	}

	public String getVh_end_time() {
		return vh_end_time;
	}

	public void setVh_end_time(String vh_end_time) {
		this.vh_end_time = vh_end_time;
	}

	public String getImgArr() {
		return imgArr;
	}

	public void setImgArr(String imgArr) {
		this.imgArr = imgArr;
	}
	public String getEnd_day_num() {
		return end_day_num;
	}

	public void setEnd_day_num(String end_day_num) {
		this.end_day_num = end_day_num;
	}

	public String getFmtvh_start_time() {
		return fmtvh_start_time;
	}

	public void setFmtvh_start_time(String fmtvh_start_time) {
		this.fmtvh_start_time = fmtvh_start_time;
	}

}
