/*
 * Plain serializable holder for one goods item linked to a programme: its id, name, image
 * references and price.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 节目关联商品
 */
public class BaseProgramGood implements Serializable {
    private String goods_id;
    private String goods_name;
    /**
     * Image id and image path are separate fields, so either one can be set without the other.
     */
    private String goods_img_id;
    private String img_path;
    /**
     * Kept as the string as received; convert it before doing any arithmetic.
     */
    private String price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img_id() {
        return goods_img_id;
    }

    public void setGoods_img_id(String goods_img_id) {
        this.goods_img_id = goods_img_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
