/*
 * Wraps a list of customer-service message entries, storing and returning the list reference as
 * given.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 客服消息首页
 *
 */
public class Nmr_Customer_Index_List extends BaseFeed {
	private List<Nmr_Customer_Index> list;

	public List<Nmr_Customer_Index> getList() {
		return list;
	}

	public void setList(List<Nmr_Customer_Index> list) {
		this.list = list;
	}
}
