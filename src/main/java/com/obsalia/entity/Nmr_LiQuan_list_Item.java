/*
 * Holds one list entry as a plain data holder. Each private field has a public getter that returns
 * it unchanged and a setter that overwrites it, with no validation, defaults or derived values.
 * Boxed Integer fields stay null until set, while the primitive int and long fields read as 0, so
 * checks for missing data must treat the two groups differently. The class extends BaseFeed and
 * adds only its own state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LiQuan_list_Item extends BaseFeed {
	//图片滚动类型
	private List<LiQuanImageBase> cardImgs;
	//自定义二维码
	private String rcode;
	
	/**
	 * The three share fields are independent strings; setting one leaves the others untouched, and
	 * nothing here combines them.
	 */
	private String shareContent;
	private String shareTitle;
	private String shareUrl;

	/**
	 * Held as a String, so the value is kept exactly as given, leading zeros included.
	 */
	private String egco_order_sn;
	//用户转赠接收的状态
	private int egco_receive_state;
	//颜色
	private String egc_color;
	//流程到期标记
	private String toExpireFlag;
	public String getEgc_color() {
		return egc_color;
	}
	public void setEgc_color(String egc_color) {
		this.egc_color = egc_color;
	}
	//所有者标记
	private Integer egco_is_owner;
	public Integer getEgco_is_owner() {
		return egco_is_owner;
	}
	public void setEgco_is_owner(Integer egco_is_owner) {
		this.egco_is_owner = egco_is_owner;
	}
	//是否已经使用
	private Integer isUsed;
	public Integer getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(Integer isUsed) {
		this.isUsed = isUsed;
	}
	//卡号
	private String egck_card_num;
	public String getEgck_card_num() {
		return egck_card_num;
	}
	public void setEgck_card_num(String egck_card_num) {
		this.egck_card_num = egck_card_num;
	}
	//礼券Id
	private String egck_id; 
	public String getEgck_id() {
		return egck_id;
	}
	public void setEgck_id(String egck_id) {
		this.egck_id = egck_id;
	}
	//名称
	private String egc_name;
	public String getEgc_name() {
		return egc_name;
	}
	public void setEgc_name(String egc_name) {
		this.egc_name = egc_name;
	}
	//金额
	private String egc_price;
	public String getEgc_price() {
		return egc_price;
	}
	public void setEgc_price(String egc_price) {
		this.egc_price = egc_price;
	}
	//会员礼券剩余兑换数量
	private Integer egc_rest_num; 
	public Integer getEgc_rest_num() {
		return egc_rest_num;
	}
	public void setEgc_rest_num(Integer egc_rest_num) {
		this.egc_rest_num = egc_rest_num;
	}
	//封面图
	private String egc_img;
	public String getEgc_img() {
		return egc_img;
	}
	public void setEgc_img(String egc_img) {
		this.egc_img = egc_img;
	}
	//开始时间
	private long egc_effect_start_time;
	public long getEgc_effect_start_time() {
		return egc_effect_start_time;
	}
	public void setEgc_effect_start_time(long egc_effect_start_time) {
		this.egc_effect_start_time = egc_effect_start_time;
	}
	//结束时间
	private long egc_effect_end_time;
	public long getEgc_effect_end_time() {
		return egc_effect_end_time;
	}
	public void setEgc_effect_end_time(long egc_effect_end_time) {
		this.egc_effect_end_time = egc_effect_end_time;
	}

	public List<LiQuanImageBase> getCardImgs() {
		return cardImgs;
	}
	public void setCardImgs(List<LiQuanImageBase> cardImgs) {
		this.cardImgs = cardImgs;
	}
	public String getRcode() {
		return rcode;
	}
	public void setRcode(String rcode) {
		this.rcode = rcode;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getEgco_order_sn() {
		return egco_order_sn;
	}
	public void setEgco_order_sn(String egco_order_sn) {
		this.egco_order_sn = egco_order_sn;
	}
	public int getEgco_receive_state() {
		return egco_receive_state;
	}
	public void setEgco_receive_state(int egco_receive_state) {
		this.egco_receive_state = egco_receive_state;
	}
	public String getToExpireFlag() {
		return toExpireFlag;
	}
	public void setToExpireFlag(String toExpireFlag) {
		this.toExpireFlag = toExpireFlag;
	} 

	
}
