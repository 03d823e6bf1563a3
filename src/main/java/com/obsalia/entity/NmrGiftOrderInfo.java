/*
 * Holds a gift order's details for display and sharing: the order type, a show flag, a share
 * message, the goods, store and NmrGift, plus a nested bean with share content, image, URL, title
 * and two further text fields. Every member is a plain field with a getter and setter; no method
 * derives or checks a value.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

public class NmrGiftOrderInfo extends BaseFeed {
    private String orderType;
    /**
     * A String rather than a boolean, so callers decide which values mean shown; nothing here
     * parses it.
     */
    private String showWxSendGifts;
    private WxSendGiftsShareBean wxSendGiftsShare;
    private String shareMsg;

    private Nmr_Goods goods;
    private Nmr_Store store;
    private NmrGift gift;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public WxSendGiftsShareBean getWxSendGiftsShare() {
        return wxSendGiftsShare;
    }

    public void setWxSendGiftsShare(WxSendGiftsShareBean wxSendGiftsShare) {
        this.wxSendGiftsShare = wxSendGiftsShare;
    }

    public String getShowWxSendGifts() {
        return showWxSendGifts;
    }

    public void setShowWxSendGifts(String showWxSendGifts) {
        this.showWxSendGifts = showWxSendGifts;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public Nmr_Goods getGoods() {
        return goods;
    }

    public void setGoods(Nmr_Goods goods) {
        this.goods = goods;
    }

    public Nmr_Store getStore() {
        return store;
    }

    public void setStore(Nmr_Store store) {
        this.store = store;
    }

    public NmrGift getGift() {
        return gift;
    }

    public void setGift(NmrGift gift) {
        this.gift = gift;
    }

    /**
     * Implements Serializable on its own, so it can be put into an Intent extra or Bundle
     * independently of the outer class, which does not declare Serializable here.
     */
    public static class WxSendGiftsShareBean implements Serializable {
        private String shareContent;
        private String shareImg;
        private String shareUrl;
        private String shareTitle;
        /**
         * All share fields hold text exactly as set; a null getter result means the value was
         * never provided.
         */
        private String shareNDTip;
        private String shareNDDesc;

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

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }
    }
}
