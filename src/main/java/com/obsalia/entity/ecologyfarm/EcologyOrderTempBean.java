/*
 * Holds one package offer with its price limit, gift, invoice flag, buyer count and the list of
 * goods it contains. Unlike the other beans in this package it extends nothing. It and its nested
 * goods class only store and return values; nothing checks prices, stock or quantities.
 */
package com.obsalia.entity.ecologyfarm;

import java.util.List;

public class EcologyOrderTempBean {

    /**
     * Package and project ids are Strings here, while GoodsListBean keeps its own id as an int.
     */
    private String efpc_id; /* 套餐id*/
    private String efpc_efp_id; /* 项目id*/
    private String efpc_name; /* 套餐名*/
    private String efpc_logo_img; /* 套餐主图*/
    private String efpc_custom_type; /*定制项目套餐类型*/
    private String efpc_limit_price; /*限价*/
    private String efpc_give_gift; /*赠送礼品*/
    /**
     * A primitive int flag that reads 0 when unset, whereas the order bean stores its invoice flag
     * as untyped Object.
     */
    private int efpc_could_invoice; /*是否提供发票*/
    private int buyNum; /*套餐购买人数*/
    /**
     * Null until set; the getter returns the stored list itself, so changes to it are seen by
     * every holder.
     */
    private List<GoodsListBean> goodsList; /*套餐商品*/

    public String getEfpc_id() {
        return efpc_id;
    }

    public void setEfpc_id(String efpc_id) {
        this.efpc_id = efpc_id;
    }

    public String getEfpc_efp_id() {
        return efpc_efp_id;
    }

    public void setEfpc_efp_id(String efpc_efp_id) {
        this.efpc_efp_id = efpc_efp_id;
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

    public String getEfpc_custom_type() {
        return efpc_custom_type;
    }

    public void setEfpc_custom_type(String efpc_custom_type) {
        this.efpc_custom_type = efpc_custom_type;
    }

    public String getEfpc_limit_price() {
        return efpc_limit_price;
    }

    public void setEfpc_limit_price(String efpc_limit_price) {
        this.efpc_limit_price = efpc_limit_price;
    }

    public String getEfpc_give_gift() {
        return efpc_give_gift;
    }

    public void setEfpc_give_gift(String efpc_give_gift) {
        this.efpc_give_gift = efpc_give_gift;
    }

    public int getEfpc_could_invoice() {
        return efpc_could_invoice;
    }

    public void setEfpc_could_invoice(int efpc_could_invoice) {
        this.efpc_could_invoice = efpc_could_invoice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean {

        /**
         * Each goods item keeps price and image as Strings and id, stock and bought quantity as
         * ints, all defaulting to 0.
         */
        private int efpcg_id; /*商品id*/
        private String efpcg_goods_name; /*商品名*/
        private String efpcg_goods_price; /*商品价格*/
        /**
         * Stock and bought quantity are independent ints; no setter checks that goodsNum stays
         * within 0 and efpcg_goods_storage, so any value, negative included, is accepted.
         */
        private int efpcg_goods_storage; /*商品库存*/
        private String efpcg_goods_img; /*商品主图*/
        private int goodsNum; /*所买商品数量*/

        public int getEfpcg_id() {
            return efpcg_id;
        }

        public void setEfpcg_id(int efpcg_id) {
            this.efpcg_id = efpcg_id;
        }

        public String getEfpcg_goods_name() {
            return efpcg_goods_name;
        }

        public void setEfpcg_goods_name(String efpcg_goods_name) {
            this.efpcg_goods_name = efpcg_goods_name;
        }

        public String getEfpcg_goods_price() {
            return efpcg_goods_price;
        }

        public void setEfpcg_goods_price(String efpcg_goods_price) {
            this.efpcg_goods_price = efpcg_goods_price;
        }

        public int getEfpcg_goods_storage() {
            return efpcg_goods_storage;
        }

        public void setEfpcg_goods_storage(int efpcg_goods_storage) {
            this.efpcg_goods_storage = efpcg_goods_storage;
        }

        public String getEfpcg_goods_img() {
            return efpcg_goods_img;
        }

        public void setEfpcg_goods_img(String efpcg_goods_img) {
            this.efpcg_goods_img = efpcg_goods_img;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }
    }

}
