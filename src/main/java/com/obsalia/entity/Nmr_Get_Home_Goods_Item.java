/*
 * Describes one goods row: ids, name, price, click value, image, freight, two recommend texts,
 * store id and a page total, plus a local checked flag. Most values are Strings, so numbers arrive
 * as text and are parsed, if at all, by callers. Only isChecked has a default; every other field
 * is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Get_Home_Goods_Item extends BaseFeed{
	/**
	 * goodsId and goodsImageId are boxed Integer, so they can be null. Unboxing a null one throws
	 * NullPointerException.
	 */
	private Integer goodsId;
	private String  goodsName;
	private String goodsPrice;
	private String goodsClick;
	private Integer goodsImageId;
	private String  goodsImage;
	private String goodsFreight;
	private String goodsAdminCommend;
	private String goodsStoreCommend;
	private String storeId;
	/**
	 * Each item carries its own totalPage text, and nothing here ties that value to the list that
	 * holds the item.
	 */
	private String totalPage;
	/**
	 * Primitive boolean that starts false. Its accessors are isChecked and setChecked, the
	 * JavaBeans form for a boolean property named checked.
	 */
	private boolean isChecked=false;
	private String goodsDistributionMoney;
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean checked) {
		isChecked = checked;
	}
	public String getGoodsDistributionMoney() {
		return goodsDistributionMoney;
	}
	public void setGoodsDistributionMoney(String goodsDistributionMoney) {
		this.goodsDistributionMoney = goodsDistributionMoney;
	}
	public Integer getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsClick() {
		return goodsClick;
	}
	public void setGoodsClick(String goodsClick) {
		this.goodsClick = goodsClick;
	}
	public Integer getGoodsImageId() {
		return goodsImageId;
	}
	public void setGoodsImageId(Integer goodsImageId) {
		this.goodsImageId = goodsImageId;
	}
	public String getGoodsImage() {
		return goodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}
	public String getGoodsFreight() {
		return goodsFreight;
	}
	public void setGoodsFreight(String goodsFreight) {
		this.goodsFreight = goodsFreight;
	}
	public String getGoodsAdminCommend() {
		return goodsAdminCommend;
	}
	public void setGoodsAdminCommend(String goodsAdminCommend) {
		this.goodsAdminCommend = goodsAdminCommend;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getGoodsStoreCommend() {
		return goodsStoreCommend;
	}
	public void setGoodsStoreCommend(String goodsStoreCommend) {
		this.goodsStoreCommend = goodsStoreCommend;
	}
	
}
