/*
 * Holds five strings (member_account, tr_code, egcpo_order_amount, num and egc_id) on top of
 * BaseFeed, each set and read only through its own accessor with no checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class NmrPaperLiQuanToPay extends BaseFeed{

    private String member_account;
    private String tr_code;
    /**
     * egcpo_order_amount and num are Strings, so nothing here checks that they are numeric and
     * callers must parse them.
     */
    private String egcpo_order_amount;

    private String num;
    private String egc_id;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getEgc_id() {
        return egc_id;
    }

    public void setEgc_id(String egc_id) {
        this.egc_id = egc_id;
    }

    public String getMember_account() {
        return member_account;
    }

    public void setMember_account(String member_account) {
        this.member_account = member_account;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }

    public String getEgcpo_order_amount() {
        return egcpo_order_amount;
    }

    public void setEgcpo_order_amount(String egcpo_order_amount) {
        this.egcpo_order_amount = egcpo_order_amount;
    }
}
