/*
 * Holds one record as plain properties with getters and setters and no logic. Ten values are
 * Strings, including the money, limit and count fields, so callers parse them. vhr_need_send_goods
 * alone is an Integer and may be null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class LxbReturnListItem extends BaseFeed {
	private String vhr_id;
	private String vhr_vh_id;
	private String vhr_support_money;
	private String vhr_return_content;
	private String vhr_limit_sum;
	private String vhr_img;
	private String vhr_add_time;
	private String vhr_is_del;
	/**
	 * fmtvhr_add_time is set independently of vhr_add_time, and no code here formats one into the
	 * other. Whoever builds the item must fill both.
	 */
	private String fmtvhr_add_time;
	private String subnum;
	/**
	 * Boxed Integer: testing it with == 1 or unboxing it to int throws NullPointerException when
	 * it was never set, so check for null first.
	 */
	private Integer vhr_need_send_goods;

	public Integer getVhr_need_send_goods() {
		return vhr_need_send_goods;
	}

	public void setVhr_need_send_goods(Integer vhr_need_send_goods) {
		this.vhr_need_send_goods = vhr_need_send_goods;
	}

	public String getVhr_id() {
		return vhr_id;
	}

	public void setVhr_id(String vhr_id) {
		this.vhr_id = vhr_id;
	}

	public String getVhr_vh_id() {
		return vhr_vh_id;
	}

	public void setVhr_vh_id(String vhr_vh_id) {
		this.vhr_vh_id = vhr_vh_id;
	}

	public String getVhr_support_money() {
		return vhr_support_money;
	}

	public void setVhr_support_money(String vhr_support_money) {
		this.vhr_support_money = vhr_support_money;
	}

	public String getVhr_return_content() {
		return vhr_return_content;
	}

	public void setVhr_return_content(String vhr_return_content) {
		this.vhr_return_content = vhr_return_content;
	}

	public String getVhr_limit_sum() {
		return vhr_limit_sum;
	}

	public void setVhr_limit_sum(String vhr_limit_sum) {
		this.vhr_limit_sum = vhr_limit_sum;
	}

	public String getVhr_img() {
		return vhr_img;
	}

	public void setVhr_img(String vhr_img) {
		this.vhr_img = vhr_img;
	}

	public String getVhr_add_time() {
		return vhr_add_time;
	}

	public void setVhr_add_time(String vhr_add_time) {
		this.vhr_add_time = vhr_add_time;
	}

	public String getVhr_is_del() {
		return vhr_is_del;
	}

	public void setVhr_is_del(String vhr_is_del) {
		this.vhr_is_del = vhr_is_del;
	}

	public String getFmtvhr_add_time() {
		return fmtvhr_add_time;
	}

	public void setFmtvhr_add_time(String fmtvhr_add_time) {
		this.fmtvhr_add_time = fmtvhr_add_time;
	}

	public String getSubnum() {
		return subnum;
	}

	public void setSubnum(String subnum) {
		this.subnum = subnum;
	}

}
