/*
 * Holds pointsNum, sign and share as Strings next to two Integer flags, isSign and isShare. Each
 * String and its matching flag are independent: setting sign never changes isSign, and either
 * Integer reads null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_ZND extends BaseFeed {
	private String pointsNum;
	private String sign;
	private String share;

	private Integer isShare;
	private Integer isSign;

	public Integer getIsSign() {
		return isSign;
	}

	public void setIsSign(Integer isSign) {
		this.isSign = isSign;
	}

	public Integer getIsShare() {
		return isShare;
	}

	public void setIsShare(Integer isShare) {
		this.isShare = isShare;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getPointsNum() {
		return pointsNum;
	}

	public void setPointsNum(String pointsNum) {
		this.pointsNum = pointsNum;
	}
}
