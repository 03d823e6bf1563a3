/*
 * Holds three coupon counts, for coupons not used, overdue and used, each kept as a string rather
 * than a number.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/** 
* @ClassName: Nmr_CouponsNum
* @Description: 优惠券数量
*/

public class Nmr_CouponsNum extends BaseFeed {


    /**
     * Stored as text, so any caller that adds or compares counts must parse it first, and a null
     * or non-numeric value will not parse.
     */
    private String notCouponsNum;

    public String getNotCouponsNum() {
        return notCouponsNum;
    }

    public void setNotCouponsNum(String notCouponsNum) {
        this.notCouponsNum = notCouponsNum;
    }

    public String getOverCouponsNum() {
        return overCouponsNum;
    }

    public void setOverCouponsNum(String overCouponsNum) {
        this.overCouponsNum = overCouponsNum;
    }

    public String getUsecCouponsNum() {
        return usecCouponsNum;
    }

    public void setUsecCouponsNum(String usecCouponsNum) {
        this.usecCouponsNum = usecCouponsNum;
    }

    private String overCouponsNum;

    private String usecCouponsNum;

}
