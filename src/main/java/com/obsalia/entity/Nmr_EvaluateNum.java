/*
 * Holds evaluation figures for one goods id under the keys all, pic, good, middle and diff. All
 * six values are Strings, so a caller that needs numbers must parse them and handle null or
 * non-numeric text itself.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_EvaluateNum extends BaseFeed{
	private String all;
	private String pic;
	private String good;
	private String middle;
	private String gevalGoodsId;
	private String diff;
	public String getDiff() {
		return diff;
	}
	public void setDiff(String diff) {
		this.diff = diff;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getMiddle() {
		return middle;
	}
	public void setMiddle(String middle) {
		this.middle = middle;
	}
	public String getGevalGoodsId() {
		return gevalGoodsId;
	}
	public void setGevalGoodsId(String gevalGoodsId) {
		this.gevalGoodsId = gevalGoodsId;
	}
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
}
