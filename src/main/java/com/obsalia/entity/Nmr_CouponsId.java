package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 领取优惠券的结果
 */
public class Nmr_CouponsId extends BaseFeed {
    /**
     * Numeric id as text; callers parse it.
     */
    private String couponsId;

    public String getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(String couponsId) {
        this.couponsId = couponsId;
    }
}
