/*
 * Small record of a use-way text and an exchange time, held as the my-card part of Nmr_Egif_Use.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Egif_Use_Mycard extends BaseFeed{
	private String useWay;
	/**
	 * Primitive long, so it reads as 0 until set and can never be null.
	 */
	private long egco_exchange_time;
	public String getUseWay() {
		return useWay;
	}
	public void setUseWay(String useWay) {
		this.useWay = useWay;
	}
	public long getEgco_exchange_time() {
		return egco_exchange_time;
	}
	public void setEgco_exchange_time(long egco_exchange_time) {
		this.egco_exchange_time = egco_exchange_time;
	}
	
	
}
