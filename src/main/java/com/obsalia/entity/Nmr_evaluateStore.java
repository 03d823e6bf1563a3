/*
 * Holds three store scores for description, service and delivery as Strings. Averaging "4.8",
 * "4.6" and "4.7" to 4.7 means parsing each one first, and a null value or non-numeric text makes
 * the parse throw.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 
 * @用途：店铺分数
 */
public class Nmr_evaluateStore extends BaseFeed {
	private String seval_desccredit;

	private String seval_servicecredit;

	private String seval_deliverycredit;

	public String getSeval_desccredit() {
		return seval_desccredit;
	}

	public void setSeval_desccredit(String seval_desccredit) {
		this.seval_desccredit = seval_desccredit;
	}

	public String getSeval_servicecredit() {
		return seval_servicecredit;
	}

	public void setSeval_servicecredit(String seval_servicecredit) {
		this.seval_servicecredit = seval_servicecredit;
	}

	public String getSeval_deliverycredit() {
		return seval_deliverycredit;
	}

	public void setSeval_deliverycredit(String seval_deliverycredit) {
		this.seval_deliverycredit = seval_deliverycredit;
	}

}
