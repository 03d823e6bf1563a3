/*
 * Carries one store activity: its way, state, name, remark, gift goods and three timestamps.
 * activityWay is an int drawn from the kinds listed above, while activityState is an Integer that
 * can be null. The start, end and creation times are longs that default to 0, and nothing here
 * fixes their unit.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 店铺活动: 1 满减, 2 满赠, 3 包邮.
 */
public class Nmr_Store_Activity implements Serializable {
    /**
     * Defaults to 0 when unset, which matches none of the kinds 1 to 3.
     */
    private int activityWay;
    private Integer activityState;
    private String activityName;
    private String activityRemark;
    private String otherGoods; // 赠品
    private long activityStartDate;
    /**
     * Nothing checks that it falls after activityStartDate; both are plain fields.
     */
    private long activityEndDate;
    private long activityCreateDate;

    public int getActivityWay() {
        return activityWay;
    }

    public void setActivityWay(int activityWay) {
        this.activityWay = activityWay;
    }

    public Integer getActivityState() {
        return activityState;
    }

    public void setActivityState(Integer activityState) {
        this.activityState = activityState;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public String getOtherGoods() {
        return otherGoods;
    }

    public void setOtherGoods(String otherGoods) {
        this.otherGoods = otherGoods;
    }

    public long getActivityStartDate() {
        return activityStartDate;
    }

    public void setActivityStartDate(long activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public long getActivityEndDate() {
        return activityEndDate;
    }

    public void setActivityEndDate(long activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public long getActivityCreateDate() {
        return activityCreateDate;
    }

    public void setActivityCreateDate(long activityCreateDate) {
        this.activityCreateDate = activityCreateDate;
    }
}
