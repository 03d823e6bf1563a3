/*
 * Holds one detail record in ar, a list of linked goods in goodsList and a list of image strings
 * in ariImgList. The two nested static classes describe the record and each goods row. All members
 * are plain accessors; lists are returned as stored, and each field is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_ArDetail  extends BaseFeed {

    /**
     * A single nested record, so reading ar.getAr_id() while ar is unset throws a
     * NullPointerException.
     */
    private ArBean ar;
    private List<GoodsListBean> goodsList;
    /**
     * Plain strings with no format check.
     */
    private List<String> ariImgList;

    public ArBean getAr() {
        return ar;
    }

    public void setAr(ArBean ar) {
        this.ar = ar;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<String> getAriImgList() {
        return ariImgList;
    }

    public void setAriImgList(List<String> ariImgList) {
        this.ariImgList = ariImgList;
    }

    /**
     * The record's ids and counts are primitive ints. When unset they read as 0, so 0 cannot be
     * told apart from missing. Nmr_ArListDetail holds ar_id as an Integer and agree_num as a
     * String, so moving values between the two needs boxing or parsing.
     */
    public static class ArBean {

        private int ar_id;
        private String ar_title;
        private String ar_desc;
        private String ar_cover_img;
        private String ar_video_path;
        /**
         * agree_num is an int here; no range is enforced, so negative values are stored as given.
         */
        private int agree_num;
        /**
         * is_agree is an int flag with no range check. Any int, not only 0 or 1, is kept.
         */
        private int is_agree;

        public int getAr_id() {
            return ar_id;
        }

        public void setAr_id(int ar_id) {
            this.ar_id = ar_id;
        }

        public String getAr_title() {
            return ar_title;
        }

        public void setAr_title(String ar_title) {
            this.ar_title = ar_title;
        }

        public String getAr_desc() {
            return ar_desc;
        }

        public void setAr_desc(String ar_desc) {
            this.ar_desc = ar_desc;
        }

        public String getAr_cover_img() {
            return ar_cover_img;
        }

        public void setAr_cover_img(String ar_cover_img) {
            this.ar_cover_img = ar_cover_img;
        }

        public String getAr_video_path() {
            return ar_video_path;
        }

        public void setAr_video_path(String ar_video_path) {
            this.ar_video_path = ar_video_path;
        }

        public int getAgree_num() {
            return agree_num;
        }

        public void setAgree_num(int agree_num) {
            this.agree_num = agree_num;
        }

        public int getIs_agree() {
            return is_agree;
        }

        public void setIs_agree(int is_agree) {
            this.is_agree = is_agree;
        }
    }

    /**
     * One goods row. The three ids are ints that read as 0 when unset. arg_ar_id is stored on its
     * own, and no check ties it to ar.getAr_id().
     */
    public static class GoodsListBean {

        private int arg_id;
        private int arg_ar_id;
        private int arg_goods_id;
        private String goods_name;
        private String goods_image;
        /**
         * The price is text while the ids are ints, so the price must be parsed before any
         * arithmetic.
         */
        private String goods_price;

        public int getArg_id() {
            return arg_id;
        }

        public void setArg_id(int arg_id) {
            this.arg_id = arg_id;
        }

        public int getArg_ar_id() {
            return arg_ar_id;
        }

        public void setArg_ar_id(int arg_ar_id) {
            this.arg_ar_id = arg_ar_id;
        }

        public int getArg_goods_id() {
            return arg_goods_id;
        }

        public void setArg_goods_id(int arg_goods_id) {
            this.arg_goods_id = arg_goods_id;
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
    }
}
