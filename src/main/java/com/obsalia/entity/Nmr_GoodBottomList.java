/*
 * Wraps the index_bottom_goods list of Nmr_Goods. The snake_case name is kept in both the field
 * and its accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_GoodBottomList  extends BaseFeed{
    private List<Nmr_Goods> index_bottom_goods;

	public List<Nmr_Goods> getIndex_bottom_goods() {
		return index_bottom_goods;
	}

	public void setIndex_bottom_goods(List<Nmr_Goods> index_bottom_goods) {
		this.index_bottom_goods = index_bottom_goods;
	}
    
    
}
