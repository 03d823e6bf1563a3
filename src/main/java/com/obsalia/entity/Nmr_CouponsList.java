/*
 * Groups coupon DTOs into three separate lists: general, used and overdue. Each is stored and
 * returned as the same reference the caller supplied.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_CouponsList extends BaseFeed {
    private List<Nmr_CouponsDTO> couponsList;
    private List<Nmr_CouponsDTO> UsedCouponsList;
    private List<Nmr_CouponsDTO> OverdueCouponsList;

    public List<Nmr_CouponsDTO> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(List<Nmr_CouponsDTO> couponsList) {
        this.couponsList = couponsList;
    }

    public List<Nmr_CouponsDTO> getUsedCouponsList() {
        return UsedCouponsList;
    }

    public void setUsedCouponsList(List<Nmr_CouponsDTO> usedCouponsList) {
        // The field name starts with a capital letter, so the assignment needs no this prefix. The
        // parameter differs only in case, so it does not shadow the field.
        UsedCouponsList = usedCouponsList;
    }

    public List<Nmr_CouponsDTO> getOverdueCouponsList() {
        return OverdueCouponsList;
    }

    public void setOverdueCouponsList(List<Nmr_CouponsDTO> overdueCouponsList) {
        OverdueCouponsList = overdueCouponsList;
    }
}
