/*
 * Models a cart order confirmation as a tree: top-level totals, delivery and invoice options, and
 * a store list in which each store holds its own totals, buyer message, time-limited delivery
 * notices and cart items. Every value is a string or a list kept exactly as set; no field is
 * computed from another, so changing a store's items or the coupon choice leaves storePayMoney,
 * totalPayMoney and the other sums as they were until new values are set. Getters hand back the
 * stored lists themselves, so editing a list obtained from getStoreList or getCartArr edits this
 * object.
 */
package com.obsalia.entity.cart;

import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.RemindSendInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车确认订单. The server fills it; the confirm screen changes address, invoice, delivery,
 * messages and coupons on it and sends the whole object back as "dataJson". It is the order
 * confirmation CartConfirmActivity reads, also where its callers hand it on as an
 * Nmr_OrderConfirm with the order type set (the confirm replies they get parse into this class).
 */
public class Cart_OrderConfirm extends Nmr_OrderConfirm {
    /**
     * The address object and addressId are set separately; changing one does not update the other,
     * so a screen that picks a new address must set both to keep them in step.
     */
    private AddressBean address; // 收货地址
    private String addressId;
    /**
     * Null until set; each entry is one store with its own totals and items, in the order the list
     * holds them.
     */
    private List<StoreListBean> storeList;
    /**
     * Totals are money strings held as set; none is derived here, so totalPayMoney does not change
     * when totalFreight or totalCouponsDiscount is set. Parse them, for example to BigDecimal,
     * before arithmetic, since "10.00" and "9.50" compare wrongly as strings.
     */
    private String totalAmount; // 商品总额
    private String totalDiscount; // 优惠总额
    private String totalFreight; // 运费总额
    private String totalPayMoney; // 实付总额
    /**
     * totalMoney is a separate value from totalPayMoney and totalAmount; this class gives no rule
     * linking them.
     */
    private String totalMoney;
    private String totalCouponsDiscount; // 优惠券优惠
    /**
     * A count sent as a string, for example "3"; it is not derived from usecouponsList.
     */
    private String usefulNum; // 可用优惠券张数
    /**
     * Elements are untyped Objects, so their shape is decided when the reply is parsed; for Java
     * serialization of this object every element must itself be serializable.
     */
    private List<Object> usecouponsList; // 已选优惠券
    /**
     * The chosen coupon ids travel as one string beside the list; setting either leaves the other
     * as it was.
     */
    private String hasChoosedIds; // 已选优惠券id
    /**
     * Compared as a string, so "0".equals(canSendGoods) is false, not an error, when it is null.
     */
    private String canSendGoods; // "0" 不能配送
    private String getMethod; // 送货方式
    /**
     * A flag string; invoice can still be set when it is not "1", as nothing here checks the two
     * against each other.
     */
    private String goodsVat; // "1" 可开发票
    /**
     * Null until set; read its invTitle to learn whether an invoice is wanted.
     */
    private InvoiceBean invoice;
    private String orderFrom;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalCouponsDiscount() {
        return totalCouponsDiscount;
    }

    public void setTotalCouponsDiscount(String totalCouponsDiscount) {
        this.totalCouponsDiscount = totalCouponsDiscount;
    }

    public String getUsefulNum() {
        return usefulNum;
    }

    public void setUsefulNum(String usefulNum) {
        this.usefulNum = usefulNum;
    }

    public List<Object> getUsecouponsList() {
        return usecouponsList;
    }

    public void setUsecouponsList(List<Object> usecouponsList) {
        this.usecouponsList = usecouponsList;
    }

    public String getHasChoosedIds() {
        return hasChoosedIds;
    }

    public void setHasChoosedIds(String hasChoosedIds) {
        this.hasChoosedIds = hasChoosedIds;
    }

    public String getCanSendGoods() {
        return canSendGoods;
    }

    public void setCanSendGoods(String canSendGoods) {
        this.canSendGoods = canSendGoods;
    }

    public String getGetMethod() {
        return getMethod;
    }

    public void setGetMethod(String getMethod) {
        this.getMethod = getMethod;
    }

    public String getGoodsVat() {
        return goodsVat;
    }

