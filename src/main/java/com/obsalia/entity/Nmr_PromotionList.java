/*
 * Wraps one list of Nmr_Promotion_Info on top of BaseFeed; the getter and setter pass the same
 * reference through.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_PromotionList extends BaseFeed {

	private List<Nmr_Promotion_Info> promotionInfo;

	public List<Nmr_Promotion_Info> getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(List<Nmr_Promotion_Info> promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

}
