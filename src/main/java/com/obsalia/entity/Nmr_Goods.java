/*
 * Models one goods item: an Integer id, name, image, an exact BigDecimal price, descriptive text,
 * a nullable sale count, several string state flags, spec text, a refundable amount and the total
 * page count of its list. It extends BaseFeed and has only plain accessors, so flags and amounts
 * are stored as received and interpreted by callers. The boxed goodsId and goodsSalenum can be
 * null, while totalPage is a primitive that reads 0 when unset.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.math.BigDecimal;

/**
 * 商品
 * goodsPrice is exact (BigDecimal); the state flags are strings: goodsAdminCommend "1" 推荐,
 * is_presell "1" 预售, goodsState "5" 下市, goodsVat "1" 支持开发票.
 */
public class Nmr_Goods extends BaseFeed {
    /**
     * A boxed Integer, so a missing id stays null; unboxing it to int would throw
     * NullPointerException.
     */
    private Integer goodsId;
    private String goodsName;
    private String goodsImage;
    /**
     * BigDecimal keeps decimal prices exact, e.g. 0.10 plus 0.20 is exactly 0.30, a result double
     * arithmetic does not give.
     */
    private BigDecimal goodsPrice;
    private String goodsOtherInfo;
    /**
     * 销量; may be null.
     */
    private Integer goodsSalenum;
    private String goodsAdminCommend;
    private String is_presell;
    private String goodsState;
    private String goodsVat;
    /**
     * 规格
     */
    private String gr_value;
    /**
     * 可退金额
     */
    private String refundAmount;
    /**
     * Total pages of the list this goods came in; lists carry it on every item.
     */
    private int totalPage;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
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

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsOtherInfo() {
        return goodsOtherInfo;
    }

    public void setGoodsOtherInfo(String goodsOtherInfo) {
        this.goodsOtherInfo = goodsOtherInfo;
    }

    public Integer getGoodsSalenum() {
        return goodsSalenum;
    }

    public void setGoodsSalenum(Integer goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public String getGoodsAdminCommend() {
        return goodsAdminCommend;
    }

    public void setGoodsAdminCommend(String goodsAdminCommend) {
        this.goodsAdminCommend = goodsAdminCommend;
    }

    public String getIs_presell() {
        return is_presell;
    }

    public void setIs_presell(String is_presell) {
        this.is_presell = is_presell;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getGoodsVat() {
        return goodsVat;
    }

    public void setGoodsVat(String goodsVat) {
        this.goodsVat = goodsVat;
    }

    public String getGr_value() {
        return gr_value;
    }

    public void setGr_value(String gr_value) {
        this.gr_value = gr_value;
    }

    /**
     * The refundable amount is text, unlike the BigDecimal price, so it has to be parsed before it
     * can be compared with goodsPrice.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
