/*
 * Wraps a list of Nmr_LxbSupportInfo entries; setList stores the given reference and getList
 * returns it, and the field is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LxbSupportList extends BaseFeed {
	private List<Nmr_LxbSupportInfo> list;

	public List<Nmr_LxbSupportInfo> getList() {
		return list;
	}

	public void setList(List<Nmr_LxbSupportInfo> list) {
		this.list = list;
	}

}
