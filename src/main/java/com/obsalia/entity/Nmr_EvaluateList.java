/*
 * Groups a list of Nmr_Evaluate_Goods with a list of Nmr_EvaluateNum. Both lists are stored and
 * returned as given, with no copying or null checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_EvaluateList extends BaseFeed{
	private List<Nmr_Evaluate_Goods> evaluate_list;
	/**
	 * The field name starts with a capital E, so its setter assigns it without this. The parameter
	 * name differs from the field only in case.
	 */
	private List<Nmr_EvaluateNum> EvaluateNumlist;
	public List<Nmr_Evaluate_Goods> getEvaluate_list() {
		return evaluate_list;
	}
	public void setEvaluate_list(List<Nmr_Evaluate_Goods> evaluate_list) {
		this.evaluate_list = evaluate_list;
	}
	public List<Nmr_EvaluateNum> getEvaluateNumlist() {
		return EvaluateNumlist;
	}
	public void setEvaluateNumlist(List<Nmr_EvaluateNum> evaluateNumlist) {
		EvaluateNumlist = evaluateNumlist;
	}
	
	
}
