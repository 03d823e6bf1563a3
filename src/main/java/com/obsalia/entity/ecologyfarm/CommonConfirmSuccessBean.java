/*
 * Carries the ecology farm confirm-order state both ways: the server's package, address, amounts
 * and flags arrive in it, and the user's choices are written into the same object before it goes
 * back. Three static nested types hold the address, the package with its goods list, and the
 * invoice, each Serializable on its own. Amounts mix types: goodsAmount and totalFreight are
 * primitive doubles that read 0.0 when unset, while totalPayMoney is a string, so they cannot be
 * compared without parsing it.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 生态农场确认订单. The confirm screen sets address, invoice, delivery and message on it and
 * sends the whole object back as "dataJson".
 */
public class CommonConfirmSuccessBean extends BaseFeed {
    /**
     * The address appears twice, as the nested AddressBean and as the loose addressId string; the
     * setters do not link them, so changing one leaves the other as it was and the caller must set
     * both to keep them matching.
     */
    private AddressBean address;
    private String addressId;
    private CustomInfoBean customInfo; // 定制套餐
    /**
     * Primitive doubles default to 0.0, so a missing goods total or freight reads as zero rather
     * than null and cannot be told apart from a real zero.
     */
    private double goodsAmount; // 商品总额
    private double totalFreight; // 运费
    /**
     * Unlike the two doubles above, the payable sum is text; nothing here derives it from
     * goodsAmount and totalFreight.
     */
    private String totalPayMoney; // 实付
    private String efpc_give_gift; // 赠品
    private String canSendGoods; // "0" 不能配送
    /**
     * An int that reads 0 until set, which is neither of the two listed methods, so code that
     * branches on 1 or 2 falls through for an unset bean.
     */
    private int getMethod; // 1 快递配送, 2 上门自提
    /**
     * isCouldInvoice is an int tested against 1, while isInvoice below is a string tested against
     * "1"; the two similar flags need == in one case and equals in the other.
     */
    private int isCouldInvoice; // 1 可开发票
    private String isInvoice; // "1" 开发票
    /**
     * The field and its accessors getIncoice and setIncoice share this name, so renaming the field
     * alone changes the key seen by anything that maps by field.
     */
    private InvoiceBean incoice;
    /**
     * Free text from the buyer, held unchanged; no length or content limit is applied in this
     * class.
     */
    private String efpo_buyer_leave_msg; // 买家留言
    /**
     * Held as a plain string; the class neither opens nor checks it.
     */
    private String protocolUrl; // 用户协议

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

