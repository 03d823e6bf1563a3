/*
 * Wraps a list of Nmr_Whole_Sale_item entries as wholesaleList; the getter returns the stored
 * reference, which is null until setWholesaleList runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Whole_Sale_List extends BaseFeed {

	private List<Nmr_Whole_Sale_item> wholesaleList;

	public List<Nmr_Whole_Sale_item> getWholesaleList() {
		return wholesaleList;
	}

	public void setWholesaleList(List<Nmr_Whole_Sale_item> wholesaleList) {
		this.wholesaleList = wholesaleList;
	}
}
