/*
 * Holds settlement summary values and message texts as plain fields, with getters and setters that
 * store and return values unchanged. Amounts and the support count are Strings, waitRecNum is a
 * primitive int, and the two state fields are boxed Integers. As a result, missing data shows as
 * null for most fields but as 0 for waitRecNum.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_LxbSupportRecord extends BaseFeed {

	/**
	 * Integer here but a String in Nmr_LxbSupportInfo, so comparing the two needs a conversion; as
	 * a boxed value it is null until set.
	 */
	private Integer vh_settlement_state;// 筹款结算状态
	private Integer showState; // 显示/隐藏待收账页面
	private String successMsg; // 提交物流消息
	private String applyMsg; // 申请结算消息
	private String applyFailMsg; // 申请失败消息
	private String alreadyApplyMsg; // 已申请消息
	/**
	 * The three money fields are stored separately, and nothing here computes one from the others
	 * or checks that they agree.
	 */
	private String totalMoney; // 已结算金额
	private String receiptMoney; // 到账金额
	private String waitRecMoney; // 待到账金额
	private String supnum; // 支持人数
	/**
	 * Primitive int, so an unset count reads 0 and cannot be told apart from a real zero.
	 */
	private int waitRecNum; // 待收货人数
	private String customerPhone; // 客服电话

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public Integer getVh_settlement_state() {
		return vh_settlement_state;
	}

	public void setVh_settlement_state(Integer vh_settlement_state) {
		this.vh_settlement_state = vh_settlement_state;
	}

	public Integer getShowState() {
		return showState;
	}

	public void setShowState(Integer showState) {
		this.showState = showState;
	}

	public String getSuccessMsg() {
		return successMsg;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

	public String getApplyMsg() {
		return applyMsg;
	}

	public void setApplyMsg(String applyMsg) {
		this.applyMsg = applyMsg;
	}

	public String getApplyFailMsg() {
		return applyFailMsg;
	}

	public void setApplyFailMsg(String applyFailMsg) {
		this.applyFailMsg = applyFailMsg;
	}

	public String getAlreadyApplyMsg() {
		return alreadyApplyMsg;
	}

	public void setAlreadyApplyMsg(String alreadyApplyMsg) {
		this.alreadyApplyMsg = alreadyApplyMsg;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getReceiptMoney() {
		return receiptMoney;
	}

	public void setReceiptMoney(String receiptMoney) {
		this.receiptMoney = receiptMoney;
	}

	public String getWaitRecMoney() {
		return waitRecMoney;
	}

	public void setWaitRecMoney(String waitRecMoney) {
		this.waitRecMoney = waitRecMoney;
	}

	public String getSupnum() {
		return supnum;
	}

	public void setSupnum(String supnum) {
		this.supnum = supnum;
	}

	public int getWaitRecNum() {
		return waitRecNum;
	}

	public void setWaitRecNum(int waitRecNum) {
		this.waitRecNum = waitRecNum;
	}

}
