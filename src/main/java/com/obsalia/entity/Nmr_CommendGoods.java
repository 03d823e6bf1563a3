/*
 * Wraps a single GoodsBean, whose fields carry ids, states, location values, an image string and
 * two long timestamps. The outer class only stores and returns the bean. GoodsBean itself is a
 * static nested class that does not extend BaseFeed, so it can be created without an outer
 * instance.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 推荐商品
 */
public class Nmr_CommendGoods extends BaseFeed{


    /**
     * Null until setGoods is called, so callers reading fields through getGoods() need a null
     * check first.
     */
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    /**
     * Ids here are primitive ints, unlike the String ids in the neighbouring entities, so an unset
     * id reads as 0 and cannot be told apart from a real 0.
     */
    public static class GoodsBean {

        private int city_id;
        private int apply_state;
        private String goods_effectimage;
        private int homestate_id;
        private int province_id;
        /**
         * audit_date and replay_date are longs that default to 0 when not set; no member formats
         * or compares them.
         */
        private long audit_date;
        private int goods_id;
        private int store_id;
        private String cityname;
        private long replay_date;

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getApply_state() {
            return apply_state;
        }

        public void setApply_state(int apply_state) {
            this.apply_state = apply_state;
        }

        public String getGoods_effectimage() {
            return goods_effectimage;
        }

        public void setGoods_effectimage(String goods_effectimage) {
            this.goods_effectimage = goods_effectimage;
        }

        public int getHomestate_id() {
            return homestate_id;
        }

        public void setHomestate_id(int homestate_id) {
            this.homestate_id = homestate_id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public long getAudit_date() {
            return audit_date;
        }

        public void setAudit_date(long audit_date) {
            this.audit_date = audit_date;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public long getReplay_date() {
            return replay_date;
        }

        public void setReplay_date(long replay_date) {
            this.replay_date = replay_date;
        }
    }
}
