/*
 * Holds a join code, an int pay state and a nested PaydataBean on top of BaseFeed. The nested bean
 * is a static class with no link back to its outer object. Both levels store and return values
 * unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 用户参加返回的认养
 */

public class TasteJoin extends BaseFeed {

    private String joinCode;
    /**
     * This is a primitive int, so an absent value reads as 0, and an unset state cannot be told
     * apart from an explicit 0.
     */
    private int paystate;
    private PaydataBean paydata;

    public String getJoinCode() {
        return joinCode;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public int getPaystate() {
        return paystate;
    }

    public void setPaystate(int paystate) {
        this.paystate = paystate;
    }

    public PaydataBean getPaydata() {
        return paydata;
    }

    public void setPaydata(PaydataBean paydata) {
        this.paydata = paydata;
    }

    public static class PaydataBean {

        private String amount;
        /**
         * balance is an int while amount beside it is a String, so the two need different handling
         * before they are compared or combined.
         */
        private int balance;
        private String body;
        private String attach;
        private String trCode;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getTrCode() {
            return trCode;
        }

        public void setTrCode(String trCode) {
            this.trCode = trCode;
        }
    }
}
