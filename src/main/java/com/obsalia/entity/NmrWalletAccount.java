/*
 * Wraps one String account value with its getter and setter, adding nothing beyond BaseFeed.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrWalletAccount extends BaseFeed {

    private String member_account;

    public String getMember_account() {
        return member_account;
    }

    public void setMember_account(String member_account) {
        this.member_account = member_account;
    }
}
