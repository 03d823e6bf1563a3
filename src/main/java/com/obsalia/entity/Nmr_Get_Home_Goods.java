/*
 * Pairs a certification text with a list of Nmr_Get_Home_Goods_Item rows. Both fields stay null
 * until their setters run.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Get_Home_Goods extends BaseFeed{
	private String hcmm_pass_certification;
	/**
	 * rowList is returned by reference, so any change a caller makes to it also shows up in this
	 * object.
	 */
	private List<Nmr_Get_Home_Goods_Item> rowList;
	public String getHcmm_pass_certification() {
		return hcmm_pass_certification;
	}
	public void setHcmm_pass_certification(String hcmm_pass_certification) {
		this.hcmm_pass_certification = hcmm_pass_certification;
	}
	public List<Nmr_Get_Home_Goods_Item> getRowList() {
		return rowList;
	}
	public void setRowList(List<Nmr_Get_Home_Goods_Item> rowList) {
		this.rowList = rowList;
	}
	
	
	
}
