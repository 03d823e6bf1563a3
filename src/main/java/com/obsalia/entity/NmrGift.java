/*
 * Holds one record of String properties plus a list of NmrGiftReceiver entries, exposed through
 * getters and setters with no logic. Every scalar is a String, so callers parse ids, counts,
 * prices, discount, freight and times. Each is null until its setter runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class NmrGift extends BaseFeed {
	private String gg_name;
	/**
	 * gr_value is the one field with a gr_ prefix rather than gg_. Its accessors keep the same
	 * spelling: getGr_value and setGr_value.
	 */
	private String gr_value;
	private String gg_code;
	private String gg_id;
	private String gg_member_id;//购买礼券用户Id
	private String gg_store_id;
	private String gg_goods_id;
	private String gg_goods_num;
	/**
	 * Price, discount and freight are separate Strings, and nothing here sums them or checks one
	 * against another. Compare them only after parsing, since as text "9.5" sorts after "10.0".
	 */
	private String gg_goods_total_price;
	/**
	 * gg_cache_goods_info and gg_cache_coupon_info are opaque Strings here; the class stores
	 * whatever text it is given without parsing it.
	 */
	private String gg_cache_goods_info;
	private String gg_pay_type;
	private String gg_invoice_info;
	private String gg_coupon_id;
	private String gg_cache_coupon_info;
	private String gg_store_active_info;//营销活动
	private String gg_buyer_msg;
	private String gg_gift_state;
	/**
	 * Create, pay, edit and finish times are kept as Strings, and this class fixes no format for
	 * them. Ordering them requires parsing with the format the producer used.
	 */
	private String gg_create_time;
	private String gg_pay_time;
	private String gg_edit_time;
	/**
	 * gg_is_del and gg_gift_state are Strings rather than booleans or enums, so callers compare
	 * text values. A null means the setter was never called.
	 */
	private String gg_is_del;
	private String gg_discount;
	private String gg_freight;
	/**
	 * Not initialised, so getRecList returns null until setRecList runs. The getter returns the
	 * stored list itself, so edits to it change this object.
	 */
	private ArrayList<NmrGiftReceiver> recList;  //礼券接收人信息
	private String gg_finish_time;//过期时间
	private String gg_is_wx_gift_group_send;//是否群发

	public String getGg_is_wx_gift_group_send() {
		return gg_is_wx_gift_group_send;
	}

	public void setGg_is_wx_gift_group_send(String gg_is_wx_gift_group_send) {
		this.gg_is_wx_gift_group_send = gg_is_wx_gift_group_send;
	}

	public String getGg_name() {
		return gg_name;
	}

	public void setGg_name(String gg_name) {
		this.gg_name = gg_name;
	}

	public String getGr_value() {
		return gr_value;
	}

	public void setGr_value(String gr_value) {
		this.gr_value = gr_value;
	}

	public String getGg_code() {
		return gg_code;
	}

	public void setGg_code(String gg_code) {
		this.gg_code = gg_code;
	}

	public String getGg_id() {
		return gg_id;
	}

	public void setGg_id(String gg_id) {
		this.gg_id = gg_id;
	}

	public String getGg_member_id() {
		return gg_member_id;
	}

	public void setGg_member_id(String gg_member_id) {
		this.gg_member_id = gg_member_id;
	}

	public String getGg_store_id() {
		return gg_store_id;
	}

	public void setGg_store_id(String gg_store_id) {
		this.gg_store_id = gg_store_id;
	}

	public String getGg_goods_id() {
		return gg_goods_id;
	}

	public void setGg_goods_id(String gg_goods_id) {
		this.gg_goods_id = gg_goods_id;
	}

	public String getGg_goods_num() {
		return gg_goods_num;
	}

	public void setGg_goods_num(String gg_goods_num) {
		this.gg_goods_num = gg_goods_num;
	}

	public String getGg_goods_total_price() {
		return gg_goods_total_price;
	}

	public void setGg_goods_total_price(String gg_goods_total_price) {
		this.gg_goods_total_price = gg_goods_total_price;
	}

	public String getGg_cache_goods_info() {
		return gg_cache_goods_info;
	}

	public void setGg_cache_goods_info(String gg_cache_goods_info) {
		this.gg_cache_goods_info = gg_cache_goods_info;
	}

	public String getGg_pay_type() {
		return gg_pay_type;
	}

	public void setGg_pay_type(String gg_pay_type) {
		this.gg_pay_type = gg_pay_type;
	}

	public String getGg_invoice_info() {
		return gg_invoice_info;
	}

	public void setGg_invoice_info(String gg_invoice_info) {
		this.gg_invoice_info = gg_invoice_info;
	}

	public String getGg_coupon_id() {
		return gg_coupon_id;
	}

	public void setGg_coupon_id(String gg_coupon_id) {
		this.gg_coupon_id = gg_coupon_id;
	}

	public String getGg_cache_coupon_info() {
		return gg_cache_coupon_info;
	}

	public void setGg_cache_coupon_info(String gg_cache_coupon_info) {
		this.gg_cache_coupon_info = gg_cache_coupon_info;
	}

	public String getGg_store_active_info() {
		return gg_store_active_info;
	}

	public void setGg_store_active_info(String gg_store_active_info) {
		this.gg_store_active_info = gg_store_active_info;
	}

	public String getGg_buyer_msg() {
		return gg_buyer_msg;
	}

	public void setGg_buyer_msg(String gg_buyer_msg) {
		this.gg_buyer_msg = gg_buyer_msg;
	}

	public String getGg_gift_state() {
		return gg_gift_state;
	}

	public void setGg_gift_state(String gg_gift_state) {
		this.gg_gift_state = gg_gift_state;
	}

	public String getGg_create_time() {
		return gg_create_time;
	}

	public void setGg_create_time(String gg_create_time) {
		this.gg_create_time = gg_create_time;
	}

	public String getGg_pay_time() {
		return gg_pay_time;
	}

	public void setGg_pay_time(String gg_pay_time) {
		this.gg_pay_time = gg_pay_time;
	}

	public String getGg_edit_time() {
		return gg_edit_time;
	}

	public void setGg_edit_time(String gg_edit_time) {
		this.gg_edit_time = gg_edit_time;
	}

	public String getGg_is_del() {
		return gg_is_del;
	}

	public void setGg_is_del(String gg_is_del) {
		this.gg_is_del = gg_is_del;
	}

	public String getGg_discount() {
		return gg_discount;
	}

	public void setGg_discount(String gg_discount) {
		this.gg_discount = gg_discount;
	}

	public String getGg_freight() {
		return gg_freight;
	}

	public void setGg_freight(String gg_freight) {
		this.gg_freight = gg_freight;
	}

	public ArrayList<NmrGiftReceiver> getRecList() {
		return recList;
	}

	public void setRecList(ArrayList<NmrGiftReceiver> recList) {
		this.recList = recList;
	}

	/**
	 * Returns the raw string. This class does no expiry check, so a past time is returned exactly
	 * like a future one.
	 */
	public String getGg_finish_time() {
		return gg_finish_time;
	}

	public void setGg_finish_time(String gg_finish_time) {
		this.gg_finish_time = gg_finish_time;
	}
}
