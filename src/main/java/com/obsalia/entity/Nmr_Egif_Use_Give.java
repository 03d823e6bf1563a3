/*
 * Flat record of one give entry: two Long times, two Integer state codes, two member name texts
 * and a use-way text. Every member is a field with a plain getter and setter, so nothing is
 * validated or derived here.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Egif_Use_Give extends BaseFeed{
	/**
	 * Both times are boxed Long, so an unset one reads as null. Nmr_Egif_Use_Mycard instead keeps
	 * its exchange time as a primitive long, which defaults to 0.
	 */
	private Long egco_exchange_time;
	private Long egco_create_time;
	/**
	 * Both states are boxed Integer, so assigning a null one to an int unboxes it and throws
	 * NullPointerException.
	 */
	private Integer egco_order_state;
	private Integer egco_receive_state;
	private String member_truename;
	private String useWay;
	private String member_name;

	public Long getEgco_exchange_time() {
		return egco_exchange_time;
	}

	public void setEgco_exchange_time(Long egco_exchange_time) {
		this.egco_exchange_time = egco_exchange_time;
	}

	public Long getEgco_create_time() {
		return egco_create_time;
	}

	public void setEgco_create_time(Long egco_create_time) {
		this.egco_create_time = egco_create_time;
	}

	public Integer getEgco_order_state() {
		return egco_order_state;
	}

	public void setEgco_order_state(Integer egco_order_state) {
		this.egco_order_state = egco_order_state;
	}

	public Integer getEgco_receive_state() {
		return egco_receive_state;
	}

	public void setEgco_receive_state(Integer egco_receive_state) {
		this.egco_receive_state = egco_receive_state;
	}

	public String getMember_truename() {
		return member_truename;
	}

	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}

	public String getUseWay() {
		return useWay;
	}

	public void setUseWay(String useWay) {
		this.useWay = useWay;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	
    
	
	

}
