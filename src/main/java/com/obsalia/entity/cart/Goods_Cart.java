/*
 * A response object made of BaseFeed's inherited members plus one nested CartBean, read through
 * getCart; cart stays null until setCart is called or the value is filled in from the reply.
 */
package com.obsalia.entity.cart;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

/**
 * The cart row after its count was changed: the server's price, spec and channel for it.
 */
public class Goods_Cart extends BaseFeed {
    private CartBean cart;

    public CartBean getCart() {
        return cart;
    }

    public void setCart(CartBean cart) {
        this.cart = cart;
    }

    /**
     * Static nested, so a serialized CartBean carries no hidden reference to its Goods_Cart; all
     * three fields are strings, so the price arrives as text and any arithmetic on it must parse
     * it first.
     */
    public static class CartBean implements Serializable {
        private String goods_price;
        private String sp_id;
        private String cart_add_channel;

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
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
