/*
 * Carries the data for a WeChat gift order screen: the store, invoice, price and freight text,
 * coupon counts, one goods entry, a list of promotion entries and a list of coupons. Two nested
 * static classes model one promotion entry and the goods entry. Every member is a plain get/set
 * pair with no checks, so null and any text pass through unchanged. Amounts and counts stay as
 * strings for callers to parse. The invoice type is borrowed from the nested InvoiceBean of
 * Cart_OrderConfirm.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.cart.Cart_OrderConfirm;

import java.util.List;

/**
 * 微信赠送礼包
 */

public class NmrWeiChatGiftDetail extends BaseFeed {

    /**
     * Free text with no format rule in this class.
     */
    private String tipInfo;
    /**
     * A whole Nmr_Store object, held apart from the storeId and storeName strings inside
     * GoodsBean.
     */
    private Nmr_Store store;
    private Cart_OrderConfirm.InvoiceBean invoice;
    /**
     * Both coupon counts are strings, so compare them only after parsing. As text, "10" sorts
     * before "9", and a plain string comparison would give the wrong order.
     */
    private String can_choose_coupons_num;
    private String has_choosed_coupons_num;
    /**
     * payAmount, goodsAmount and freight are stored on their own. Setting goodsAmount or freight
     * never recomputes payAmount, so a caller that changes one must update the others.
     */
    private String payAmount;
    private String goodsAmount;
    private String freight;
    /**
     * The quantity is text, so a value such as "2" must be parsed before any arithmetic.
     */
    private String buyCnt;
    private String freightDesc;
    /**
     * Plain text returned by getText as stored.
     */
    private String text;

    public String getGg_name() {
        return gg_name;
    }

    public void setGg_name(String gg_name) {
        this.gg_name = gg_name;
    }

    /**
     * The field is declared after its accessors; declaration order has no effect on how they
     * behave.
     */
    private String gg_name;

    /**
     * A free text field with no format rule here.
     */
    private String benefit;
    /**
     * A single goods entry, unlike the two lists that follow.
     */
    private GoodsBean goods;
    /**
     * The getters return the stored list itself, not a copy, so a caller that adds to or clears it
     * changes this object. An unset list stays null, not empty.
     */
    private List<ActListBean> actList;
    /**
     * Elements are Nmr_Coupons. No link to the two count fields is kept: setting a list of 3
     * coupons leaves can_choose_coupons_num unchanged.
     */
    private List<Nmr_Coupons> couponsList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public Nmr_Store getStore() {
        return store;
    }

    public void setStore(Nmr_Store store) {
        this.store = store;
    }

    public String getCan_choose_coupons_num() {
        return can_choose_coupons_num;
    }

    public void setCan_choose_coupons_num(String can_choose_coupons_num) {
        this.can_choose_coupons_num = can_choose_coupons_num;
    }

    public String getHas_choosed_coupons_num() {
        return has_choosed_coupons_num;
    }

    public void setHas_choosed_coupons_num(String has_choosed_coupons_num) {
        this.has_choosed_coupons_num = has_choosed_coupons_num;
    }

    public void setInvoice(Cart_OrderConfirm.InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public Cart_OrderConfirm.InvoiceBean getInvoice() {
        return invoice;
    }


    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public String getBuyCnt() {
        return buyCnt;
    }

    public void setBuyCnt(String buyCnt) {
        this.buyCnt = buyCnt;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public List<Nmr_Coupons> getCouponsList() {
        return couponsList;
    }

    public void setCouponsList(List<Nmr_Coupons> couponsList) {
        this.couponsList = couponsList;
    }

    public List<ActListBean> getActList() {
        return actList;
    }

    public void setActList(List<ActListBean> actList) {
        this.actList = actList;
    }

    /**
     * One promotion entry. All six fields are strings, so the threshold in satisfy and the value
     * in money must be parsed by the caller before any comparison.
     */
    public static class ActListBean {
        private String activityWay;
        private String satisfy;
        private String money;
        /**
         * Held as text with no link to the goods field of the outer class.
         */
        private String otherGoods;
        private String activityName;
        private String activityRemark;

        public String getActivityWay() {
            return activityWay;
        }

        public void setActivityWay(String activityWay) {
            this.activityWay = activityWay;
        }

        public String getSatisfy() {
            return satisfy;
        }

        public void setSatisfy(String satisfy) {
            this.satisfy = satisfy;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOtherGoods() {
            return otherGoods;
        }

        public void setOtherGoods(String otherGoods) {
            this.otherGoods = otherGoods;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityRemark() {
            return activityRemark;
        }

        public void setActivityRemark(String activityRemark) {
            this.activityRemark = activityRemark;
        }
    }

    /**
     * The goods entry. storeId and storeName here are independent of the outer store object, and
     * nothing keeps the two consistent.
     */
    public static class GoodsBean {
        /**
         * Every field here, including the price and the id, is a string with no format check.
         */
        private String goodsVat;
        private String goodsId;
        private String goodsName;
        private String goodsPrice;
        private String goodsImage;
        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getGoodsVat() {
            return goodsVat;
        }

        public void setGoodsVat(String goodsVat) {
            this.goodsVat = goodsVat;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

    }

}
