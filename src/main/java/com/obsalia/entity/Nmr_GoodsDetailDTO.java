/*
 * Holds the data for one product: identity, prices, stock and sale counts, store contact and
 * service values, share texts, and nested lists for images, specs, wholesale tiers, related goods,
 * attributes, recommended store goods, coupons and activities. It extends BaseFeed, and every
 * method is a plain getter or setter, so the object holds no logic and checks nothing; whoever
 * fills it decides which fields are set. Field types are mixed: some prices are BigDecimal while
 * others are String, and most counts are boxed Integer, so an unset value reads as null rather
 * than 0.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.math.BigDecimal;
import java.util.List;

public class Nmr_GoodsDetailDTO  extends BaseFeed {
	/**
	 * goodsId is a boxed Integer but storeId is a String, so code that relates the two must
	 * convert one of them.
	 */
	private Integer goodsId;
	private String goodsName;
	private String goodsOtherInfo;
	private String storeName;
	private String storeLabel;
	private String rate;
	/**
	 * The main price, market price and freight are BigDecimal, which keeps decimal amounts exact.
	 * wholesalePrice, skillPrice, basePrice and goodsDiscountPrice are Strings and must be parsed
	 * before any arithmetic.
	 */
	private BigDecimal goodsPrice;
	private BigDecimal goodsMarketprice;
	private String goodsSerial;
	private String goodsUnit;
	private String goodsPlace;
	/**
	 * goodsSalenum, goodsStorage and evaluat are boxed Integer, so a missing value reads as null
	 * rather than 0.
	 */
	private Integer goodsSalenum;
	private Integer goodsStorage;
	private BigDecimal goodsFreight;
	private Integer evaluat;
	/**
	 * isOwnShop is a boxed Byte, so it can be null, and its values are small integers rather than
	 * a boolean.
	 */
	private Byte isOwnShop;
	/**
	 * goodsImg, specList, goodsRelation, wholesaleList, attributes, storeCommend, coupons_list and
	 * activity_list are all held by reference and are null until set.
	 */
	private List<Nmr_GoodsDetailImg> goodsImg;
	private List<Nmr_Spec> specList;//商品规格
	private String storeId;//店铺ID
	private String wholesalePrice;
	private String wholesaleNum;
	/**
	 * skillNumber and skillNum are separate String fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String skillNumber;
	private String skillPrice;
	/**
	 * goodsDiscount and goodsDiscountPrice are separate Strings. Nothing here computes either one
	 * from the other or from goodsPrice.
	 */
	private String goodsDiscount;
	/**
	 * storePhone and storeMobile are two independent String contact fields, and neither is checked
	 * for format.
	 */
	private String storePhone;
	private String storeMobile;
	/**
	 * isPresell, isAppoint and isNotice are Strings rather than booleans, so their meaning depends
	 * on whatever text a caller puts in them.
	 */
	private String isPresell;
	private String isAppoint;
	private String isNotice;
	private String shareAddress;
	private String skillNum;
	private String basePrice;
	private String goodsState;
	private String goodsDiscountPrice;//商品折扣价格
	private List<Nmr_GoodsRelation>goodsRelation;//商品关联推荐
	private List<Nmr_Goods_Whole_Sales_List_Item> wholesaleList;
	/**
	 * Primitive long, so it reads as 0, not null, when never set. A caller cannot tell an unset
	 * time from an explicit 0.
	 */
	private long goods_presell_sendgoods_time;//预售商品发货时间
	/**
	 * The share description, tip, title and group title are independent Strings, with no fallback
	 * from one to another.
	 */
	private String shareNDDesc;
	private String shareNDTip;
	private String shareTitle;
	private String shareGroupTitle;
	/**
	 * Boxed Integer, so null, 0 and any other value are distinct states to a caller.
	 */
	private Integer store_has_join_food_safe;
	/**
	 * The field is goodsClick, but its accessors are getGoodsclick and setGoodsclick, so
	 * bean-property tools see a property named goodsclick.
	 */
	private String goodsClick;
	private List<Nmr_goodDetailInfo> attributes;//商品参数基本信息
	private String thisRelation;
	/**
	 * thisRelation and shareContent are plain Strings, set independently of goodsRelation and of
	 * the share fields above.
	 */
	private String shareContent;
	/**
	 * evaluateStore is a single nested Nmr_evaluateStore object, not a list.
	 */
	private Nmr_evaluateStore evaluateStore;
	private String goodsFreightDesc;//运费说明

	public Nmr_evaluateStore getEvaluateStore() {
		return evaluateStore;
	}

	public void setEvaluateStore(Nmr_evaluateStore evaluateStore) {
		this.evaluateStore = evaluateStore;
	}

	public String getGoodsFreightDesc() {
		return goodsFreightDesc;
	}

	public void setGoodsFreightDesc(String goodsFreightDesc) {
		this.goodsFreightDesc = goodsFreightDesc;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getThisRelation() {
		return thisRelation;
	}

	public void setThisRelation(String thisRelation) {
		this.thisRelation = thisRelation;
	}

	public List<Nmr_goodDetailInfo> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<Nmr_goodDetailInfo> attributes) {
		this.attributes = attributes;
	}

	public String getGoodsclick() {
		return goodsClick;
	}

	public void setGoodsclick(String goodsclick) {
		this.goodsClick = goodsclick;
	}

	public Integer getStore_has_join_food_safe() {
		return store_has_join_food_safe;
	}

	public void setStore_has_join_food_safe(Integer store_has_join_food_safe) {
		this.store_has_join_food_safe = store_has_join_food_safe;
	}

	public String getShareGroupTitle() {
		return shareGroupTitle;
	}

	public void setShareGroupTitle(String shareGroupTitle) {
		this.shareGroupTitle = shareGroupTitle;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareNDTip() {
		return shareNDTip;
	}

	public void setShareNDTip(String shareNDTip) {
		this.shareNDTip = shareNDTip;
	}

	public String getShareNDDesc() {
		return shareNDDesc;
	}

	public void setShareNDDesc(String shareNDDesc) {
		this.shareNDDesc = shareNDDesc;
	}

	public long getGoods_presell_sendgoods_time() {
		return goods_presell_sendgoods_time;
	}

	public void setGoods_presell_sendgoods_time(long goods_presell_sendgoods_time) {
		this.goods_presell_sendgoods_time = goods_presell_sendgoods_time;
	}

	public List<Nmr_Goods_Whole_Sales_List_Item> getWholesaleList() {
		return wholesaleList;
	}

	public void setWholesaleList(List<Nmr_Goods_Whole_Sales_List_Item> wholesaleList) {
		this.wholesaleList = wholesaleList;
	}

	public List<Nmr_GoodsRelation> getGoodsRelation() {
		return goodsRelation;
	}

	public void setGoodsRelation(List<Nmr_GoodsRelation> goodsRelation) {
		this.goodsRelation = goodsRelation;
	}

	public String getGoodsDiscountPrice() {
		return goodsDiscountPrice;
	}

	public void setGoodsDiscountPrice(String goodsDiscountPrice) {
		this.goodsDiscountPrice = goodsDiscountPrice;
	}

	public String getGoodsState() {
		return goodsState;
	}

	public void setGoodsState(String goodsState) {
		this.goodsState = goodsState;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public String getSkillNum() {
		return skillNum;
	}

	public void setSkillNum(String skillNum) {
		this.skillNum = skillNum;
	}

	public String getShareAddress() {
		return shareAddress;
	}

	public void setShareAddress(String shareAddress) {
		this.shareAddress = shareAddress;
	}

	public String getIsNotice() {
		return isNotice;
	}

	public void setIsNotice(String isNotice) {
		this.isNotice = isNotice;
	}

	public String getIsAppoint() {
		return isAppoint;
	}

	public void setIsAppoint(String isAppoint) {
		this.isAppoint = isAppoint;
	}

	public String getIsPresell() {
		return isPresell;
	}

	public void setIsPresell(String isPresell) {
		this.isPresell = isPresell;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getStoreMobile() {
		return storeMobile;
	}

	public void setStoreMobile(String storeMobile) {
		this.storeMobile = storeMobile;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public void setGoodsDiscount(String goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public String getSkillPrice() {
		return skillPrice;
	}

	public void setSkillPrice(String skillPrice) {
		this.skillPrice = skillPrice;
	}

	public String getSkillNumber() {
		return skillNumber;
	}

	public void setSkillNumber(String skillNumber) {
		this.skillNumber = skillNumber;
	}

	public String getWholesalePrice() {
		return wholesalePrice;
	}

	public void setWholesalePrice(String wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}

	public String getWholesaleNum() {
		return wholesaleNum;
	}

	public void setWholesaleNum(String wholesaleNum) {
		this.wholesaleNum = wholesaleNum;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public List<Nmr_Spec> getSpecList() {
		return specList;
	}

	public void setSpecList(List<Nmr_Spec> specList) {
		this.specList = specList;
	}

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsOtherInfo() {
		return goodsOtherInfo;
	}

	public void setGoodsOtherInfo(String goodsOtherInfo) {
		this.goodsOtherInfo = goodsOtherInfo;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreLabel() {
		return storeLabel;
	}

	public void setStoreLabel(String storeLabel) {
		this.storeLabel = storeLabel;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public BigDecimal getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(BigDecimal goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public BigDecimal getGoodsMarketprice() {
		return goodsMarketprice;
	}

	public void setGoodsMarketprice(BigDecimal goodsMarketprice) {
		this.goodsMarketprice = goodsMarketprice;
	}

	public String getGoodsSerial() {
		return goodsSerial;
	}

	public void setGoodsSerial(String goodsSerial) {
		this.goodsSerial = goodsSerial;
	}

	public String getGoodsUnit() {
		return goodsUnit;
	}

	public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	}

	public String getGoodsPlace() {
		return goodsPlace;
	}

	public void setGoodsPlace(String goodsPlace) {
		this.goodsPlace = goodsPlace;
	}

	public Integer getGoodsSalenum() {
		return goodsSalenum;
	}

	public void setGoodsSalenum(Integer goodsSalenum) {
		this.goodsSalenum = goodsSalenum;
	}

	public Integer getGoodsStorage() {
		return goodsStorage;
	}

	public void setGoodsStorage(Integer goodsStorage) {
		this.goodsStorage = goodsStorage;
	}

	public BigDecimal getGoodsFreight() {
		return goodsFreight;
	}

	public void setGoodsFreight(BigDecimal goodsFreight) {
		this.goodsFreight = goodsFreight;
	}

	public Integer getEvaluat() {
		return evaluat;
	}

	public void setEvaluat(Integer evaluat) {
		this.evaluat = evaluat;
	}

	public Byte getIsOwnShop() {
		return isOwnShop;
	}

	public void setIsOwnShop(Byte isOwnShop) {
		this.isOwnShop = isOwnShop;
	}

	public List<Nmr_GoodsDetailImg> getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(List<Nmr_GoodsDetailImg> goodsImg) {
		this.goodsImg = goodsImg;
	}
	/**
	 * A second block of fields follows the accessors. storeBaozh through storeShiti are boxed
	 * Integer store values and are null until set.
	 */
	private Integer storeBaozh;
	private Integer storeQtian;
	private Integer storeZhping;
	private Integer storeErxiaoshi;
	private Integer storeTuihuo;
	private Integer storeShiti;
	/**
	 * The field name starts with a capital A, so setAllGoodsNum assigns it without this. The
	 * parameter name differs from the field only in case.
	 */
	private Integer AllGoodsNum;
	private Integer storeConcern;
	/**
	 * storeCommend holds Nmr_IndexGoodsDTO entries, a different type from the Nmr_GoodsRelation
	 * entries in goodsRelation.
	 */
	private List<Nmr_IndexGoodsDTO> storeCommend;
	private Integer goodsNew;

	public Integer getStoreBaozh() {
		return storeBaozh;
	}

	public void setStoreBaozh(Integer storeBaozh) {
		this.storeBaozh = storeBaozh;
	}

	public Integer getStoreQtian() {
		return storeQtian;
	}

	public void setStoreQtian(Integer storeQtian) {
		this.storeQtian = storeQtian;
	}

	public Integer getStoreZhping() {
		return storeZhping;
	}

	public void setStoreZhping(Integer storeZhping) {
		this.storeZhping = storeZhping;
	}

	public Integer getStoreErxiaoshi() {
		return storeErxiaoshi;
	}

	public void setStoreErxiaoshi(Integer storeErxiaoshi) {
		this.storeErxiaoshi = storeErxiaoshi;
	}

	public Integer getStoreTuihuo() {
		return storeTuihuo;
	}

	public void setStoreTuihuo(Integer storeTuihuo) {
		this.storeTuihuo = storeTuihuo;
	}

	public Integer getStoreShiti() {
		return storeShiti;
	}

	public void setStoreShiti(Integer storeShiti) {
		this.storeShiti = storeShiti;
	}

	public Integer getAllGoodsNum() {
		return AllGoodsNum;
	}

	public void setAllGoodsNum(Integer allGoodsNum) {
		AllGoodsNum = allGoodsNum;
	}

	public Integer getStoreConcern() {
		return storeConcern;
	}

	public void setStoreConcern(Integer storeConcern) {
		this.storeConcern = storeConcern;
	}

	public List<Nmr_IndexGoodsDTO> getStoreCommend() {
		return storeCommend;
	}

	public void setStoreCommend(List<Nmr_IndexGoodsDTO> storeCommend) {
		this.storeCommend = storeCommend;
	}

	public Integer getGoodsNew() {
		return goodsNew;
	}

	public void setGoodsNew(Integer goodsNew) {
		this.goodsNew = goodsNew;
	}
	/**
	 * isFavorites is a boxed Integer, not a boolean, and it is null until set.
	 */
	private Integer isFavorites;
	public Integer getIsFavorites() {
		return isFavorites;
	}

	public void setIsFavorites(Integer isFavorites) {
		this.isFavorites = isFavorites;
	}
	/**
	 * coupons_list keeps snake_case in its field and accessor names, unlike most other members of
	 * this class.
	 */
	private List<Nmr_CouponsDTO> coupons_list;

	public List<Nmr_CouponsDTO> getCoupons_list() {
		return coupons_list;
	}

	public void setCoupons_list(List<Nmr_CouponsDTO> coupons_list) {
		this.coupons_list = coupons_list;
	}
	/**
	 * activity_list holds Nmr_Store_Activity entries and, like the other lists, is stored and
	 * returned without copying.
	 */
	private List<Nmr_Store_Activity> activity_list;

	public List<Nmr_Store_Activity> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<Nmr_Store_Activity> activity_list) {
		this.activity_list = activity_list;
	}
}
