/*
 * Holds the store id, request type, store category, name filter and page number of one store goods
 * list request; only goodsName and pageNow have starting values.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * The filter of the store goods list request.
 */
public class ReqStoreProductList implements Serializable {
    private String storeId;
    /**
     * requestType has no default and stays null until a caller sets it.
     */
    private String requestType;
    /**
     * Integer, so it is null until set, which is not the same as the -1 used for no category.
     */
    private Integer goodsStcid; // 店铺商品分类, -1 for none
    private String goodsName = "";
    private int pageNow = 1;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Integer getGoodsStcid() {
        return goodsStcid;
    }

    public void setGoodsStcid(Integer goodsStcid) {
        this.goodsStcid = goodsStcid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }
}
