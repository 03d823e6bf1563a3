/*
 * Carries a certification flag, an invite count and a minimum invite count as boxed Integers, so
 * any that were never set read as null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/** 
* @ClassName: Nmr_Distribute_Info_Item 
* @Description: 分销首页
*/
public class Nmr_Distribute_Info_Item extends BaseFeed {

	public Integer getHcmm_pass_certification() {
		return hcmm_pass_certification;
	}
	public void setHcmm_pass_certification(Integer hcmm_pass_certification) {
		this.hcmm_pass_certification = hcmm_pass_certification;
	}
	public Integer getInviteNum() {
		return inviteNum;
	}
	public void setInviteNum(Integer inviteNum) {
		this.inviteNum = inviteNum;
	}
	public Integer getMinInviteNum() {
		return minInviteNum;
	}
	public void setMinInviteNum(Integer minInviteNum) {
		this.minInviteNum = minInviteNum;
	}
	private Integer hcmm_pass_certification;
	private Integer inviteNum;
	/**
	 * Any comparison of inviteNum against this minimum must guard against either value being null
	 * before unboxing.
	 */
	private Integer minInviteNum;
}
