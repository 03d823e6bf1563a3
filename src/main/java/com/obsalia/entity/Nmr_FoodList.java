/*
 * Wraps a list of Nmr_Hometown_Good entries under the name foodsList. The list reference is stored
 * and returned unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_FoodList extends BaseFeed{
	private List<Nmr_Hometown_Good> foodsList;

	public List<Nmr_Hometown_Good> getFoodsList() {
		return foodsList;
	}

	public void setFoodsList(List<Nmr_Hometown_Good> foodsList) {
		this.foodsList = foodsList;
	}
	
	
}
