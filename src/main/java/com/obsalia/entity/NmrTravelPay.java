/*
 * Carries three String values, a balance, a total fee and a code, set and returned as given; no
 * parsing happens here, so callers convert the amounts themselves.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrTravelPay extends BaseFeed {

    private String balance;
    private String total_fee;
    private String trCode;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrCode() {
        return trCode;
    }

    public void setTrCode(String trCode) {
        this.trCode = trCode;
    }
}
