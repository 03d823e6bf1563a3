/*
 * Holds hcrr_name and hcrr_money as Strings with plain accessors; the money value is text, so
 * arithmetic on it needs parsing first.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_RewardEntity extends BaseFeed {

    private String hcrr_name;
    private String hcrr_money;

    public String getHcrr_name() {
        return hcrr_name;
    }

    public void setHcrr_name(String hcrr_name) {
        this.hcrr_name = hcrr_name;
    }

    public String getHcrr_money() {
        return hcrr_money;
    }

    public void setHcrr_money(String hcrr_money) {
        this.hcrr_money = hcrr_money;
    }
}
