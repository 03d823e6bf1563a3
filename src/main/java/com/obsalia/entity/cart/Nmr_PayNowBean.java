/*
 * Models the confirm page for a buy-now order: the inherited BaseFeed members, one store's
 * identity and subtotals, a single GoodsInfo, the delivery address, order-wide totals, coupon
 * counts, delivery and invoice flags, and an InvoiceInfo. Every field except mark is a string or a
 * nested object, so the class does no arithmetic and returns exactly what was set. The nested
 * types are static and Serializable, so each can be serialized alone without pulling in the outer
 * object. Flags use string codes such as "0" and "1", which must be compared with equals, not ==.
 */
package com.obsalia.entity.cart;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.RemindSendInfo;

import java.io.Serializable;

/**
 * 立即购买确认订单: one goods of one store.
 */
public class Nmr_PayNowBean extends BaseFeed {
    /**
     * As an int, mark reads 0 when never set, a value outside the listed 2 and 3, so code that
     * branches on mark treats an unset bean as neither type.
     */
    private int mark; // 商品类型: 2 秒杀, 3 超值购, set by the goods screen
    private String store_id;
    private String store_name;
    private String store_label;
    /**
     * The store's goods count is text, not a number; comparing or adding it needs parsing, and an
     * unset value is null rather than 0.
     */
    private String store_goods_all_num;
    /**
     * The store-level amounts are the figures as received or set; nothing in this class recomputes
     * the subtotal from freight and benefit or checks that they agree.
     */
    private String total_store_amount; // 店铺小计
    private String store_freight;
    private String store_benefit; // 店铺优惠
    private String store_otherGoods; // 满赠
    /**
     * A single GoodsInfo rather than a list, so this bean can describe only one goods line.
     */
    private GoodsInfo goodsInfo;
    /**
     * Null until set, so readers must check it before reading addressId or the region ids.
     */
    private Nmr_ConfirmAddress address;
    /**
     * A reference to a type from another package; this class only stores and returns it, and it
     * stays null unless set.
     */
    private RemindSendInfo limitSendInfo; // 下单提醒
    /**
     * These four order-wide totals sit beside the store-level ones above; each is its own field,
     * and nothing here keeps the two levels in step when one of them changes.
     */
    private String all_goods_amount; // 商品总额
    private String all_benefit; // 优惠总额
    private String all_freight;
    private String total_amount; // 实付
    private String coupons_benefit;
    /**
     * Both coupon counts are text, so comparing them needs parsing: as strings "10" sorts before
     * "9", while as numbers it is larger.
     */
    private String can_choose_coupons_num;
    private String has_choosed_coupons_num;
    /**
     * A check written as "0".equals(canSendGoods) also returns false when the field is null, which
     * is the case when the value was never set.
     */
    private String canSendGoods; // "0" 不能配送
    /**
     * Like canSendGoods, a string code; null and any value other than "1" both fail a "1".equals
     * test.
     */
    private String goodsVat; // "1" 可开发票
    /**
     * Null until set; the invTitle codes inside decide the invoice kind.
     */
    private InvoiceInfo invoiceInfo;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public String getStore_goods_all_num() {
        return store_goods_all_num;
    }

    public void setStore_goods_all_num(String store_goods_all_num) {
        this.store_goods_all_num = store_goods_all_num;
    }

    public String getTotal_store_amount() {
        return total_store_amount;
    }

    public void setTotal_store_amount(String total_store_amount) {
        this.total_store_amount = total_store_amount;
    }

    public String getStore_freight() {
        return store_freight;
    }

    public void setStore_freight(String store_freight) {
        this.store_freight = store_freight;
    }

    public String getStore_benefit() {
        return store_benefit;
    }

    public void setStore_benefit(String store_benefit) {
        this.store_benefit = store_benefit;
    }

    public String getStore_otherGoods() {
        return store_otherGoods;
    }

