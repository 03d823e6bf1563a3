/*
 * Describes one promotion activity as a BaseFeed subtype, with six String fields behind plain
 * getters and setters; no field is parsed, checked or derived from another.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Promotion_Info extends BaseFeed {

    private String activityName;
    private String activityWay;
    private String activityRemark;
    /**
     * The money value is held as text, so a caller doing arithmetic on it must parse it and handle
     * non-numeric or null values itself.
     */
    private String money;
    private String otherGoods;
    private String satisfy;

    /**
     * The accessors are ordered differently from the field declarations above; Java ignores member
     * order, so this has no effect.
     */
    public String getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(String satisfy) {
        this.satisfy = satisfy;
    }

    public String getOtherGoods() {
        return otherGoods;
    }

    public void setOtherGoods(String otherGoods) {
        this.otherGoods = otherGoods;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityWay() {
        return activityWay;
    }

    public void setActivityWay(String activityWay) {
        this.activityWay = activityWay;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }
}
