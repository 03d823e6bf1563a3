/*
 * Holds the detail of a food tasting activity: the activity itself, the user's default delivery
 * address, carousel images, links for the detail, flow and agreement pages, success and report
 * counts, and share texts. The two nested beans are plain serializable value holders reached
 * through the activity and address fields. Each getter returns the stored reference, so a list
 * read from imgList and changed afterwards changes this object too.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 试吃活动详情.
 */
public class TasteDetail extends BaseFeed {
    /**
     * Null until set, so callers check it before reading status, times or join state.
     */
    private ActivityBean activity;
    /**
     * Null until set; the nested AddressBean holds id, receiver, phone and address text.
     */
    private AddressBean address; // 默认收货地址
    /**
     * Carousel image addresses; null until set, so check before iterating.
     */
    private List<String> imgList; // 轮播图
    private String detailUrl; // 试吃详情
    private String actflowDet; // 试吃流程
    private String agreementUrl; // 试吃协议
    /**
     * successNum is a string while reportNum is an int, so only reportNum can be used in
     * arithmetic without parsing; an unset reportNum reads 0.
     */
    private String successNum; // 成功名单人数
    private int reportNum; // 试吃报告数
    /**
     * Share title, text and link stay null until set; nothing here builds them from the activity
     * title.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getActflowDet() {
        return actflowDet;
    }

    public void setActflowDet(String actflowDet) {
        this.actflowDet = actflowDet;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Activity values under snake_case names; its int and long fields read 0 when never set.
     */
    public static class ActivityBean implements Serializable {
        private int fea_id;
        private String fea_title;
        /**
         * An unset status reads 0, which is neither 20 nor 30, so 0 must not be treated as either
         * state.
         */
        private int fea_activity_status; // 20 报名中, 30 已公布名单
        private int fea_max_num;
        /**
         * Read against fea_max_num: for example 48 applied of a maximum of 50 leaves 2 places;
         * nothing here keeps the count at or below the maximum.
         */
        private int fea_cache_apply_num; // 已报名人数
        /**
         * Price, deposit and freight are strings as sent; parse them before adding, for example to
         * show deposit plus freight.
         */
        private String fea_food_price;
        private String fea_deposit; // 保证金
        private String fea_freight;
        /**
         * Start and end are raw longs; the fmt_ strings beside them are separate values, so
         * setting a long does not update its formatted text.
         */
        private long fea_start_time;
        private long fea_end_time;
        private String fmt_fea_start_time;
        private String fmt_fea_end_time;
        /**
         * Comes with the reply, giving a clock to compare with fea_start_time and fea_end_time in
         * place of the device time.
         */
        private long systemTime; // 服务器时间
        private String actflow;
        /**
         * Because 0 means not joined, an unset joinState also reads as not joined.
         */
        private int joinState; // 0 未报名
        /**
         * No payState values are listed here; an unset one reads 0.
         */
        private int payState;
        private String joinCode;

        public int getFea_id() {
            return fea_id;
        }

        public void setFea_id(int fea_id) {
            this.fea_id = fea_id;
        }

        public String getFea_title() {
            return fea_title;
        }

        public void setFea_title(String fea_title) {
            this.fea_title = fea_title;
        }

        public int getFea_activity_status() {
            return fea_activity_status;
        }

        public void setFea_activity_status(int fea_activity_status) {
            this.fea_activity_status = fea_activity_status;
        }

        public int getFea_max_num() {
            return fea_max_num;
        }

        public void setFea_max_num(int fea_max_num) {
            this.fea_max_num = fea_max_num;
        }

        public int getFea_cache_apply_num() {
            return fea_cache_apply_num;
        }

        public void setFea_cache_apply_num(int fea_cache_apply_num) {
            this.fea_cache_apply_num = fea_cache_apply_num;
        }

        public String getFea_food_price() {
            return fea_food_price;
        }

        public void setFea_food_price(String fea_food_price) {
            this.fea_food_price = fea_food_price;
        }

        public String getFea_deposit() {
            return fea_deposit;
        }

        public void setFea_deposit(String fea_deposit) {
            this.fea_deposit = fea_deposit;
        }

        public String getFea_freight() {
            return fea_freight;
        }

        public void setFea_freight(String fea_freight) {
            this.fea_freight = fea_freight;
        }

        public long getFea_start_time() {
            return fea_start_time;
        }

        public void setFea_start_time(long fea_start_time) {
            this.fea_start_time = fea_start_time;
        }

        public long getFea_end_time() {
            return fea_end_time;
        }

        public void setFea_end_time(long fea_end_time) {
            this.fea_end_time = fea_end_time;
        }

        public String getFmt_fea_start_time() {
            return fmt_fea_start_time;
        }

        public void setFmt_fea_start_time(String fmt_fea_start_time) {
            this.fmt_fea_start_time = fmt_fea_start_time;
        }

        public String getFmt_fea_end_time() {
            return fmt_fea_end_time;
        }

        public void setFmt_fea_end_time(String fmt_fea_end_time) {
            this.fmt_fea_end_time = fmt_fea_end_time;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        public String getActflow() {
            return actflow;
        }

        public void setActflow(String actflow) {
            this.actflow = actflow;
        }

        public int getJoinState() {
            return joinState;
        }

        public void setJoinState(int joinState) {
            this.joinState = joinState;
        }

        public int getPayState() {
            return payState;
        }

        public void setPayState(int payState) {
            this.payState = payState;
        }

        public String getJoinCode() {
            return joinCode;
        }

        public void setJoinCode(String joinCode) {
            this.joinCode = joinCode;
        }
    }

    /**
     * Default delivery address with snake_case names; address_id reads 0 when never set.
     */
    public static class AddressBean implements Serializable {
        private int address_id;
        private String username;
        private String mob_phone;
        private String address;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public void setMob_phone(String mob_phone) {
            this.mob_phone = mob_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
