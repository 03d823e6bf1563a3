/*
 * Wraps a list of GiftInfo entries on top of BaseFeed, each entry holding egc_ fields for name,
 * price, image, colour, three counts, goods and store ids, an effective time window and a delete
 * flag, plus a purchased count. All methods only store or return a field, and the list passed to
 * setGiftCards is kept by reference. GiftInfo is a static nested Serializable class, so its
 * entries carry no reference to the wrapper.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class Bc_ActivieCard extends BaseFeed {


    /**
     * Null until setGiftCards is called; an empty list and null are distinct states that callers
     * must handle separately.
     */
    private List<GiftInfo> giftCards;

    public List<GiftInfo> getGiftCards() {
        return giftCards;
    }

    public void setGiftCards(List<GiftInfo> giftCards) {
        this.giftCards = giftCards;
    }


    public static class GiftInfo  implements Serializable{

        /**
         * Boxed Long id that is null when never set; compare with equals, since == on Long only
         * matches cached or identical objects.
         */
        private Long egc_id;

        private String egc_name;

        private String egc_price;

        /**
         * The total, rest and already counts are primitive ints that default to 0 and are never
         * reconciled here, so a total of 10 with a rest of 3 does not force already to 7.
         */
        private int egc_total_num;

        private String egc_img;

        private String egc_color;

        private int egc_rest_num;

        private int egc_already_num;

        /**
         * Integer, while egc_store_id is a Long; the two ids differ in width and either may be
         * null.
         */
        private Integer egc_goods_id;

        private Long  egc_store_id;

        /**
         * Start and end of the effective window are boxed Longs; nothing checks that start comes
         * before end, and either may be null.
         */
        private Long  egc_effect_start_time;

        private Long  egc_effect_end_time;

        private String  egc_is_del;

        /**
         * Purchased count kept as a String, not an int like the other counts, so numeric use needs
         * parsing.
         */
        private String egcoc_buy_num;

        public String getEgcoc_buy_num() {
            return egcoc_buy_num;
        }

        public void setEgcoc_buy_num(String egcoc_buy_num) {
            this.egcoc_buy_num = egcoc_buy_num;
        }

        public Long getEgc_id() {
            return egc_id;
        }

        public void setEgc_id(Long egc_id) {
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

        public int getEgc_total_num() {
            return egc_total_num;
        }

        public void setEgc_total_num(int egc_total_num) {
            this.egc_total_num = egc_total_num;
        }

        public String getEgc_img() {
            return egc_img;
        }

        public void setEgc_img(String egc_img) {
            this.egc_img = egc_img;
        }

        public String getEgc_color() {
            return egc_color;
        }

        public void setEgc_color(String egc_color) {
            this.egc_color = egc_color;
        }

        public int getEgc_rest_num() {
            return egc_rest_num;
        }

        public void setEgc_rest_num(int egc_rest_num) {
            this.egc_rest_num = egc_rest_num;
        }

        public int getEgc_already_num() {
            return egc_already_num;
        }

        public void setEgc_already_num(int egc_already_num) {
            this.egc_already_num = egc_already_num;
        }

        public Integer getEgc_goods_id() {
            return egc_goods_id;
        }

        public void setEgc_goods_id(Integer egc_goods_id) {
            this.egc_goods_id = egc_goods_id;
        }

        public Long getEgc_store_id() {
            return egc_store_id;
        }

        public void setEgc_store_id(Long egc_store_id) {
            this.egc_store_id = egc_store_id;
        }

        public Long getEgc_effect_start_time() {
            return egc_effect_start_time;
        }

        public void setEgc_effect_start_time(Long egc_effect_start_time) {
            this.egc_effect_start_time = egc_effect_start_time;
        }

        public Long getEgc_effect_end_time() {
            return egc_effect_end_time;
        }

        public void setEgc_effect_end_time(Long egc_effect_end_time) {
            this.egc_effect_end_time = egc_effect_end_time;
        }

        public String getEgc_is_del() {
            return egc_is_del;
        }

        public void setEgc_is_del(String egc_is_del) {
            this.egc_is_del = egc_is_del;
        }
    }
}
