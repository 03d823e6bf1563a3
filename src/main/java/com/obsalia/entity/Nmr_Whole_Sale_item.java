/*
 * Describes one wholesale goods row: name, image, origin, unit, minimum order amount, trade volume
 * and a price range given as two strings. Identity rests on goodsId alone in both equals and
 * hashCode, which keeps the two consistent for sets and maps.
 */
package com.obsalia.entity;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * One goods of the big buyer (批发) list. Observable, because a data-bound row shows it. Two items
 * are the same goods when their goodsId matches, so a page that comes again is not listed twice.
 */
public class Nmr_Whole_Sale_item extends BaseObservable implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsImage;
    private String goodsPlace; // 产地
    private String goodsUnit;
    private String wholesaleNumber; // 起批量
    private String volume; // 成交量
    /**
     * The range is two separate strings; nothing here checks that minPrice is not above maxPrice,
     * and both must be parsed before comparing, since string order puts "10" before "9".
     */
    private String minPrice;
    private String maxPrice;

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

    public String getGoodsPlace() {
        return goodsPlace;
    }

    public void setGoodsPlace(String goodsPlace) {
        this.goodsPlace = goodsPlace;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getWholesaleNumber() {
        return wholesaleNumber;
    }

    public void setWholesaleNumber(String wholesaleNumber) {
        this.wholesaleNumber = wholesaleNumber;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; it also keeps an item with a null goodsId equal to itself, which the
        // id test below would deny.
        if (this == o) return true;
        if (!(o instanceof Nmr_Whole_Sale_item)) return false;
        Nmr_Whole_Sale_item that = (Nmr_Whole_Sale_item) o;
        // A null goodsId makes this false, so two distinct items without ids never match; example:
        // ids "A1" and "A1" match, null and null do not.
        return goodsId != null && goodsId.equals(that.goodsId);
    }

    @Override
    public int hashCode() {
        // Hashes goodsId alone so equal items share a hash; every item with a null id hashes to 0.
        return goodsId == null ? 0 : goodsId.hashCode();
    }
}
