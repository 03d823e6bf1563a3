package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * The trade made for a reward, support or deposit payment, handed on to the pay screen.
 */
public class Nmr_RewardPayData extends BaseFeed {
    private String trCode; // 交易号
    private String amount;
    private String balance; // 账户余额
    private String tipInfo;

    public String getTrCode() {
        return trCode;
    }

    public void setTrCode(String trCode) {
        this.trCode = trCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }
}
