/*
 * Mutable holder for one store-recommended goods record that ties a goods id to a store id, with
 * an image path, an enable flag and a creation time. Every field is a nullable wrapper or String
 * exposed through a plain getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 店铺推荐商品
 *
 */
public class Nmr_Store_Recgoods extends BaseFeed {

	private Integer recgoodsId;// 推荐商品id

	private Integer goodsId;// 商品id

	private String recgoodsImage;// 推荐商品图片

	private Integer storeId;// 店铺id

	private Integer isEnable;// 是否有效

	private Long createtime;// 创建时间

	public Integer getRecgoodsId() {
		return recgoodsId;
	}

	public void setRecgoodsId(Integer recgoodsId) {
		this.recgoodsId = recgoodsId;
	}

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getRecgoodsImage() {
		return recgoodsImage;
	}

	public void setRecgoodsImage(String recgoodsImage) {
		// Only the image setter normalises its input: " img.png " is stored as "img.png", and null
		// passes through as null instead of throwing.
		this.recgoodsImage = recgoodsImage == null ? null : recgoodsImage
				.trim();
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}
}
