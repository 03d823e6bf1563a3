/*
 * Holds one review image reference with its gevalImage, gevalId, goodsId and evaluateId, each a
 * String with a plain getter and setter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_My_Comments_Item_Image extends BaseFeed {
    private String gevalImage;
    private String gevalId;
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Declared among the methods but an ordinary field. It is separate from gevalId, and nothing
     * here ties their values together.
     */
    private String evaluateId;

    public String getGevalId() {
        return gevalId;
    }

    public void setGevalId(String gevalId) {
        this.gevalId = gevalId;
    }

    public String getGevalImage() {
        return gevalImage;
    }

    public void setGevalImage(String gevalImage) {
        this.gevalImage = gevalImage;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }
}
