/*
 * Wraps a list of LxbReturnListItem entries, null until setList runs and returned by reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class LxbReturnList extends BaseFeed {
	private List<LxbReturnListItem> list;

	public List<LxbReturnListItem> getList() {
		return list;
	}

	public void setList(List<LxbReturnListItem> list) {
		this.list = list;
	}

}