    public void setGoodsVat(String goodsVat) {
        this.goodsVat = goodsVat;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    /**
     * Receiver address with its province, city and area ids kept as separate strings beside the
     * address text; all are null until set.
     */
    public static class AddressBean implements Serializable {
        private String address_id;
        private String username;
        private String mobPhone;
        /**
         * The three region ids are independent; setting a new province does not clear city_id or
         * area_id, so a caller changing region sets all three.
         */
        private String province_id;
        private String city_id;
        private String area_id;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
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

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One store of the order with its cart items.
     */
    public static class StoreListBean implements Serializable {
        private String storeId;
        private String storeName;
        private String storeLabel; // 店铺图标
        /**
         * Goods count as a string; it is not recounted from cartArr, so editing cartArr leaves it
         * as it was.
         */
        private String storeGoodsNum;
        /**
         * storePayMoney, storeFreight and storeDiscount are this store's own money strings, held
         * independently of the order totals above.
         */
        private String storePayMoney; // 小计
        private String storeFreight;
        private String storeDiscount;
        private String otherGoods; // 满赠
        /**
         * One notice per entry; null until set, so check it before showing notices.
         */
        private List<RemindSendInfo> limitSendInfo; // 限时配送提醒
        /**
         * The buyer message is kept per store, so an order with two stores carries two separate
         * messages.
         */
        private String orderMessage; // 买家留言
        /**
         * getCartArr returns the stored list, so removing an item there removes it from this
         * store.
         */
        private List<CartArrBean> cartArr;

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

        public String getStoreLabel() {
            return storeLabel;
        }

        public void setStoreLabel(String storeLabel) {
            this.storeLabel = storeLabel;
        }

        public String getStoreGoodsNum() {
            return storeGoodsNum;
        }

        public void setStoreGoodsNum(String storeGoodsNum) {
            this.storeGoodsNum = storeGoodsNum;
        }

        public String getStorePayMoney() {
            return storePayMoney;
        }

        public void setStorePayMoney(String storePayMoney) {
            this.storePayMoney = storePayMoney;
        }

        public String getStoreFreight() {
            return storeFreight;
        }

        public void setStoreFreight(String storeFreight) {
            this.storeFreight = storeFreight;
        }

        public String getStoreDiscount() {
            return storeDiscount;
        }

        public void setStoreDiscount(String storeDiscount) {
            this.storeDiscount = storeDiscount;
        }

        public String getOtherGoods() {
            return otherGoods;
        }

        public void setOtherGoods(String otherGoods) {
            this.otherGoods = otherGoods;
        }

        public List<RemindSendInfo> getLimitSendInfo() {
            return limitSendInfo;
        }

        public void setLimitSendInfo(List<RemindSendInfo> limitSendInfo) {
            this.limitSendInfo = limitSendInfo;
        }

        public String getOrderMessage() {
            return orderMessage;
        }

        public void setOrderMessage(String orderMessage) {
            this.orderMessage = orderMessage;
        }

        public List<CartArrBean> getCartArr() {
            return cartArr;
        }

        public void setCartArr(List<CartArrBean> cartArr) {
            this.cartArr = cartArr;
        }

        /**
         * One cart line in snake_case fields; price and count are strings, so a line total such as
         * 12.50 times 2 giving 25.00 needs both parsed first.
         */
        public static class CartArrBean implements Serializable {
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private String goods_num;
            private String sp_id; // 规格id
            /**
             * Compare with "1".equals and "2".equals, so a null channel counts as neither.
             */
            private String cart_add_channel; // "1"/"2" 赠品, no coupon

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getSp_id() {
                return sp_id;
            }

            public void setSp_id(String sp_id) {
                this.sp_id = sp_id;
            }

            public String getCart_add_channel() {
                return cart_add_channel;
            }

            public void setCart_add_channel(String cart_add_channel) {
                this.cart_add_channel = cart_add_channel;
            }
        }
    }

    /**
     * 发票信息.
     */
    public static class InvoiceBean implements Serializable {
        /**
         * Compare with equals: "".equals(invTitle) is the no-invoice case, and a null invTitle
         * matches none of the three listed values.
         */
        private String invTitle; // "0" 个人, "1" 单位, "" 不开发票
        private String invCompany; // 单位名称
        private String invTaxNumber; // 纳税人识别号
        /**
         * Receiver name, phone and address of the invoice are separate from the order's delivery
         * address and are not copied from it here.
         */
        private String invRecName; // 收票人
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
