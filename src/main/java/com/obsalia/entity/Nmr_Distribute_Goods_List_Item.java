/*
 * Represents one goods item in a distribution list. The server fields are all strings: id, name,
 * image, price, commission, state, presell flag, distribution code and recommendation flag. A
 * client-only isChecked selection sits beside them, and since the class is Serializable, that
 * selection travels with the item when it is passed on. Each member is a plain accessor, so the
 * state and flag codes are only stored here and interpreted by whoever reads them.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 分销商品
 */
public class Nmr_Distribute_Goods_List_Item implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * Price and commission are both kept as text, so comparing or summing them needs parsing
     * first.
     */
    private String goodsPrice;
    /**
     * 分销佣金
     */
    private String goods_distribution_money;
    /**
     * "1" 在售; "5" 下市; any other value is off sale too.
     */
    private String goods_state;
    /**
     * "1" 预售
     */
    private String is_presell;
    /**
     * 分销码
     */
    private String d_code;
    /**
     * "1" recommended in my store; "0" or blank not.
     */
    private String d_is_recommend;
    /**
     * Selection in the related-goods picker; not from the server.
     */
    private boolean isChecked;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoods_distribution_money() {
        return goods_distribution_money;
    }

    public void setGoods_distribution_money(String goods_distribution_money) {
        this.goods_distribution_money = goods_distribution_money;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public String getIs_presell() {
        return is_presell;
    }

    public void setIs_presell(String is_presell) {
        this.is_presell = is_presell;
    }

    public String getD_code() {
        return d_code;
    }

    public void setD_code(String d_code) {
        this.d_code = d_code;
    }

    public String getD_is_recommend() {
        return d_is_recommend;
    }

    public void setD_is_recommend(String d_is_recommend) {
        this.d_is_recommend = d_is_recommend;
    }

    /**
     * A primitive boolean, so a new item starts unchecked, unlike Nmr_Car_Store_Goods, where the
     * flag starts true.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
