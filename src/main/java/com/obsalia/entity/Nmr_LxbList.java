/*
 * Wraps a list of Nmr_LxbInfo rows; the setter stores the given reference and the getter returns
 * it, and the field is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LxbList extends BaseFeed {
	private List<Nmr_LxbInfo> rowList;

	public List<Nmr_LxbInfo> getRowList() {
		return rowList;
	}

	public void setRowList(List<Nmr_LxbInfo> rowList) {
		this.rowList = rowList;
	}
	
	
	
}
