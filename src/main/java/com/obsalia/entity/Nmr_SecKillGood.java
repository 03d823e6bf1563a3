/*
 * Carries one timed-sale goods entry with its prices, counts, identifiers and times. Only start
 * and end are numeric, as boxed Longs. Every other field, prices and counts included, is a String,
 * so any arithmetic on those needs parsing first.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_SecKillGood extends BaseFeed {
    /**
     * start : 1479110400
     * end : 1478672968
     * skillId : 13
     * skillEndTime : 2016-11-8 21:23:11
     * oldPrice : 45.00
     * robbed : 7
     * endTime : 1478672968
     * skillNumber : 5
     * goodsId : 100061
     * skillPrice : 1.00
     * skillTime : 2016-11-15 00:00:00
     * goodsImage :
     * goodsName : 这里是要抢锁名称
     */
    private Long start;
    private Long end;
    private String skillId;
    private String skillEndTime;
    private String oldPrice;
    private String robbed;
    /**
     * endTime is a String while end is a Long, although the sample gives both the same digits.
     * They are separate fields and are set independently.
     */
    private String endTime;
    private String skillNumber;
    private String goodsId;
    /**
     * skillPrice and oldPrice are Strings such as 1.00 and 45.00 in the sample. new
     * BigDecimal(getSkillPrice()) keeps the value exact, while a null value makes that constructor
     * throw NullPointerException and an empty one makes it throw NumberFormatException.
     */
    private String skillPrice;
    private String skillTime;
    private String goodsImage;
    private String goodsName;

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillEndTime() {
        return skillEndTime;
    }

    public void setSkillEndTime(String skillEndTime) {
        this.skillEndTime = skillEndTime;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getRobbed() {
        return robbed;
    }

    public void setRobbed(String robbed) {
        this.robbed = robbed;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSkillNumber() {
        return skillNumber;
    }

    public void setSkillNumber(String skillNumber) {
        this.skillNumber = skillNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkillPrice() {
        return skillPrice;
    }

    public void setSkillPrice(String skillPrice) {
        this.skillPrice = skillPrice;
    }

    public String getSkillTime() {
        return skillTime;
    }

    public void setSkillTime(String skillTime) {
        this.skillTime = skillTime;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
