/*
 * Wraps a list of Nmr_Express_Company entries. The getter returns the stored list itself, which is
 * null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Express_List extends BaseFeed{
	private List<Nmr_Express_Company> expressList;

	public List<Nmr_Express_Company> getExpressList() {
		return expressList;
	}

	public void setExpressList(List<Nmr_Express_Company> expressList) {
		this.expressList = expressList;
	}
	
	
}