    public void setStore_otherGoods(String store_otherGoods) {
        this.store_otherGoods = store_otherGoods;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public Nmr_ConfirmAddress getAddress() {
        return address;
    }

    public void setAddress(Nmr_ConfirmAddress address) {
        this.address = address;
    }

    public RemindSendInfo getLimitSendInfo() {
        return limitSendInfo;
    }

    public void setLimitSendInfo(RemindSendInfo limitSendInfo) {
        this.limitSendInfo = limitSendInfo;
    }

    public String getAll_goods_amount() {
        return all_goods_amount;
    }

    public void setAll_goods_amount(String all_goods_amount) {
        this.all_goods_amount = all_goods_amount;
    }

    public String getAll_benefit() {
        return all_benefit;
    }

    public void setAll_benefit(String all_benefit) {
        this.all_benefit = all_benefit;
    }

    public String getAll_freight() {
        return all_freight;
    }

    public void setAll_freight(String all_freight) {
        this.all_freight = all_freight;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getCoupons_benefit() {
        return coupons_benefit;
    }

    public void setCoupons_benefit(String coupons_benefit) {
        this.coupons_benefit = coupons_benefit;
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

    public String getCanSendGoods() {
        return canSendGoods;
    }

    public void setCanSendGoods(String canSendGoods) {
        this.canSendGoods = canSendGoods;
    }

    public String getGoodsVat() {
        return goodsVat;
    }

    public void setGoodsVat(String goodsVat) {
        this.goodsVat = goodsVat;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    /**
     * Static nested and Serializable; goodsNum and goodsPrice are both text, so a line total needs
     * both parsed, e.g. "2" and "9.90" give 19.80.
     */
    public static class GoodsInfo implements Serializable {
        private String goodsName;
        private String goodsNum;
        private String goodsPrice;
        private String goodsImg;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }
    }

    /**
     * Uses camelCase names such as addressId and provinceId, unlike the snake_case AddressBean of
     * the ecology farm confirm bean; the two types hold the same seven values but are not
     * interchangeable.
     */
    public static class Nmr_ConfirmAddress implements Serializable {
        private String addressId;
        private String username;
        private String mobPhone;
        /**
         * The three region fields are independent strings; nothing here checks that cityId belongs
         * to provinceId or areaId to cityId.
         */
        private String provinceId;
        private String cityId;
        private String areaId;
        private String address;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobPhone() {
            return mobPhone;
        }

        public void setMobPhone(String mobPhone) {
            this.mobPhone = mobPhone;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * 发票信息.
     */
    public static class InvoiceInfo implements Serializable {
        /**
         * A field never set is null, a fourth state apart from the three listed codes, so a check
         * must handle null on its own.
         */
        private String invTitle; // "0" 个人, "1" 单位, "" 不开发票
        private String invCompany; // 单位名称
        private String invTaxNumber; // 纳税人识别号
        private String invRecName; // 收票人
        /**
         * The receiver's phone is held as given; this class applies no format check to it.
         */
        private String invRecMobphone;
        private String invGotoAddr; // 收票地址
        private String tipInfo; // 发票说明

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

        public String getInvTaxNumber() {
            return invTaxNumber;
        }

        public void setInvTaxNumber(String invTaxNumber) {
            this.invTaxNumber = invTaxNumber;
        }

        public String getInvRecName() {
            return invRecName;
        }

        public void setInvRecName(String invRecName) {
            this.invRecName = invRecName;
        }

        public String getInvRecMobphone() {
            return invRecMobphone;
        }

        public void setInvRecMobphone(String invRecMobphone) {
            this.invRecMobphone = invRecMobphone;
        }

        public String getInvGotoAddr() {
            return invGotoAddr;
        }

        public void setInvGotoAddr(String invGotoAddr) {
            this.invGotoAddr = invGotoAddr;
        }

        public String getTipInfo() {
            return tipInfo;
        }

        public void setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
        }
    }
}
