/*
 * Wraps a list of coupon items in a BaseFeed subtype; the getter hands back the same list the
 * setter stored, with no copy made.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * the model of entity for `My Coupons List`.
 */
public class Nmr_My_Coupons_List extends BaseFeed {
    private List<Nmr_My_Coupons_Item> myCouponsList;

    public List<Nmr_My_Coupons_Item> getMyCouponsList() {
        return myCouponsList;
    }

    public void setMyCouponsList(List<Nmr_My_Coupons_Item> myCouponsList) {
        this.myCouponsList = myCouponsList;
    }
}
