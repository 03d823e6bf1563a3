/*
 * Carries buyer details for a shop product: a list of per-buyer entries plus a buy count, a
 * completion flag and a price. It neither extends BaseFeed nor implements Serializable. Its fields
 * use an m prefix that the accessor names drop, for example mBuyNum behind getBuyNum.
 */
package com.obsalia.entity;

import java.util.List;

/**
 * desc:  店铺商品详情购买用户详情实体类
 */
public class GoodsBuyDetails {

    /**
     * The primitive fields below default to 0 and 0.0 until set, so an untouched object reads as
     * zero buyers, flag 0 and price 0.0 rather than as missing.
     */
    private List<GoodsBuyDetailsInfo> mList;
    private int mBuyNum;
    private int mIsComplete;
    /**
     * The outer price is a double while each entry's price is a String, so any total built from
     * the entries needs each string parsed first.
     */
    private double mBuyPrice;

    public void setIsComplete(int isComplete) {
        mIsComplete = isComplete;
    }

    public void setBuyNum(int buyNum) {
        mBuyNum = buyNum;
    }

    public int getIsComplete() {
        return mIsComplete;
    }

    public int getBuyNum() {
        return mBuyNum;
    }

    public List<GoodsBuyDetailsInfo> getList() {
        return mList;
    }

    public void setList(List<GoodsBuyDetailsInfo> list) {
        mList = list;
    }

    public double getBuyPrice() {
        return mBuyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        mBuyPrice = buyPrice;
    }

    /**
     * A static nested class holding one buyer's entry. Every field is a String, or a list of image
     * URL strings, and is null until set.
     */
    public static class GoodsBuyDetailsInfo {

        private String mHeadUrl;
        private String mName;
        private String mBuyPrice;
        private String mRebackMoney;
        private String mBuyTiem;
        private List<String> mImageUrls;

        /**
         * Returns the stored list itself, so edits made through it change this entry.
         */
        public List<String> getImageUrls() {
            return mImageUrls;
        }

        public void setImageUrls(List<String> imageUrls) {
            mImageUrls = imageUrls;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getBuyPrice() {
            return mBuyPrice;
        }

        public String getBuyTiem() {
            return mBuyTiem;
        }

        public String getHeadUrl() {
            return mHeadUrl;
        }


        public String getRebackMoney() {
            return mRebackMoney;
        }

        public void setBuyPrice(String buyPrice) {
            mBuyPrice = buyPrice;
        }

        public void setBuyTiem(String buyTiem) {
            mBuyTiem = buyTiem;
        }

        public void setHeadUrl(String headUrl) {
            mHeadUrl = headUrl;
        }


        public void setRebackMoney(String rebackMoney) {
            mRebackMoney = rebackMoney;
        }
    }
}
