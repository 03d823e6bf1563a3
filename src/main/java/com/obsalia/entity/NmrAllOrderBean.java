/*
 * Wraps a list of Nmr_OrderItem entries under data, which is null until setData runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class NmrAllOrderBean extends BaseFeed {
	private List<Nmr_OrderItem> data;

	public List<Nmr_OrderItem> getData() {
		return data;
	}

	public void setData(List<Nmr_OrderItem> data) {
		this.data = data;
	}

}
