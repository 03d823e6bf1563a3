/*
 * Wraps one list of Nmr_Evaluation on top of BaseFeed; the getter and setter pass the reference
 * through unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Evaluation_List extends BaseFeed {

	private List<Nmr_Evaluation> evaluationList;

	public List<Nmr_Evaluation> getEvaluationList() {
		return evaluationList;
	}

	public void setEvaluationList(List<Nmr_Evaluation> evaluationList) {
		this.evaluationList = evaluationList;
	}

}
