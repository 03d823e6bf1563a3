/*
 * Carries the result of placing a gift order: amount, orderSn and zhye as strings, plus a
 * ShareDataBean with title, content, image, url and two ND texts for sharing. The outer class
 * extends BaseFeed, while ShareDataBean is Serializable on its own, so the share part can be
 * handed on without the order fields. Every member is a plain getter or setter with no checks or
 * defaults, so each field stays null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

/**
 * 微信送礼下单结果: the order to pay for and the share texts shown after payment.
 */
public class NmrWeiChatGiftToPay extends BaseFeed {
    /**
     * Amount is kept as text and nothing here parses it, so its format is whatever the setter
     * received.
     */
    private String amount;
    private String orderSn;
    /**
     * 账户余额
     */
    private String zhye;
    private ShareDataBean shareData;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getZhye() {
        return zhye;
    }

    public void setZhye(String zhye) {
        this.zhye = zhye;
    }

    public ShareDataBean getShareData() {
        return shareData;
    }

    public void setShareData(ShareDataBean shareData) {
        this.shareData = shareData;
    }

    /**
     * Passed on as the Serializable extra "share" up to WeiChatPaySuccessActivity.
     */
    public static class ShareDataBean implements Serializable {
        /**
         * All six share fields are independent strings; none is derived from another, and any of
         * them may be null.
         */
        private String shareContent;
        private String shareTitle;
        private String shareImg;
        private String shareUrl;
        private String shareNDDesc;
        private String shareNDTip;

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareNDDesc() {
            return shareNDDesc;
        }

        public void setShareNDDesc(String shareNDDesc) {
            this.shareNDDesc = shareNDDesc;
        }

        public String getShareNDTip() {
            return shareNDTip;
        }

        public void setShareNDTip(String shareNDTip) {
            this.shareNDTip = shareNDTip;
        }
    }
}
