/*
 * Holds the details of one points goods item as a BaseFeed subtype: mostly String fields, plus a
 * boxed Integer and a url. Each field is exposed through a plain getter and setter, with no
 * parsing or validation.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Points_goods_det extends  BaseFeed {

    private String abImgAddr;
    /**
     * The price and the sums below are kept as Strings, so any arithmetic or comparison needs
     * parsing by the caller, and a non-numeric value is stored exactly as given.
     */
    private String abgOriginalPrice;
    private String abgBeansGoodsId;
    private String abgDetail;
    private String abgBeansSum;
    private String abgGoodsName;
    private String abgLimitSum;
    /**
     * Boxed Integer, so it reads as null until set; unboxing it to int while it is null throws a
     * NullPointerException.
     */
    private Integer whetherCan;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWhetherCan() {
        return whetherCan;
    }

    public void setWhetherCan(Integer whetherCan) {
        this.whetherCan = whetherCan;
    }

    public String getAbImgAddr() {
        return abImgAddr;
    }

    public void setAbImgAddr(String abImgAddr) {
        this.abImgAddr = abImgAddr;
    }

    public String getAbgOriginalPrice() {
        return abgOriginalPrice;
    }

    public void setAbgOriginalPrice(String abgOriginalPrice) {
        this.abgOriginalPrice = abgOriginalPrice;
    }

    public String getAbgBeansGoodsId() {
        return abgBeansGoodsId;
    }

    public void setAbgBeansGoodsId(String abgBeansGoodsId) {
        this.abgBeansGoodsId = abgBeansGoodsId;
    }

    public String getAbgDetail() {
        return abgDetail;
    }

    public void setAbgDetail(String abgDetail) {
        this.abgDetail = abgDetail;
    }

    public String getAbgBeansSum() {
        return abgBeansSum;
    }

    public void setAbgBeansSum(String abgBeansSum) {
        this.abgBeansSum = abgBeansSum;
    }

    public String getAbgGoodsName() {
        return abgGoodsName;
    }

    public void setAbgGoodsName(String abgGoodsName) {
        this.abgGoodsName = abgGoodsName;
    }

    public String getAbgLimitSum() {
        return abgLimitSum;
    }

    public void setAbgLimitSum(String abgLimitSum) {
        this.abgLimitSum = abgLimitSum;
    }
}
