/*
 * Holds a goods card as five strings: the store, name, price, spec and image of one goods. The
 * empty constructor leaves every field null. The five-argument constructor assigns them in
 * parameter order, so callers must keep that order, because the compiler cannot tell two swapped
 * strings apart.
 */
package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * The goods card sent as a type-5 chat message; its JSON is the message text.
 */
public class GoodsMessage implements Serializable {
    private String storeId;
    private String goodsName;
    /**
     * The price is kept as text; nothing here parses, rounds or formats it.
     */
    private String price;
    private String spec;
    private String goodsImage;

    public GoodsMessage() {
    }

    public GoodsMessage(String storeId, String goodsName, String price, String spec, String goodsImage) {
        this.storeId = storeId;
        this.goodsName = goodsName;
        this.price = price;
        this.spec = spec;
        this.goodsImage = goodsImage;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
}
