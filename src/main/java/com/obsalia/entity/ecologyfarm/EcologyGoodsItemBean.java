/*
 * A flat row of four strings for image, name, price and count, with no link back to its order; it
 * implements Serializable directly and does not extend BaseFeed, so it has none of BaseFeed's
 * inherited members, and price and count stay text.
 */
package com.obsalia.entity.ecologyfarm;

import java.io.Serializable;

/**
 * One goods row of an ecology farm order in the order list.
 */
public class EcologyGoodsItemBean implements Serializable {
    private String imgUrl;
    private String name;
    private String price;
    private String num;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
