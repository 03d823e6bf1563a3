/*
 * Holds an order number, a beans sum as text and a trading time as a primitive long in a BaseFeed
 * subtype, with plain accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_QRDH extends BaseFeed {

    private String aboOrderSn;
    private String abgBeansSum;
    /**
     * Primitive long, so an unset time reads as 0 rather than null.
     */
    private long aboTradingTime;

    public long getAboTradingTime() {
        return aboTradingTime;
    }

    public void setAboTradingTime(long aboTradingTime) {
        this.aboTradingTime = aboTradingTime;
    }

    public String getAbgBeansSum() {
        return abgBeansSum;
    }

    public void setAbgBeansSum(String abgBeansSum) {
        this.abgBeansSum = abgBeansSum;
    }

    public String getAboOrderSn() {
        return aboOrderSn;
    }

    public void setAboOrderSn(String aboOrderSn) {
        this.aboOrderSn = aboOrderSn;
    }
}
