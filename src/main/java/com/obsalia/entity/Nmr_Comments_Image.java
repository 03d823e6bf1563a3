/*
 * Holds four String fields, three ids and one image value, each with a plain getter and setter.
 * Nothing is validated, so null or empty values pass through unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 评价截图
 */
public class Nmr_Comments_Image extends BaseFeed{
    /**
     * gevalId and evaluateId are separate fields; setting one never fills the other.
     */
    private String gevalId;

    private String evaluateId;

    private String gevalImage;

    private String goodsId;

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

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

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
