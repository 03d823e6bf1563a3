/*
 * Collects the values of one record through setters, with a list of ProductInReturnItem entries
 * alongside. It only stores and returns values; no method validates or combines them. vhId and
 * vhType use camelCase, while the other properties keep snake_case names in both fields and
 * accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class LxbNewProjectEntity extends BaseFeed {
	private String vhId;
	private String vhType;
	private String vh_title;
	private String vh_content;
	private String vh_target_money;
	/**
	 * Start and end times are boxed Long values, unlike the String times in the other classes
	 * here. They stay null until set, and unboxing a null one to long throws NullPointerException.
	 */
	private Long vh_start_time;
	private Long vh_end_time;
	private String vh_freight;
	private String vh_send_goods_time;
	private String imgArr;
	/**
	 * Starts as an empty list, so getProductList returns null only if setProductList(null) was
	 * called. The getter hands out this same list, so callers can add items to it directly.
	 */
	private ArrayList<ProductInReturnItem> productList = new ArrayList<ProductInReturnItem>();

	public ArrayList<ProductInReturnItem> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<ProductInReturnItem> productList) {
		this.productList = productList;
	}

	public String getVhId() {
		return vhId;
	}

	public void setVhId(String vhId) {
		this.vhId = vhId;
	}

	public String getVhType() {
		return vhType;
	}

	public void setVhType(String vhType) {
		this.vhType = vhType;
	}

	public String getVh_title() {
		return vh_title;
	}

	public void setVh_title(String vh_title) {
		this.vh_title = vh_title;
	}

	public String getVh_content() {
		return vh_content;
	}

	public void setVh_content(String vh_content) {
		this.vh_content = vh_content;
	}

	public String getVh_target_money() {
		return vh_target_money;
	}

	public void setVh_target_money(String vh_target_money) {
		this.vh_target_money = vh_target_money;
	}

	public Long getVh_start_time() {
		return vh_start_time;
	}

	public void setVh_start_time(Long vh_start_time) {
		this.vh_start_time = vh_start_time;
	}

	public Long getVh_end_time() {
		return vh_end_time;
	}

	public void setVh_end_time(Long vh_end_time) {
		this.vh_end_time = vh_end_time;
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

	public String getImgArr() {
		return imgArr;
	}

	public void setImgArr(String imgArr) {
		this.imgArr = imgArr;
	}

}
