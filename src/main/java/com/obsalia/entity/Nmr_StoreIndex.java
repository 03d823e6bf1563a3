/*
 * Gathers what a store page shows: a follow state and counters, store contact and hours text,
 * share texts, store identity, and lists of goods, coupons, store classes and recommended goods.
 * Each field has a plain getter and setter with no logic. The field declarations fall into two
 * groups with accessors between them, which Java allows. Nothing links the counters to the lists,
 * so sumAllGoods need not equal goodsList.size().
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_StoreIndex extends BaseFeed {
    //是否关注 0 未关注 1 已关注
    private Integer isConcern;
    //收藏人数
    private Integer sumConcern;
    //所有宝贝数量
    private Integer sumAllGoods;
    //新品
    private Integer sumNewGoods;
    //热卖
    private Integer hotGoods;
    //所有活动
    private Integer allActivity;
    //头像
    private String storeBanner;
    //营业时间
    private String storeTime;
    //详细地址
    private String storeAddress;
    //电话
    private String storePhone;
    //手机
    private String storeMobile;
    //签名
    private String storeZy;
    //分享
    private String shareTitle;
    /**
     * The share fields from shareTitle through shareNDTip are six independent Strings; setting one
     * leaves the others null.
     */
    private String shareAddress;
    private String shareContent;
    private String shareGroupTitle;
    private String shareNDDesc;
    private String shareNDTip;
    public Integer getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(Integer isConcern) {
        this.isConcern = isConcern;
    }

    public Integer getSumConcern() {
        return sumConcern;
    }

    public void setSumConcern(Integer sumConcern) {
        this.sumConcern = sumConcern;
    }

    public Integer getSumAllGoods() {
        return sumAllGoods;
    }

    public void setSumAllGoods(Integer sumAllGoods) {
        this.sumAllGoods = sumAllGoods;
    }

    public Integer getSumNewGoods() {
        return sumNewGoods;
    }

    public void setSumNewGoods(Integer sumNewGoods) {
        this.sumNewGoods = sumNewGoods;
    }

    public Integer getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(Integer hotGoods) {
        this.hotGoods = hotGoods;
    }

    public Integer getAllActivity() {
        return allActivity;
    }

    public void setAllActivity(Integer allActivity) {
        this.allActivity = allActivity;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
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

    public String getStoreZy() {
        return storeZy;
    }

    public void setStoreZy(String storeZy) {
        this.storeZy = storeZy;
    }

    /**
     * storeId is a String while goodsImageId below is an Integer, so the two ids compare
     * differently: one by text equality, the other as unboxed numbers.
     */
    private String storeId;
    //店铺名称
    private String storeName;
    //图片
    private Integer goodsImageId;
    //标签
    private String storeLabel;
    //宝贝列表
    private List<Nmr_IndexGoodsDTO> goodsList;
    //优惠券
    private List<Nmr_Coupons> coupons_list;
    //店铺分类
    private List<Nmr_Store_Goods_Class> storegoodsClassList;
    //店铺推荐
    private List<Nmr_Store_Recgoods> storeRecgoodsList;
    //营业时间
    private String storeWorkingTime;

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareGroupTitle() {
        return shareGroupTitle;
    }

    public void setShareGroupTitle(String shareGroupTitle) {
        this.shareGroupTitle = shareGroupTitle;
    }

    public List<Nmr_Store_Goods_Class> getStoregoodsClassList() {
        return storegoodsClassList;
    }

    public void setStoregoodsClassList(List<Nmr_Store_Goods_Class> storegoodsClassList) {
        this.storegoodsClassList = storegoodsClassList;
    }


    public String getStoreWorkingTime() {
        return storeWorkingTime;
    }

    public void setStoreWorkingTime(String storeWorkingTime) {
        this.storeWorkingTime = storeWorkingTime;
    }


    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<Nmr_Store_Recgoods> getStoreRecgoodsList() {
        return storeRecgoodsList;
    }

    public void setStoreRecgoodsList(List<Nmr_Store_Recgoods> storeRecgoodsList) {
        this.storeRecgoodsList = storeRecgoodsList;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getGoodsImageId() {
        return goodsImageId;
    }

    public void setGoodsImageId(Integer goodsImageId) {
        this.goodsImageId = goodsImageId;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public List<Nmr_IndexGoodsDTO> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show through
     * getGoodsList.
     */
    public void setGoodsList(List<Nmr_IndexGoodsDTO> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * These accessors keep the underscore, getCoupons_list and setCoupons_list, unlike the
     * camel-case names of the other list accessors.
     */
    public List<Nmr_Coupons> getCoupons_list() {
        return coupons_list;
    }

    public void setCoupons_list(List<Nmr_Coupons> coupons_list) {
        this.coupons_list = coupons_list;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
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
}
