/*
 * Wraps the goods awaiting evaluation as noEvaList of Nmr_Wait_Eva_Goods; the list is held by
 * reference and is null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * @描述 待评价订单商品列表
 */
public class Nmr_Wait_Eva_Goods_List extends BaseFeed {

	private List<Nmr_Wait_Eva_Goods> noEvaList;

	public List<Nmr_Wait_Eva_Goods> getNoEvaList() {
		return noEvaList;
	}

	public void setNoEvaList(List<Nmr_Wait_Eva_Goods> noEvaList) {
		this.noEvaList = noEvaList;
	}

}
