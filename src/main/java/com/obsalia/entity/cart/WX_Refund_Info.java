/*
 * Carries fourteen String fields about one goods item and its refund: the item's id, name, image,
 * price and gg_code, plus several reason texts, a receive state and several time values. Each
 * field has one getter and one setter that read or write it directly, with no parsing, validation
 * or link between fields. Anything beyond these fields comes from BaseFeed.
 */
package com.obsalia.entity.cart;

import com.obsalia.base.BaseFeed;

public class WX_Refund_Info extends BaseFeed {
    private String goodsId;
    private String goodsImage;
    private String goodsName;
    private String gg_code;
    private String goodsPrice;
    /**
     * The time fields are kept as text in whatever format was stored; nothing here converts or
     * compares them, or requires that later steps carry later times.
     */
    private String gr_seller_agree_refund_time;
    /**
     * Each reason field is independent; setting one neither clears nor updates the others, so
     * several may be non-null at once.
     */
    private String gr_plat_refund_reason;
    private String gr_seller_refuse_refund_time;
    private String gr_apply_refund_time;
    private String gr_apply_refund_reason;
    private String gr_refund_failure_time;
    /**
     * gr_receive_state is a String rather than a number or enum, so state checks must compare text
     * and treat null as unset.
     */
    private String gr_receive_state;
    private String gr_seller_refund_reason;
    private String gr_refund_success_time;

    /**
     * The accessors do not follow field order, but each touches only its own field, so reordering
     * them changes nothing.
     */
    public String getGr_apply_refund_reason() {
        return gr_apply_refund_reason;
    }

    public void setGr_apply_refund_reason(String gr_apply_refund_reason) {
        this.gr_apply_refund_reason = gr_apply_refund_reason;
    }

    public String getGg_code() {
        return gg_code;
    }

    public void setGg_code(String gg_code) {
        this.gg_code = gg_code;
    }

    public String getGr_refund_success_time() {
        return gr_refund_success_time;
    }

    public void setGr_refund_success_time(String gr_refund_success_time) {
        this.gr_refund_success_time = gr_refund_success_time;
    }

    public String getGr_seller_refuse_refund_time() {
        return gr_seller_refuse_refund_time;
    }

    public void setGr_seller_refuse_refund_time(String gr_seller_refuse_refund_time) {
        this.gr_seller_refuse_refund_time = gr_seller_refuse_refund_time;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGr_plat_refund_reason() {
        return gr_plat_refund_reason;
    }

    public void setGr_plat_refund_reason(String gr_plat_refund_reason) {
        this.gr_plat_refund_reason = gr_plat_refund_reason;
    }

    public String getGr_refund_failure_time() {
        return gr_refund_failure_time;
    }

    public void setGr_refund_failure_time(String gr_refund_failure_time) {
        this.gr_refund_failure_time = gr_refund_failure_time;
    }

    public String getGr_seller_refund_reason() {
        return gr_seller_refund_reason;
    }

    public void setGr_seller_refund_reason(String gr_seller_refund_reason) {
        this.gr_seller_refund_reason = gr_seller_refund_reason;
    }

    public String getGr_receive_state() {
        return gr_receive_state;
    }

    public void setGr_receive_state(String gr_receive_state) {
        this.gr_receive_state = gr_receive_state;
    }

    /**
     * The price stays as text; callers must parse it before doing arithmetic and handle null when
     * it was never set.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGr_seller_agree_refund_time() {
        return gr_seller_agree_refund_time;
    }

    public void setGr_seller_agree_refund_time(String gr_seller_agree_refund_time) {
        this.gr_seller_agree_refund_time = gr_seller_agree_refund_time;
    }

    public String getGr_apply_refund_time() {
        return gr_apply_refund_time;
    }

    public void setGr_apply_refund_time(String gr_apply_refund_time) {
        this.gr_apply_refund_time = gr_apply_refund_time;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