    public CustomInfoBean getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfoBean customInfo) {
        this.customInfo = customInfo;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public double getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(double totalFreight) {
        this.totalFreight = totalFreight;
    }

    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public String getEfpc_give_gift() {
        return efpc_give_gift;
    }

    public void setEfpc_give_gift(String efpc_give_gift) {
        this.efpc_give_gift = efpc_give_gift;
    }

    public String getCanSendGoods() {
        return canSendGoods;
    }

    public void setCanSendGoods(String canSendGoods) {
        this.canSendGoods = canSendGoods;
    }

    public int getGetMethod() {
        return getMethod;
    }

    public void setGetMethod(int getMethod) {
        this.getMethod = getMethod;
    }

    public int getIsCouldInvoice() {
        return isCouldInvoice;
    }

    public void setIsCouldInvoice(int isCouldInvoice) {
        this.isCouldInvoice = isCouldInvoice;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public InvoiceBean getIncoice() {
        return incoice;
    }

    public void setIncoice(InvoiceBean incoice) {
        this.incoice = incoice;
    }

    public String getEfpo_buyer_leave_msg() {
        return efpo_buyer_leave_msg;
    }

    public void setEfpo_buyer_leave_msg(String efpo_buyer_leave_msg) {
        this.efpo_buyer_leave_msg = efpo_buyer_leave_msg;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    /**
     * 收货地址. Orders keep it as JSON in efpo_receiver_message.
     */
    public static class AddressBean implements Serializable {
        /**
         * Snake_case names here versus camelCase addressId in the outer class and in the cart's
         * Nmr_ConfirmAddress, so the same value travels under different keys depending on which
         * type holds it.
         */
        private String address_id;
        private String username;
        private String mobPhone;
        /**
         * The three region ids are separate strings; nothing here checks that they belong
         * together.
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
     * 套餐. efpc_id and the goods' efpcg_id go back to the server with dataJson, which prices
     * the package and its goods again from them.
     */
    public static class CustomInfoBean implements Serializable {
        private String efpc_id;
        private String efpc_name;
        private String efpc_logo_img;
        /**
         * A boxed Double, so an unset limit is null rather than 0.0; comparing it with a
         * primitive, as in price < getEfpc_limit_price(), unboxes it and throws
         * NullPointerException when it is null.
         */
        private Double efpc_limit_price; // 起订价格
        /**
         * buyNum is a string while GoodsListBean.goodsNum is an int, so the two counts need
         * different handling: the first must be parsed, the second can be used directly.
         */
        private String buyNum;
        /**
         * The list reference is stored as given, so entries added through getGoodsList() land in
         * this bean.
         */
        private List<GoodsListBean> goodsList;

        public String getEfpc_id() {
            return efpc_id;
        }

        public void setEfpc_id(String efpc_id) {
            this.efpc_id = efpc_id;
        }

        public String getEfpc_name() {
            return efpc_name;
        }

        public void setEfpc_name(String efpc_name) {
            this.efpc_name = efpc_name;
        }

        public String getEfpc_logo_img() {
            return efpc_logo_img;
        }

        public void setEfpc_logo_img(String efpc_logo_img) {
            this.efpc_logo_img = efpc_logo_img;
        }

        public Double getEfpc_limit_price() {
            return efpc_limit_price;
        }

        public void setEfpc_limit_price(Double efpc_limit_price) {
            this.efpc_limit_price = efpc_limit_price;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsListBean implements Serializable {
            private String efpcg_id;
            private String efpcg_goods_name;
            private String efpcg_goods_img;
            /**
             * Boxed like efpc_limit_price: null when unset, and an unboxing product such as
             * getEfpcg_goods_price() * getGoodsNum() throws in that case; with 12.5 and 3 it gives
             * 37.5.
             */
            private Double efpcg_goods_price;
            /**
             * A primitive int, so a goods without a count reads 0.
             */
            private int goodsNum;

            public String getEfpcg_id() {
                return efpcg_id;
            }

            public void setEfpcg_id(String efpcg_id) {
                this.efpcg_id = efpcg_id;
            }

            public String getEfpcg_goods_name() {
                return efpcg_goods_name;
            }

            public void setEfpcg_goods_name(String efpcg_goods_name) {
                this.efpcg_goods_name = efpcg_goods_name;
            }

            public String getEfpcg_goods_img() {
                return efpcg_goods_img;
            }

            public void setEfpcg_goods_img(String efpcg_goods_img) {
                this.efpcg_goods_img = efpcg_goods_img;
            }

            public Double getEfpcg_goods_price() {
                return efpcg_goods_price;
            }

            public void setEfpcg_goods_price(Double efpcg_goods_price) {
                this.efpcg_goods_price = efpcg_goods_price;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }

    /**
     * 发票信息. Orders keep it as JSON in efpo_invoice_msg.
     */
    public static class InvoiceBean implements Serializable {
        /**
         * Same three codes and same seven fields as the cart's InvoiceInfo, but a separate type,
         * so an object of one cannot be assigned where the other is expected; an unset title is
         * null, apart from the three codes.
         */
        private String invTitle; // "0" 个人, "1" 单位, "" 不开发票
        private String invCompany;
        private String invTaxNumber;
        private String invRecName;
        private String invRecMobphone;
        private String invGotoAddr;
        /**
         * Held and returned unchanged together with the rest of the invoice choice.
         */
        private String tipInfo;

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
