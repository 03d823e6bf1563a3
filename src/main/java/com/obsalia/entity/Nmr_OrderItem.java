/*
 * Models one order as shown in an order list: ids, stores, goods lines, a set of state and display
 * flags kept as Strings, and an optional gift-share bundle in the nested WxSendGiftsShareBean.
 * Apart from accessors, the only logic is identity. Equals and hashCode look at orderSubSn alone,
 * so two items with the same sub number count as the same order whatever their other fields hold.
 * An item with a blank sub number matches only itself.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.util.StrUtil;

import java.io.Serializable;
import java.util.List;

/**
 * the model of entity for `Order Item`.
 */
public class Nmr_OrderItem extends BaseFeed {
    /**
     * orderSubSn is the identity key used by equals and hashCode below; changing it while the item
     * sits in a HashSet or serves as a HashMap key leaves the item filed under its old hash.
     */
    private String orderId, orderSubSn;

    private List<Nmr_Order_Store> order_store;
    private List<Nmr_Order_GoodsList> goodsList;
    /**
     * The state and flag fields are Strings, so any check on them must compare text and allow for
     * null.
     */
    private String orderState;      // 订单状态
    private String invoice;         // 存在标示, 邮票(空为无), 要显示
    private String lockState;       // 锁定状态, 为空时促销状态要显示
    private String evalState;       // 未评论**( 初始是0){1:是自提}
    private String refundState;
    private String getGoodsMethod;  // 获取商品的方式,., 要显示.有就显示
    private String promotionInfo;   // 促销信息, 显示出来(颜色要改)
    private String orderClass;      // {2是自提订单}自提---(自提和店铺时显示)
    private String refundApplyState; // 退款申请  0是未售后， 1是申请成功
    private String giftOrderState;   // 022：微信送礼的订单，目前状态无法确认
    private String orderType;       // 订单类型
    private String gg_is_wx_gift_group_send;
    private String showWxSendGifts; //0隐藏,1显示 微信礼物码的显示隐藏
    /**
     * Nothing in this class ties this object to showWxSendGifts above; each is set separately, so
     * one may be present while the other says hidden, or the reverse.
     */
    private WxSendGiftsShareBean wxSendGiftsShare;

    public String getGg_is_wx_gift_group_send() {
        return gg_is_wx_gift_group_send;
    }

    public void setGg_is_wx_gift_group_send(String gg_is_wx_gift_group_send) {
        this.gg_is_wx_gift_group_send = gg_is_wx_gift_group_send;
    }

    public String getRefundApplyState() {
        return refundApplyState;
    }

    public void setRefundApplyState(String refundApplyState) {
        this.refundApplyState = refundApplyState;
    }

    public String getGiftOrderState() {
        return giftOrderState;
    }

    public void setGiftOrderState(String giftOrderState) {
        this.giftOrderState = giftOrderState;
    }

    public String getShowWxSendGifts() {
        return showWxSendGifts;
    }

    public void setShowWxSendGifts(String showWxSendGifts) {
        this.showWxSendGifts = showWxSendGifts;
    }

    public WxSendGiftsShareBean getWxSendGiftsShare() {
        return wxSendGiftsShare;
    }

    public void setWxSendGiftsShare(WxSendGiftsShareBean wxSendGiftsShare) {
        this.wxSendGiftsShare = wxSendGiftsShare;
    }

    public String getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(String orderClass) {
        this.orderClass = orderClass;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGetGoodsMethod() {
        return getGoodsMethod;
    }

    public void setGetGoodsMethod(String getGoodsMethod) {
        this.getGoodsMethod = getGoodsMethod;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getEvalState() {
        return evalState;
    }

    public void setEvalState(String evalState) {
        this.evalState = evalState;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public List<Nmr_Order_Store> getOrder_store() {
        return order_store;
    }

    public void setOrder_store(List<Nmr_Order_Store> order_store) {
        this.order_store = order_store;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderSubSn() {
        return orderSubSn;
    }

    public void setOrderSubSn(String orderSubSn) {
        this.orderSubSn = orderSubSn;
    }

    public List<Nmr_Order_GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Nmr_Order_GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Checks identity first, so an item always equals itself even when orderSubSn is blank.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // instanceof accepts subclasses too; any other type falls through to BaseFeed's equals.
        if (obj instanceof Nmr_OrderItem) {
            Nmr_OrderItem u = (Nmr_OrderItem)obj;

            // A blank sub number returns false, so two distinct items with blank or null numbers
            // are never equal. Otherwise the strings must match exactly: 'S100' equals 'S100' but
            // not 's100'. Checking blank first also keeps equals from calling a method on a null
            // orderSubSn.
            return StrUtil.isBlank(orderSubSn) ? false : orderSubSn.equals(u.orderSubSn);
        } else
            return super.equals(obj);
    }

    /**
     * Hashes the same single field that equals uses, so equal items share a hash. A null sub
     * number hashes to 0, and a blank non-null one hashes like any other string, which does no
     * harm because such items equal only themselves.
     */
    @Override
    public int hashCode() {
        return orderSubSn == null ? 0 : orderSubSn.hashCode();
    }

    /**
     * Holds the share text, link and image for a gift order. As a static nested class it can be
     * created without an enclosing Nmr_OrderItem. It implements Serializable and has only String
     * fields, so it serializes on its own.
     */
    public static class WxSendGiftsShareBean implements Serializable {

        private String shareNDDesc;  //  "shareNDDesc": "join and enjoy",
        private String shareNDTip;   // "shareNDTip": "Click the share below to share",
        private String shareTitle;   // "shareTitle"
        private String shareUrl;

        private String shareImg;
        private String shareContent;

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
