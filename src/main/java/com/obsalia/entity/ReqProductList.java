/*
 * Holds the filter and page of a goods list request as strings ready to send, with one int page
 * counter beside them. The sort options are flag strings, with sort giving the direction, and
 * every field changes only through its own setter.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * The filter of the goods list request. The values start as the reset state of the
 * sort options: no sort flag set, price descending, page 1, no type, brand or name.
 */
public class ReqProductList implements Serializable {
    /**
     * Empty strings, not null, mean no type, brand or name filter, so these values are never null
     * unless a setter passes null.
     */
    private String typeId = "";
    private String brandId = "";
    private String goodsName = "";
    private String goodsSalenum = "0"; // "1" 按销量
    private String goodsPrice = "0"; // "1" 按价格
    private String sort = "desc";
    /**
     * Unlike the other flags, newGoods starts as the empty string rather than "0".
     */
    private String newGoods = ""; // "1" 新品
    private String evaluationCount = "0"; // "1" 按评价
    private String goodsClick = "0"; // "1" 按人气
    /**
     * pageNow and id both start at page 1 but are separate fields: setPageNow does not change id
     * and setId does not change pageNow, so moving to page 2 means setting pageNow to 2 and id to
     * "2".
     */
    private int pageNow = 1;
    private String id = "1"; // the page number sent to the server

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSalenum() {
        return goodsSalenum;
    }

    public void setGoodsSalenum(String goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(String newGoods) {
        this.newGoods = newGoods;
    }

    public String getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(String evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public String getGoodsClick() {
        return goodsClick;
    }

    public void setGoodsClick(String goodsClick) {
        this.goodsClick = goodsClick;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
