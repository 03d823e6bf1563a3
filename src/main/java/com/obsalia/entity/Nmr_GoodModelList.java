/*
 * Wraps a list of Nmr_Goods under the name goods_Model, which is stored and returned by reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_GoodModelList extends BaseFeed {
    private List<Nmr_Goods> goods_Model;

	public List<Nmr_Goods> getGoods_Model() {
		return goods_Model;
	}

	public void setGoods_Model(List<Nmr_Goods> goods_Model) {
		this.goods_Model = goods_Model;
	}
    
    
}
