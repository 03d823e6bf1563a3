/*
 * Reply for the store pickup list: a count string for the tab header and one page of pickup
 * records. Each record carries the goods image, name and quantity, the buyer's name and phone, and
 * the order time, all as strings. message is null when the reply has no records.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 门店自提列表: the count shown on the tabs and one page of pickup records.
 */
public class GroupBuysBean extends BaseFeed {
    /**
     * A string, so parse it before doing arithmetic on the count.
     */
    private String num;
    /**
     * May be null or empty; treat both as no records on this page.
     */
    private List<MessageBean> message;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * One pickup record. Its fields are read only by GroupBuyListViewAdapter.
     */
    public static class MessageBean implements Serializable {
        private String goods_image;
        private String goods_name;
        /**
         * Quantity kept as a string.
         */
        private String goods_num;
        private String member_name;
        private String member_phone;
        /**
         * Passed on as the string received; it is not parsed here.
         */
        private String order_time;

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_phone() {
            return member_phone;
        }

        public void setMember_phone(String member_phone) {
            this.member_phone = member_phone;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

    }
}
