/*
 * Pairs wholesaleNumber with wholesalePrice, both Strings, so a total such as "10" times "2.5"
 * giving 25.0 needs both values parsed first.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_pfycList_Item extends BaseFeed {
	private String wholesaleNumber;
	private String wholesalePrice;

	public String getWholesaleNumber() {
		return wholesaleNumber;
	}

	public void setWholesaleNumber(String wholesaleNumber) {
		this.wholesaleNumber = wholesaleNumber;
	}

	public String getWholesalePrice() {
		return wholesalePrice;
	}

	public void setWholesalePrice(String wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}
}
