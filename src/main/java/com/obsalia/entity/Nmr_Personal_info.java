/*
 * Carries the personal-center figures: order counts by state, bean, coupon and money balances,
 * experience points, member level and a store flag. All counts and balances are strings, so they
 * can be shown as they come, but any arithmetic needs parsing. level is the only int and is
 * compared by number.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 个人中心数据.
 */
public class Nmr_Personal_info extends BaseFeed {
    private String waitMoney; // 待付款
    private String waitGoods; // 待收货
    private String waitEvaluation; // 待评价
    private String waitBackMoney; // 退换货
    /**
     * Holds the magic bean count under the field name nongdou.
     */
    private String nongdou; // 魔豆
    private String cardNum; // 礼券
    private String money; // 余额
    private String coupons; // 优惠券
    private String memberExppoints; // 经验值
    /**
     * An int, so an unset level reads 0, which lies outside the values listed beside it.
     */
    private int level; // 会员等级: 1-4, 99 钻石
    /**
     * A string, so an unset value is null rather than "0". An equality test against "0" is false
     * for null.
     */
    private String hasStore; // "0" 没有店铺

    public String getWaitMoney() {
        return waitMoney;
    }

    public void setWaitMoney(String waitMoney) {
        this.waitMoney = waitMoney;
    }

    public String getWaitGoods() {
        return waitGoods;
    }

    public void setWaitGoods(String waitGoods) {
        this.waitGoods = waitGoods;
    }

    public String getWaitEvaluation() {
        return waitEvaluation;
    }

    public void setWaitEvaluation(String waitEvaluation) {
        this.waitEvaluation = waitEvaluation;
    }

    public String getWaitBackMoney() {
        return waitBackMoney;
    }

    public void setWaitBackMoney(String waitBackMoney) {
        this.waitBackMoney = waitBackMoney;
    }

    public String getNongdou() {
        return nongdou;
    }

    public void setNongdou(String nongdou) {
        this.nongdou = nongdou;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getMemberExppoints() {
        return memberExppoints;
    }

    public void setMemberExppoints(String memberExppoints) {
        this.memberExppoints = memberExppoints;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHasStore() {
        return hasStore;
    }

    public void setHasStore(String hasStore) {
        this.hasStore = hasStore;
    }
}
