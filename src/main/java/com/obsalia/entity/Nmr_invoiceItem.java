/*
 * Holds an invoice company and an invoice title as two Strings, each set and read on its own
 * through plain accessors with no trimming or validation.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_invoiceItem extends BaseFeed {
	private String invCompany;
	private String invTitle;

	public String getInvCompany() {
		return invCompany;
	}

	public void setInvCompany(String invCompany) {
		this.invCompany = invCompany;
	}

	public String getInvTitle() {
		return invTitle;
	}

	public void setInvTitle(String invTitle) {
		this.invTitle = invTitle;
	}

}
