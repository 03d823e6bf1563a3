/*
 * Holds a member's real-name authentication record as flat hcmm_-prefixed fields plus two string
 * lists. Each field is nullable and exposed through a plain getter and setter, with no validation.
 * The single string hcmm_id_card_img and the list cardImgList are separate fields, and nothing
 * here derives one from the other, so setting one leaves the other as it was.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 
 * @描述 实名认证信息
 */
public class Nmr_To_Authentication extends BaseFeed {

	private Integer hcmm_id;

	private Integer hcmm_member_id;

	private String hcmm_nickname;

	private String hcmm_signature;

	private String hcmm_id_number;

	private String hcmm_realname;

	private String hcmm_contact_phone;

	private String hcmm_id_card_img;

	/**
	 * The setter stores the passed list reference as is, so later changes the caller makes to that
	 * list show through getCardImgList.
	 */
	private List<String> cardImgList;

	private String hcmm_alipay_account;

	/**
	 * Free text kept next to hcmm_pass_certification; nothing here clears it when that status
	 * changes, so an earlier reason stays until it is set again.
	 */
	private String hcmm_not_pass_reason;

	/**
	 * An Integer rather than an int, so an unset status reads null, and unboxing it before a null
	 * check throws NullPointerException.
	 */
	private Integer hcmm_pass_certification;

	/**
	 * tipInfo has no hcmm_ prefix and, like cardImgList, is held by reference and is null until it
	 * is set.
	 */
	private List<String> tipInfo;

	public List<String> getTipInfo() {
		return tipInfo;
	}

	public void setTipInfo(List<String> tipInfo) {
		this.tipInfo = tipInfo;
	}

	public String getHcmm_not_pass_reason() {
		return hcmm_not_pass_reason;
	}

	public void setHcmm_not_pass_reason(String hcmm_not_pass_reason) {
		this.hcmm_not_pass_reason = hcmm_not_pass_reason;
	}

	public List<String> getCardImgList() {
		return cardImgList;
	}

	public void setCardImgList(List<String> cardImgList) {
		this.cardImgList = cardImgList;
	}

	public Integer getHcmm_pass_certification() {
		return hcmm_pass_certification;
	}

	public void setHcmm_pass_certification(Integer hcmm_pass_certification) {
		this.hcmm_pass_certification = hcmm_pass_certification;
	}

	public Integer getHcmm_id() {
		return hcmm_id;
	}

	public void setHcmm_id(Integer hcmm_id) {
		this.hcmm_id = hcmm_id;
	}

	public Integer getHcmm_member_id() {
		return hcmm_member_id;
	}

	public void setHcmm_member_id(Integer hcmm_member_id) {
		this.hcmm_member_id = hcmm_member_id;
	}

	public String getHcmm_nickname() {
		return hcmm_nickname;
	}

	public void setHcmm_nickname(String hcmm_nickname) {
		this.hcmm_nickname = hcmm_nickname;
	}

	public String getHcmm_signature() {
		return hcmm_signature;
	}

	public void setHcmm_signature(String hcmm_signature) {
		this.hcmm_signature = hcmm_signature;
	}

	public String getHcmm_id_number() {
		return hcmm_id_number;
	}

	public void setHcmm_id_number(String hcmm_id_number) {
		this.hcmm_id_number = hcmm_id_number;
	}

	public String getHcmm_realname() {
		return hcmm_realname;
	}

	public void setHcmm_realname(String hcmm_realname) {
		this.hcmm_realname = hcmm_realname;
	}

	public String getHcmm_contact_phone() {
		return hcmm_contact_phone;
	}

	public void setHcmm_contact_phone(String hcmm_contact_phone) {
		this.hcmm_contact_phone = hcmm_contact_phone;
	}

	public String getHcmm_id_card_img() {
		return hcmm_id_card_img;
	}

	public void setHcmm_id_card_img(String hcmm_id_card_img) {
		this.hcmm_id_card_img = hcmm_id_card_img;
	}

	public String getHcmm_alipay_account() {
		return hcmm_alipay_account;
	}

	public void setHcmm_alipay_account(String hcmm_alipay_account) {
		this.hcmm_alipay_account = hcmm_alipay_account;
	}

}
