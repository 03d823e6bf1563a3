/*
 * Wraps a list of Nmr_LxbType; setList stores the given reference and getList returns it, and the
 * field is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LxbTypeList extends BaseFeed {
	private List<Nmr_LxbType> list;

	public List<Nmr_LxbType> getList() {
		return list;
	}

	public void setList(List<Nmr_LxbType> list) {
		this.list = list;
	}
}
