/*
 * Groups the image references for one view: three single images and a list of further bottom
 * images, alongside whatever BaseFeed contributes. The accessors only store and return references.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class PopularizeInfo extends BaseFeed{
	private String upImg;
	private String qrImg;
	private String downImg;
	private List<String> bottomImgList;
	public String getUpImg() {
		return upImg;
	}
	public void setUpImg(String upImg) {
		this.upImg = upImg;
	}
	public String getQrImg() {
		return qrImg;
	}
	public void setQrImg(String qrImg) {
		this.qrImg = qrImg;
	}
	public String getDownImg() {
		return downImg;
	}
	public void setDownImg(String downImg) {
		this.downImg = downImg;
	}
	/**
	 * Returns the stored list itself, so a caller that edits it also changes this object's
	 * contents.
	 */
	public List<String> getBottomImgList() {
		return bottomImgList;
	}
	public void setBottomImgList(List<String> bottomImgList) {
		this.bottomImgList = bottomImgList;
	}
}
