/*
 * Holds a list of Nmr_Goods together with a list of Nmr_TotalPage entries. Here totalPage is a
 * list, not a single number.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_GoodList extends BaseFeed{
	private List<Nmr_Goods> goodsList;
	private List<Nmr_TotalPage> totalPage;

	public List<Nmr_TotalPage> getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(List<Nmr_TotalPage> totalPage) {
		this.totalPage = totalPage;
	}

	public List<Nmr_Goods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<Nmr_Goods> goodsList) {
		this.goodsList = goodsList;
	}
	
	
}
