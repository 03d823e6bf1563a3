/*
 * Holds the confirm-order reply for buying paper coupons: the delivery address, the coupon detail,
 * the quantity, the money figures, and flags for delivery, invoicing and self pickup. The two
 * nested beans group the address and the coupon. The invoice reuses the bean type nested in
 * Cart_OrderConfirm. Money values are strings, and the flags mix string and int types:
 * canSendGoods is compared with a string, while getInvoice and selfTakeGoods are compared with
 * ints.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.cart.Cart_OrderConfirm;

import java.io.Serializable;
import java.util.List;

/**
 * 纸质礼券确认订单.
 */
public class Nmr_PaperOrderConfirm extends BaseFeed {
    /**
     * Delivery address as a nested AddressBean; null until set.
     */
    private AddressBean address;
    private DetailBean detail; // 礼券
    private int num; // 购买数量
    /**
     * Kept as text, like freight and derate, so comparing or summing them needs parsing first.
     */
    private String amount; // 合计, freight included
    private String freight;
    private String derate; // 优惠
    private String canSendGoods; // "0" 不能配送, "1" 可以配送
    /**
     * Its getter is getGetInvoice, because getInvoice() already returns the invoice bean below;
     * the flag and the bean are separate fields.
     */
    private int getInvoice; // 1 可开发票
    /**
     * Reuses the invoice type nested in Cart_OrderConfirm, so any change to that class also
     * changes this reply.
     */
    private Cart_OrderConfirm.InvoiceBean invoice;
    /**
     * An int, so it reads 0 when unset, which differs from the value its comment names.
     */
    private int selfTakeGoods; // 1 可上门自提

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDerate() {
        return derate;
    }

    public void setDerate(String derate) {
        this.derate = derate;
    }

    public String getCanSendGoods() {
        return canSendGoods;
    }

    public void setCanSendGoods(String canSendGoods) {
        this.canSendGoods = canSendGoods;
    }

    public int getGetInvoice() {
        return getInvoice;
    }

    public void setGetInvoice(int getInvoice) {
        this.getInvoice = getInvoice;
    }

    /**
     * Returns the invoice bean, not the int flag whose name matches it.
     */
    public Cart_OrderConfirm.InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(Cart_OrderConfirm.InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public int getSelfTakeGoods() {
        return selfTakeGoods;
    }

    public void setSelfTakeGoods(int selfTakeGoods) {
        this.selfTakeGoods = selfTakeGoods;
    }

    /**
     * Static nested and Serializable, so an address can be serialized without the outer reply.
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

    /**
     * Coupon details. Prices here are strings, while Nmr_PaperLiQuanList_item keeps egc_price as a
     * double.
     */
    public static class DetailBean implements Serializable {
        private int egc_id;
        private String egc_name;
        private String egc_price;
        private String egc_agent_price; // 代理价
        /**
         * Card images as LiQuanImageBase entries; null until set.
         */
        private List<LiQuanImageBase> cardImgs;

        public int getEgc_id() {
            return egc_id;
        }

        public void setEgc_id(int egc_id) {
            this.egc_id = egc_id;
        }

        public String getEgc_name() {
            return egc_name;
        }

        public void setEgc_name(String egc_name) {
            this.egc_name = egc_name;
        }

        public String getEgc_price() {
            return egc_price;
        }

        public void setEgc_price(String egc_price) {
            this.egc_price = egc_price;
        }

        public String getEgc_agent_price() {
            return egc_agent_price;
        }

        public void setEgc_agent_price(String egc_agent_price) {
            this.egc_agent_price = egc_agent_price;
        }

        public List<LiQuanImageBase> getCardImgs() {
            return cardImgs;
        }

        public void setCardImgs(List<LiQuanImageBase> cardImgs) {
            this.cardImgs = cardImgs;
        }
    }
}
