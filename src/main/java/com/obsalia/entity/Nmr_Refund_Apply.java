/*
 * Holds one page of refundable orders or refund records, each a DataBean with its goods. A
 * DataBean is identified by order_id alone, so repeated pages can be filtered by equals or with a
 * hash set. The two refund state fields, refund_state and refundState, are distinct ints that both
 * default to 0, and is_settlement also defaults to 0 when unset.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 退款申请 or 退款记录, one page.
 */
public class Nmr_Refund_Apply extends BaseFeed {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order. Two entries are the same order when their order_id matches, so a page
     * that comes again is not listed twice.
     */
    public static class DataBean implements Serializable {
        /**
         * A long, so equals compares it with == and hashCode folds its high and low 32 bits
         * together.
         */
        private long order_id;
        private String order_sn;
        private String add_time_desc; // 下单时间
        private int refund_state;
        /**
         * Separate from refund_state above; each is set and read on its own.
         */
        private int refundState; // 4 退款成功, 5 退款失败
        private int is_settlement; // 1 已结算, no refund
        private List<GoodsListBean> goodsList;

        public long getOrder_id() {
            return order_id;
        }

        public void setOrder_id(long order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getAdd_time_desc() {
            return add_time_desc;
        }

        public void setAdd_time_desc(String add_time_desc) {
            this.add_time_desc = add_time_desc;
        }

        public int getRefund_state() {
            return refund_state;
        }

        public void setRefund_state(int refund_state) {
            this.refund_state = refund_state;
        }

        public int getRefundState() {
            return refundState;
        }

        public void setRefundState(int refundState) {
            this.refundState = refundState;
        }

        public int getIs_settlement() {
            return is_settlement;
        }

        public void setIs_settlement(int is_settlement) {
            this.is_settlement = is_settlement;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            // Other fields are ignored, so two entries with order_id 12 but different goods lists
            // are equal.
            return order_id == ((DataBean) o).order_id;
        }

        @Override
        public int hashCode() {
            // Folds the same way as Long.hashCode. For order_id 4294967297 (2^32 + 1), 4294967297
            // ^ 1 = 2^32, whose low 32 bits give 0.
            return (int) (order_id ^ (order_id >>> 32));
        }

        /**
         * Goods of one order. It has no equals of its own, so two instances compare by reference
         * only.
         */
        public static class GoodsListBean implements Serializable {
            private long goods_id;
            private String goods_name;
            private String goods_image;
            private int goods_num;

            public long getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(long goods_id) {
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

            public int getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(int goods_num) {
                this.goods_num = goods_num;
            }
        }
    }
}
