/*
 * Holds a nested BlackInfo with two time strings, a description link string, an agreement string,
 * an Integer state and a Nmr_Black_Card_Des_Bcinfo object named apply. Every member is a plain
 * accessor with no checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

public class Nmr_Black_Card_Des extends BaseFeed{

    /**
     * Null until set, so callers must check it before reading its times.
     */
    private BlackInfo bcInfo;
    private String descUrl;
    private String agreement;
    /**
     * An Integer, so an unset state is null. Comparing it to an int literal with == unboxes it and
     * throws a NullPointerException in that case.
     */
    private Integer bcstate;
    private Nmr_Black_Card_Des_Bcinfo apply;

    public Nmr_Black_Card_Des() {
    }

    public BlackInfo getBcInfo() {
        return bcInfo;
    }

    public void setBcInfo(BlackInfo bcInfo) {
        this.bcInfo = bcInfo;
    }

    /**
     * Keeps both times as strings, unlike the long time fields of Nmr_Black_Card_Bcinfo_Content,
     * so moving values between them needs parsing or formatting. It implements Serializable, so
     * its instances can go through Java serialization.
     */
    public static class BlackInfo implements Serializable{

        private String expireTime;
        private String activeTime;

        /**
         * An explicit no-argument constructor that leaves both times null.
         */
        public BlackInfo() {
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }
    }

    public Integer getBcstate() {
        return bcstate;
    }

    public void setBcstate(Integer bcstate) {
        this.bcstate = bcstate;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public Nmr_Black_Card_Des_Bcinfo getApply() {
        return apply;
    }

    public void setApply(Nmr_Black_Card_Des_Bcinfo apply) {
        this.apply = apply;
    }


}
