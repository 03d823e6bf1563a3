/*
 * Holds one support entry as plain fields: vh-prefixed values, vhj-prefixed values, contact and
 * express details, member details and share text. Each field has a getter that returns the stored
 * value and a setter that overwrites it. Nothing here validates input or derives one field from
 * another, so paired forms stay consistent only if the caller sets both; examples are the Long
 * times and their fmt-prefixed strings, or imgArr and imgList. Every field is an object type, so
 * each reads null until set. Nmr_LxbSupportList carries a list of these.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_LxbSupportInfo extends BaseFeed {
	/**
	 * vh_id and vh_release_member_id are Long here but String in Nmr_LxbInfo, and vhj_vh_id below
	 * is a String, so comparing ids across these fields needs a conversion. Comparing two Long
	 * values needs equals rather than ==.
	 */
	private Long vh_id;
	private String vh_title;
	private Long vh_release_member_id;
	private String vh_content;
	private Long vh_release_time;
	/**
	 * The fmt-prefixed strings are separate fields from the Long times beside them; setting
	 * vh_start_time does not fill fmtvh_start_time.
	 */
	private String fmtvh_start_time;
	private Long vh_start_time;
	/**
	 * Unlike Nmr_LxbInfo, this class also keeps a formatted end time.
	 */
	private String fmtvh_end_time;
	private Long vh_end_time;
	private String vh_target_money;
	private String vh_cache_now_money;
	private String vh_cache_support_person_num;
	/**
	 * imgArr holds images as one String while imgList holds them as a list. The class never
	 * converts between them, so a caller may find one filled and the other null.
	 */
	private String imgArr;
	private List<String> imgList;
	private String hc_name;
	private String helpImg;
	private String fmtvh_release_time;
	/**
	 * The vhr-prefixed values sit among the vh-prefixed ones but are set independently of them.
	 */
	private String vhr_return_content;
	private String vhr_need_send_goods;
	/**
	 * username, mob_phone and address are separate from vhj_address below. The class links none of
	 * them, so updating one address leaves the other as it was.
	 */
	private String username;
	private String mob_phone;
	private String address;
	
	/**
	 * e_name and e_code are stored next to vhj_express_num, but nothing joins them. Nmr_Logistics
	 * uses the names eName and eCode instead, so copying between the two classes means mapping
	 * names by hand.
	 */
	private String e_name;
	private String e_code;
	
	/**
	 * A String here, whereas Nmr_LxbSupportRecord declares vh_settlement_state as Integer, so the
	 * same name carries different types in the two classes.
	 */
	private String vh_settlement_state;
	private String vhj_id;
	private String vhj_join_state;
	private String vhj_express_num;
	private String vhj_vh_id;
	private String vhj_vhr_id;
	private String vhj_support_person;
	private String vhj_support_number;
	private String vhj_address;
	private String vhj_support_feel;
	/**
	 * Money is a String, so summing across entries requires parsing each value; a null or blank
	 * value fails at that parse.
	 */
	private String vhj_support_money; // 支持金额
	private Long vhj_support_time; // 支持时间
	private String fmtvhj_support_time; // 支持时间String
	private String vhj_support_code; // 反馈编号
	/**
	 * The pay, send-goods and finish times are boxed Long values that stay null until set;
	 * unboxing one into a long without a null check throws NullPointerException.
	 */
	private Long vhj_pay_time;
	private Long vhj_send_goods_time;
	private Long vhj_finish_time;
	private String member_face;
	private String member_truename;
	/**
	 * The share strings are independent; the class does not build shareUrl or shareTitle from
	 * other fields.
	 */
	private String shareContent;
	private String shareNDDesc;
	private String shareNDTip;
	private String shareTitle;
	private String shareUrl;
	
	

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareNDDesc() {
		return shareNDDesc;
	}

	public void setShareNDDesc(String shareNDDesc) {
		this.shareNDDesc = shareNDDesc;
	}

	public String getShareNDTip() {
		return shareNDTip;
	}

	public void setShareNDTip(String shareNDTip) {
		this.shareNDTip = shareNDTip;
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

	public String getVhr_need_send_goods() {
		return vhr_need_send_goods;
	}

	public void setVhr_need_send_goods(String vhr_need_send_goods) {
		this.vhr_need_send_goods = vhr_need_send_goods;
	}

	/**
	 * Declared among the methods rather than with the other fields, but it behaves like them: it
	 * is null until setHtmlUrl stores a value.
	 */
	private String htmlUrl;

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public Long getVh_id() {
		return vh_id;
	}

	public void setVh_id(Long vh_id) {
		this.vh_id = vh_id;
	}

	public Long getVh_release_member_id() {
		return vh_release_member_id;
	}

	public void setVh_release_member_id(Long vh_release_member_id) {
		this.vh_release_member_id = vh_release_member_id;
	}

	public String getVh_title() {
		return vh_title;
	}

	public void setVh_title(String vh_title) {
		this.vh_title = vh_title;
	}

	public String getVh_content() {
		return vh_content;
	}

	public void setVh_content(String vh_content) {
		this.vh_content = vh_content;
	}

	public String getVh_target_money() {
		return vh_target_money;
	}

	public void setVh_target_money(String vh_target_money) {
		this.vh_target_money = vh_target_money;
	}

	public String getVh_cache_now_money() {
		return vh_cache_now_money;
	}

	public void setVh_cache_now_money(String vh_cache_now_money) {
		this.vh_cache_now_money = vh_cache_now_money;
	}

	public String getVh_cache_support_person_num() {
		return vh_cache_support_person_num;
	}

	public void setVh_cache_support_person_num(String vh_cache_support_person_num) {
		this.vh_cache_support_person_num = vh_cache_support_person_num;
	}

	public Long getVh_release_time() {
		return vh_release_time;
	}

	public void setVh_release_time(Long vh_release_time) {
		this.vh_release_time = vh_release_time;
	}

	public Long getVh_start_time() {
		return vh_start_time;
	}

	public void setVh_start_time(Long vh_start_time) {
		this.vh_start_time = vh_start_time;
	}

	public Long getVh_end_time() {
		return vh_end_time;
	}

	public void setVh_end_time(Long vh_end_time) {
		this.vh_end_time = vh_end_time;
	}

	public String getVh_settlement_state() {
		return vh_settlement_state;
	}

	public void setVh_settlement_state(String vh_settlement_state) {
		this.vh_settlement_state = vh_settlement_state;
	}

	public String getVhj_id() {
		return vhj_id;
	}

	public void setVhj_id(String vhj_id) {
		this.vhj_id = vhj_id;
	}

	public String getVhj_join_state() {
		return vhj_join_state;
	}

	public void setVhj_join_state(String vhj_join_state) {
		this.vhj_join_state = vhj_join_state;
	}

	public String getVhj_express_num() {
		return vhj_express_num;
	}

	public void setVhj_express_num(String vhj_express_num) {
		this.vhj_express_num = vhj_express_num;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getE_code() {
		return e_code;
	}

	public void setE_code(String e_code) {
		this.e_code = e_code;
	}

	public String getFmtvh_release_time() {
		return fmtvh_release_time;
	}

	public void setFmtvh_release_time(String fmtvh_release_time) {
		this.fmtvh_release_time = fmtvh_release_time;
	}

	public String getFmtvh_start_time() {
		return fmtvh_start_time;
	}

	public void setFmtvh_start_time(String fmtvh_start_time) {
		this.fmtvh_start_time = fmtvh_start_time;
	}

	public String getFmtvh_end_time() {
		return fmtvh_end_time;
	}

	public void setFmtvh_end_time(String fmtvh_end_time) {
		this.fmtvh_end_time = fmtvh_end_time;
	}

	public String getImgArr() {
		return imgArr;
	}

	public void setImgArr(String imgArr) {
		this.imgArr = imgArr;
	}

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * Stores the caller's list reference without copying, so the caller and this object share any
	 * later changes to it.
	 */
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getHc_name() {
		return hc_name;
	}

	public void setHc_name(String hc_name) {
		this.hc_name = hc_name;
	}

	public String getHelpImg() {
		return helpImg;
	}

	public void setHelpImg(String helpImg) {
		this.helpImg = helpImg;
	}

	public String getVhr_return_content() {
		return vhr_return_content;
	}

	public void setVhr_return_content(String vhr_return_content) {
		this.vhr_return_content = vhr_return_content;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMob_phone() {
		return mob_phone;
	}

	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVhj_vh_id() {
		return vhj_vh_id;
	}

	public void setVhj_vh_id(String vhj_vh_id) {
		this.vhj_vh_id = vhj_vh_id;
	}

	public String getVhj_vhr_id() {
		return vhj_vhr_id;
	}

	public void setVhj_vhr_id(String vhj_vhr_id) {
		this.vhj_vhr_id = vhj_vhr_id;
	}

	public String getVhj_support_person() {
		return vhj_support_person;
	}

	public void setVhj_support_person(String vhj_support_person) {
		this.vhj_support_person = vhj_support_person;
	}

	public String getVhj_support_number() {
		return vhj_support_number;
	}

	public void setVhj_support_number(String vhj_support_number) {
		this.vhj_support_number = vhj_support_number;
	}

	public String getVhj_address() {
		return vhj_address;
	}

	public void setVhj_address(String vhj_address) {
		this.vhj_address = vhj_address;
	}

	public String getVhj_support_feel() {
		return vhj_support_feel;
	}

	public void setVhj_support_feel(String vhj_support_feel) {
		this.vhj_support_feel = vhj_support_feel;
	}

	public String getVhj_support_money() {
		return vhj_support_money;
	}

	public void setVhj_support_money(String vhj_support_money) {
		this.vhj_support_money = vhj_support_money;
	}

	public Long getVhj_support_time() {
		return vhj_support_time;
	}

	public void setVhj_support_time(Long vhj_support_time) {
		this.vhj_support_time = vhj_support_time;
	}

	public String getVhj_support_code() {
		return vhj_support_code;
	}

	public void setVhj_support_code(String vhj_support_code) {
		this.vhj_support_code = vhj_support_code;
	}

	public Long getVhj_pay_time() {
		return vhj_pay_time;
	}

	public void setVhj_pay_time(Long vhj_pay_time) {
		this.vhj_pay_time = vhj_pay_time;
	}

	public Long getVhj_send_goods_time() {
		return vhj_send_goods_time;
	}

	public void setVhj_send_goods_time(Long vhj_send_goods_time) {
		this.vhj_send_goods_time = vhj_send_goods_time;
	}

	public Long getVhj_finish_time() {
		return vhj_finish_time;
	}

	public void setVhj_finish_time(Long vhj_finish_time) {
		this.vhj_finish_time = vhj_finish_time;
	}

	public String getMember_face() {
		return member_face;
	}

	public void setMember_face(String member_face) {
		this.member_face = member_face;
	}

	public String getMember_truename() {
		return member_truename;
	}

	public void setMember_truename(String member_truename) {
		this.member_truename = member_truename;
	}

	public String getFmtvhj_support_time() {
		return fmtvhj_support_time;
	}

	/**
	 * Overwrites only the string form; vhj_support_time keeps whatever Long value it already had.
	 */
	public void setFmtvhj_support_time(String fmtvhj_support_time) {
		this.fmtvhj_support_time = fmtvhj_support_time;
	}

}
