/*
 * Builds the request body for a coupon lookup: one PayCartBean holding per-store lists of cart
 * lines, each naming a goods, its count and its sp_id, plus the ids already chosen. Unlike the
 * other cart classes it does not extend BaseFeed, so it has only these nested values; the caller
 * fills it from the outside in, store and then lines, before it is serialized.
 */
package com.obsalia.entity.cart;

import java.io.Serializable;
import java.util.List;

/**
 * The cart sent to the coupon query as "payJson", to find the coupons the goods can use.
 */
public class Order_GetCoupons implements Serializable {
    private PayCartBean payCart;

    public PayCartBean getPayCart() {
        return payCart;
    }

    public void setPayCart(PayCartBean payCart) {
        this.payCart = payCart;
    }

    public static class PayCartBean implements Serializable {
        private List<StoreListBean> storeList;
        /**
         * All chosen ids travel in one string rather than a list, so how several ids are joined is
         * decided by whoever sets it.
         */
        private String hasChoosedIds; // 已选优惠券id

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        /**
         * The list is stored by reference, so later changes to the caller's list show up in this
         * bean too.
         */
        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        public String getHasChoosedIds() {
            return hasChoosedIds;
        }

        public void setHasChoosedIds(String hasChoosedIds) {
            this.hasChoosedIds = hasChoosedIds;
        }

        /**
         * Lines of one store sit under that store's storeId, so the store is not repeated per
         * line; a goods in two stores appears under two StoreListBean entries.
         */
        public static class StoreListBean implements Serializable {
            private String storeId;
            private List<CartArrBean> cartArr;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public List<CartArrBean> getCartArr() {
                return cartArr;
            }

            public void setCartArr(List<CartArrBean> cartArr) {
                this.cartArr = cartArr;
            }

            /**
             * Each field is text, so goods_num is sent exactly as set, with no check here that it
             * is a positive number.
             */
            public static class CartArrBean implements Serializable {
                private String goods_id;
                private String goods_num;
                private String sp_id;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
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
            }
        }
    }
}
