/*
 * Holds three strings, eCode, shippingCode and eName. Each has a getter that returns the stored
 * value and a setter that replaces it with no checks, and all are null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Logistics extends BaseFeed {
	private String eCode;
	private String shippingCode;
	private String eName;
	public String geteCode() {
		return eCode;
	}
	public void seteCode(String eCode) {
		this.eCode = eCode;
	}
	public String getShippingCode() {
		return shippingCode;
	}
	public void setShippingCode(String shippingCode) {
		this.shippingCode = shippingCode;
	}
	public String geteName() {
		return eName;
	}
	public void seteName(String eName) {
		this.eName = eName;
	}
	
	
	
}
