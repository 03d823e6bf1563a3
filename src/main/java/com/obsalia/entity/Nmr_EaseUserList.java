/*
 * Wraps a list of Nmr_EaseUser entries, storing and returning the list reference without copying.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * EaseUser
 * 
 */
public class Nmr_EaseUserList extends BaseFeed {

	private List<Nmr_EaseUser> list;

	public List<Nmr_EaseUser> getList() {
		return list;
	}

	public void setList(List<Nmr_EaseUser> list) {
		this.list = list;
	}
	
}
