/*
 * Reply for a paper gift voucher order, split into three parts: the order itself, the delivery
 * address and the invoice. The address and the invoice each sit one level deeper inside a wrapper
 * bean, so reading them means going through addressMap.getAddressMapInfo() and
 * invoiceMap.getInvoiceInfo(). Every nested type is serializable, so the whole reply can be passed
 * as an extra. Any part may be null when the reply omits it, so check each level before reading
 * the next.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

/**
 * 纸质礼券订单详情: the order, its delivery address and its invoice.
 */
public class NmrPaperLiQuanOrderInfo extends BaseFeed {
    /**
     * The order, goods and express fields; null if the reply has no order part.
     */
    private OrderInfoBean orderInfo;
    /**
     * Wrapper object; the address fields are one level further in, in addressMapInfo.
     */
    private AddressMapBean addressMap;
    /**
     * Wrapper object; the invoice fields are in invoiceInfo.
     */
    private InvoiceMapBean invoiceMap;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public AddressMapBean getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(AddressMapBean addressMap) {
        this.addressMap = addressMap;
    }

    public InvoiceMapBean getInvoiceMap() {
        return invoiceMap;
    }

    public void setInvoiceMap(InvoiceMapBean invoiceMap) {
        this.invoiceMap = invoiceMap;
    }

    /**
     * 订单. egcpo_order_state "10" is 待付款; egcpo_need_invoice "0" 不开发票, "1" 开发票.
     * Amounts are decimal strings.
     */
    public static class OrderInfoBean implements Serializable {
        private String egcpo_order_sn;
        /**
         * Compare it as a string, e.g. "10".equals(state) for an unpaid order; other values are
         * not listed here.
         */
        private String egcpo_order_state;
        /**
         * Quantity kept as a string; parse it before doing arithmetic.
         */
        private String egcpo_buy_qty;
        /**
         * Decimal string, so parse it with BigDecimal rather than float to keep the cents exact.
         */
        private String egcpo_order_amount;
        /**
         * Freight as a decimal string, kept apart from the order amount.
         */
        private String egcpo_freight;
        /**
         * Holds "0" or "1" as a string; read invoiceMap only when this is "1".
         */
        private String egcpo_need_invoice;
        private String egcpo_buyer_leave_msg;
        /**
         * An express code stored on the order itself, separate from e_code below.
         */
        private String egcpo_express_code;
        /**
         * e_name and e_code are the express company's name and code.
         */
        private String e_name;
        private String e_code;
        /**
         * egc_name, egc_img and the two prices describe the voucher goods.
         */
        private String egc_name;
        private String egc_img;
        private String egc_price;
        /**
         * Agent price, kept next to the regular price as a separate string.
         */
        private String egc_agent_price;
        private String tr_czly;
        /**
         * The three fmt_ times arrive already formatted; pay and finish time may be null for an
         * order not yet paid or finished.
         */
        private String fmt_egcpo_create_time;
        private String fmt_egcpo_pay_time;
        private String fmt_egcpo_finish_time;

        public String getEgcpo_order_sn() {
            return egcpo_order_sn;
        }

        public void setEgcpo_order_sn(String egcpo_order_sn) {
            this.egcpo_order_sn = egcpo_order_sn;
        }

        public String getEgcpo_order_state() {
            return egcpo_order_state;
        }

        public void setEgcpo_order_state(String egcpo_order_state) {
            this.egcpo_order_state = egcpo_order_state;
        }

        public String getEgcpo_buy_qty() {
            return egcpo_buy_qty;
        }

        public void setEgcpo_buy_qty(String egcpo_buy_qty) {
            this.egcpo_buy_qty = egcpo_buy_qty;
        }

        public String getEgcpo_order_amount() {
            return egcpo_order_amount;
        }

        public void setEgcpo_order_amount(String egcpo_order_amount) {
            this.egcpo_order_amount = egcpo_order_amount;
        }

        public String getEgcpo_freight() {
            return egcpo_freight;
        }

        public void setEgcpo_freight(String egcpo_freight) {
            this.egcpo_freight = egcpo_freight;
        }

        public String getEgcpo_need_invoice() {
            return egcpo_need_invoice;
        }

        public void setEgcpo_need_invoice(String egcpo_need_invoice) {
            this.egcpo_need_invoice = egcpo_need_invoice;
        }

        public String getEgcpo_buyer_leave_msg() {
            return egcpo_buyer_leave_msg;
        }

        public void setEgcpo_buyer_leave_msg(String egcpo_buyer_leave_msg) {
            this.egcpo_buyer_leave_msg = egcpo_buyer_leave_msg;
        }

        public String getEgcpo_express_code() {
            return egcpo_express_code;
        }

        public void setEgcpo_express_code(String egcpo_express_code) {
            this.egcpo_express_code = egcpo_express_code;
        }

        public String getE_name() {
            return e_name;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }

        public String getEgc_name() {
            return egc_name;
        }

        public void setEgc_name(String egc_name) {
            this.egc_name = egc_name;
        }

        public String getEgc_img() {
            return egc_img;
        }

        public void setEgc_img(String egc_img) {
            this.egc_img = egc_img;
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

        public String getTr_czly() {
            return tr_czly;
        }

        public void setTr_czly(String tr_czly) {
            this.tr_czly = tr_czly;
        }

        public String getFmt_egcpo_create_time() {
            return fmt_egcpo_create_time;
        }

        public void setFmt_egcpo_create_time(String fmt_egcpo_create_time) {
            this.fmt_egcpo_create_time = fmt_egcpo_create_time;
        }

        public String getFmt_egcpo_pay_time() {
            return fmt_egcpo_pay_time;
        }

        public void setFmt_egcpo_pay_time(String fmt_egcpo_pay_time) {
            this.fmt_egcpo_pay_time = fmt_egcpo_pay_time;
        }

        public String getFmt_egcpo_finish_time() {
            return fmt_egcpo_finish_time;
        }

        public void setFmt_egcpo_finish_time(String fmt_egcpo_finish_time) {
            this.fmt_egcpo_finish_time = fmt_egcpo_finish_time;
        }
    }

    /**
     * Adds one level of nesting around the address fields.
     */
    public static class AddressMapBean implements Serializable {
        private AddressMapInfoBean addressMapInfo;

        public AddressMapInfoBean getAddressMapInfo() {
            return addressMapInfo;
        }

        public void setAddressMapInfo(AddressMapInfoBean addressMapInfo) {
            this.addressMapInfo = addressMapInfo;
        }
    }

    /**
     * Receiver name, mobile phone and address, all as strings.
     */
    public static class AddressMapInfoBean implements Serializable {
        private String username;
        private String mob_phone;
        private String address;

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
     * Adds one level of nesting around the invoice fields.
     */
    public static class InvoiceMapBean implements Serializable {
        private InvoiceInfoBean invoiceInfo;

        public InvoiceInfoBean getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setInvoiceInfo(InvoiceInfoBean invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }
    }

    /**
     * invTitle "0" 个人, "1" 单位 (invCompany is then the company name).
     */
    public static class InvoiceInfoBean implements Serializable {
        /**
         * "0" or "1" as a string; invCompany matters only for "1".
         */
        private String invTitle;
        private String invCompany;

        public String getInvTitle() {
            return invTitle;
        }

        public void setInvTitle(String invTitle) {
            this.invTitle = invTitle;
        }

        public String getInvCompany() {
            return invCompany;
        }

        public void setInvCompany(String invCompany) {
            this.invCompany = invCompany;
        }
    }
}
