/*
 * Holds one gift package entry: name, prices, stock counts, image, colour, store and goods ids,
 * validity times, a delete flag, and two further egco-prefixed fields. It implements Serializable
 * but does not extend BaseFeed, and it is the element type of GiftListBean's list. Every accessor
 * stores or returns its field directly, without conversion.
 */
package com.obsalia.entity;

import java.io.Serializable;

public class GiftAgentListItem implements Serializable {
    /*
    egc_id	Int	Y	礼包id
    egc_name	String	Y	礼包名称
    egc_price	String	Y	礼包价格
    egc_total_num	String	Y	总数
    egc_img	String	Y	图片
    egc_color	String	Y	顔色（注意为空数据的情况）
    egc_rest_num	String	Y	剩余礼包数量
    egc_already_num	String	Y	已抢礼包数量
    egc_agent_limit_num	Int	Y	代理商限购手机
    egc_agent_price	String	Y	代理商售价
    egc_store_id	String	Y	代理商的门店id
     */

    private String egc_id;
    private String egc_name;
    private String egc_price;
    private String egc_total_num;
    private String egc_img;
    /**
     * Colour is passed through as given, so code that parses it must guard against null and empty
     * text itself.
     */
    private String egc_color;
    private String egc_rest_num;
    private String egc_already_num;
    /**
     * goods id, validity times and the delete flag are not in the table above. They follow the
     * same String convention and are only stored and returned.
     */
    private String egc_goods_id;
    private String egc_store_id;
    /**
     * The validity start and end are Strings, so comparing them as times requires parsing, and
     * nothing here checks that start comes before end.
     */
    private String egc_effect_start_time;
    private String egc_effect_end_time;
    private String egc_is_del;

    /**
     * The table lists the limit as Int, but here it is held as a String like every other field.
     */
    private String egc_agent_limit_num;//代理商限购手机
    private String egc_agent_price;//代理商售价

    /**
     * These two fields use prefixes other than egc_, lie outside the table, and are plain
     * pass-through values.
     */
    private String egcoc_buy_num;
    private String egco_egck_id;

    public String getEgc_id() {
        return egc_id;
    }

    public void setEgc_id(String egc_id) {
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

    public String getEgc_total_num() {
        return egc_total_num;
    }

    public void setEgc_total_num(String egc_total_num) {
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

    public String getEgc_rest_num() {
        return egc_rest_num;
    }

    public void setEgc_rest_num(String egc_rest_num) {
        this.egc_rest_num = egc_rest_num;
    }

    public String getEgc_already_num() {
        return egc_already_num;
    }

    public void setEgc_already_num(String egc_already_num) {
        this.egc_already_num = egc_already_num;
    }

    public String getEgc_goods_id() {
        return egc_goods_id;
    }

    public void setEgc_goods_id(String egc_goods_id) {
        this.egc_goods_id = egc_goods_id;
    }

    public String getEgc_store_id() {
        return egc_store_id;
    }

    public void setEgc_store_id(String egc_store_id) {
        this.egc_store_id = egc_store_id;
    }

    public String getEgc_effect_start_time() {
        return egc_effect_start_time;
    }

    public void setEgc_effect_start_time(String egc_effect_start_time) {
        this.egc_effect_start_time = egc_effect_start_time;
    }

    public String getEgc_effect_end_time() {
        return egc_effect_end_time;
    }

    public void setEgc_effect_end_time(String egc_effect_end_time) {
        this.egc_effect_end_time = egc_effect_end_time;
    }

    public String getEgc_is_del() {
        return egc_is_del;
    }

    public void setEgc_is_del(String egc_is_del) {
        this.egc_is_del = egc_is_del;
    }

    public String getEgc_agent_limit_num() {
        return egc_agent_limit_num;
    }

    public void setEgc_agent_limit_num(String egc_agent_limit_num) {
        this.egc_agent_limit_num = egc_agent_limit_num;
    }

    public String getEgc_agent_price() {
        return egc_agent_price;
    }

    public void setEgc_agent_price(String egc_agent_price) {
        this.egc_agent_price = egc_agent_price;
    }

    public String getEgcoc_buy_num() {
        return egcoc_buy_num;
    }

    public void setEgcoc_buy_num(String egcoc_buy_num) {
        this.egcoc_buy_num = egcoc_buy_num;
    }

    public String getEgco_egck_id() {
        return egco_egck_id;
    }

    public void setEgco_egck_id(String egco_egck_id) {
        this.egco_egck_id = egco_egck_id;
    }
}
