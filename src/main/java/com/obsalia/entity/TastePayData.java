/*
 * Wraps a single Nmr_RewardPayData in paydata, on top of BaseFeed, and returns it exactly as set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * Description：认养中购买的类
 */

public class TastePayData extends BaseFeed {
    private Nmr_RewardPayData paydata;

    public Nmr_RewardPayData getPaydata() {
        return paydata;
    }

    public void setPaydata(Nmr_RewardPayData paydata) {
        this.paydata = paydata;
    }
}
