/*
 * Wraps one list of Nmr_Whole_Sale_List2, called specList, on top of BaseFeed, with pass-through
 * getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Whole_Sale_List3 extends BaseFeed {

	private List<Nmr_Whole_Sale_List2> specList;

	public List<Nmr_Whole_Sale_List2> getSpecList() {
		return specList;
	}

	public void setSpecList(List<Nmr_Whole_Sale_List2> specList) {
		this.specList = specList;
	}

}
