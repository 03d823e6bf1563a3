/*
 * Represents one page of the coupon agent order list: the inherited BaseFeed members plus a list
 * of CouponOrderBean, each carrying order ids, state, the coupon's name and image, price, count
 * and shipping details. list stays null when the reply has no such key, so callers check it before
 * iterating.
 */
package com.obsalia.entity.coupon_agent;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 礼券代理订单列表, one page. AsyncInstance reads this class with Gson, so the field names are
 * the JSON keys.
 */
public class CouponAgentOrderBean extends BaseFeed {
    /**
     * Stored and returned as the same reference; the setter does not copy, so edits to the
     * returned list change this bean.
     */
    private List<CouponOrderBean> list;

    public List<CouponOrderBean> getList() {
        return list;
    }

    public void setList(List<CouponOrderBean> list) {
        this.list = list;
    }

    /**
     * One coupon agent order.
     */
    public static class CouponOrderBean implements Serializable {
        private String order_id;
        private String order_sn;
        /**
         * order_state is a string, so the listed codes match by string equality, as in
         * "20".equals(order_state), not by number; any other value falls outside the four listed
         * states.
         */
        private String order_state; // 10 待付款, 20 备货中, 30 待收货, 40 已完成
        private String egc_name; // 礼券名称
        private String egc_img;
        /**
         * agent_price and num are separate strings; a line total needs both parsed, e.g. "12.50"
         * and "4" give 50.00.
         */
        private String agent_price; // 代理价
        private String num;
        /**
         * The three shipping fields are held as given; this class reads nothing from them and
         * returns null for any that was never set.
         */
        private String egcpo_express_code; // 快递单号
        private String e_name; // 快递公司
        private String e_code;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getEgc_name() {
            return egc_name;
        }

        public void setEgc_name(String egc_name) {
            this.egc_name = egc_name;
        }

        public String getEgc_img() {
            return egc_img;
        }

        public void setEgc_img(String egc_img) {
            this.egc_img = egc_img;
        }

        public String getAgent_price() {
            return agent_price;
        }

        public void setAgent_price(String agent_price) {
            this.agent_price = agent_price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getEgcpo_express_code() {
            return egcpo_express_code;
        }

        public void setEgcpo_express_code(String egcpo_express_code) {
            this.egcpo_express_code = egcpo_express_code;
        }

        public String getE_name() {
            return e_name;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }
    }
}
