/*
 * Holds one custom package record together with the goods lines shown alongside it, as plain
 * mutable state with no logic beyond field access and two toString methods. The outer object only
 * keeps references: custom points to a single CustomBean and goodsList to a list of GoodsListBean,
 * and the nested types share no state with each other. Each nested type carries a count that
 * callers change through setCount. It starts at 1 for the package and at 0 for every goods line,
 * so a fresh object describes one package with no goods chosen. Nothing here validates values or
 * computes totals.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class CustomConfirmBean extends BaseFeed {

    /**
     * Null until setCustom is called, so callers must check it before reading nested fields.
     */
    private CustomBean custom;
    /**
     * The setter stores the list reference as passed and the getter returns that same reference,
     * so edits made to the list after setGoodsList, or through getGoodsList, are seen by this
     * object.
     */
    private List<GoodsListBean> goodsList;

    public CustomBean getCustom() {
        return custom;
    }

    public void setCustom(CustomBean custom) {
        this.custom = custom;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Package record in which every field is independent; count is the only field given a starting
     * value other than the Java default.
     */
    public static class CustomBean {

        private int efpc_id;
        private int efpc_efp_id;
        private String efpc_name;
        private int efpc_custom_type;
        private int efpc_storage;
        private int efpc_buy_piece;
        private int efpc_buy_person_num;
        private int efpc_is_index_recommend;
        /**
         * Boxed Double, so it can be null; unboxing it into a double, for example in arithmetic,
         * throws NullPointerException when no value was set.
         */
        private Double efpc_limit_price;
        private String efpc_buy_desc;
        private String efpc_custom_desc;
        private String efpc_logo_img;
        private String efpc_give_gift;
        private int efpc_could_invoice;
        /**
         * Typed Object, so any value type can be stored here; callers must check the runtime type
         * before casting.
         */
        private Object efpc_transport_id;

        /**
         * Starts at 1 rather than 0, so a package that no caller has adjusted counts as one unit.
         */
        private int count = 1;

        public int getEfpc_id() {
            return efpc_id;
        }

        public void setEfpc_id(int efpc_id) {
            this.efpc_id = efpc_id;
        }

        public int getEfpc_efp_id() {
            return efpc_efp_id;
        }

        public void setEfpc_efp_id(int efpc_efp_id) {
            this.efpc_efp_id = efpc_efp_id;
        }

        public String getEfpc_name() {
            return efpc_name;
        }

        public void setEfpc_name(String efpc_name) {
            this.efpc_name = efpc_name;
        }

        public int getEfpc_custom_type() {
            return efpc_custom_type;
        }

        public void setEfpc_custom_type(int efpc_custom_type) {
            this.efpc_custom_type = efpc_custom_type;
        }

        public int getEfpc_storage() {
            return efpc_storage;
        }

        public void setEfpc_storage(int efpc_storage) {
            this.efpc_storage = efpc_storage;
        }

        public int getEfpc_buy_piece() {
            return efpc_buy_piece;
        }

        public void setEfpc_buy_piece(int efpc_buy_piece) {
            this.efpc_buy_piece = efpc_buy_piece;
        }

        public int getEfpc_buy_person_num() {
            return efpc_buy_person_num;
        }

        public void setEfpc_buy_person_num(int efpc_buy_person_num) {
            this.efpc_buy_person_num = efpc_buy_person_num;
        }

        public int getEfpc_is_index_recommend() {
            return efpc_is_index_recommend;
        }

        public void setEfpc_is_index_recommend(int efpc_is_index_recommend) {
            this.efpc_is_index_recommend = efpc_is_index_recommend;
        }

        public Double getEfpc_limit_price() {
            return efpc_limit_price;
        }

        public void setEfpc_limit_price(Double efpc_limit_price) {
            this.efpc_limit_price = efpc_limit_price;
        }

        public String getEfpc_buy_desc() {
            return efpc_buy_desc;
        }

        public void setEfpc_buy_desc(String efpc_buy_desc) {
            this.efpc_buy_desc = efpc_buy_desc;
        }

        public String getEfpc_custom_desc() {
            return efpc_custom_desc;
        }

        public void setEfpc_custom_desc(String efpc_custom_desc) {
            this.efpc_custom_desc = efpc_custom_desc;
        }

        public String getEfpc_logo_img() {
            return efpc_logo_img;
        }

        public void setEfpc_logo_img(String efpc_logo_img) {
            this.efpc_logo_img = efpc_logo_img;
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

        public Object getEfpc_transport_id() {
            return efpc_transport_id;
        }

        public void setEfpc_transport_id(Object efpc_transport_id) {
            this.efpc_transport_id = efpc_transport_id;
        }

        public int getCount() {
            return count;
        }

        /**
         * No range check is applied, so zero, negative or very large values are stored as given.
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Reports only efpc_limit_price and count: with price 12.5 and count 2 it returns
         * CustomBean{efpc_limit_price=12.5, count=2}, and a null price prints as null.
         */
        @Override
        public String toString() {
            return "CustomBean{" +
                    "efpc_limit_price=" + efpc_limit_price +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * One goods line whose count starts at 0, unlike the package's 1, so no goods are chosen until
     * setCount raises it.
     */
    public static class GoodsListBean {

        private int efpcd_efpc_id;
        private int efpcd_efpcg_id;
        private int efpcd_order;
        private String efpcg_goods_name;
        /**
         * Boxed like efpc_limit_price, so it can be null and must be checked before unboxing.
         */
        private Double efpcg_goods_price;
        private int efpcg_goods_storage;
        private String efpcg_goods_img;

        private int count = 0;

        public int getEfpcd_efpc_id() {
            return efpcd_efpc_id;
        }

        public void setEfpcd_efpc_id(int efpcd_efpc_id) {
            this.efpcd_efpc_id = efpcd_efpc_id;
        }

        public int getEfpcd_efpcg_id() {
            return efpcd_efpcg_id;
        }

        public void setEfpcd_efpcg_id(int efpcd_efpcg_id) {
            this.efpcd_efpcg_id = efpcd_efpcg_id;
        }

        public int getEfpcd_order() {
            return efpcd_order;
        }

        public void setEfpcd_order(int efpcd_order) {
            this.efpcd_order = efpcd_order;
        }

        public String getEfpcg_goods_name() {
            return efpcg_goods_name;
        }

        public void setEfpcg_goods_name(String efpcg_goods_name) {
            this.efpcg_goods_name = efpcg_goods_name;
        }

        public Double getEfpcg_goods_price() {
            return efpcg_goods_price;
        }

        public void setEfpcg_goods_price(Double efpcg_goods_price) {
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

        public int getCount() {
            return count;
        }

        /**
         * Like the package's setCount, this stores any int without a range check.
         */
        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Unlike CustomBean, this wraps the price in single quotes: price 3.0 with count 0 gives
         * GoodsListBean{efpcg_goods_price='3.0', count=0}.
         */
        @Override
        public String toString() {
            return "GoodsListBean{" +
                    "efpcg_goods_price='" + efpcg_goods_price + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
