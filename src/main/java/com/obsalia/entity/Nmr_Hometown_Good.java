/*
 * Describes one hometown product by name, extra info, price, id, preview image and owning hometown
 * id, and identifies it only by goodsId in equals and hashCode.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Hometown_Good extends BaseFeed {
    private String goodsName;			//商品名称
    private String goodsOtherInfo;	//商品其他信息
    /**
     * A primitive double, so an unset price reads 0.0 and can't be told apart from a price set to
     * zero.
     */
    private double goodsPrice;		//商品价格
    private String goodsId;
    private String goodsEffectimage;  //商品效果图展示
    private String homestateId;  //家乡id

    public String getGoodsName() {
        return goodsName;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getGoodsOtherInfo() {
        return goodsOtherInfo;
    }
    public void setGoodsOtherInfo(String goodsOtherInfo) {
        this.goodsOtherInfo = goodsOtherInfo;
    }
    public double getGoodsPrice() {
        return goodsPrice;
    }
    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public String getGoodsEffectimage() {
        return goodsEffectimage;
    }
    public void setGoodsEffectimage(String goodsEffectimage) {
        this.goodsEffectimage = goodsEffectimage;
    }
    public String getHomestateId() {
        return homestateId;
    }
    public void setHomestateId(String homestateId) {
        this.homestateId = homestateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        Nmr_Hometown_Good that = (Nmr_Hometown_Good) o;

        // Compares goodsId alone, so two goods with id A1 but different prices compare equal; this
        // object's goodsId is dereferenced directly and must be non-null.
        return goodsId.equals(that.goodsId);

    }

    @Override
    public int hashCode() {
        // Hashes goodsId, matching equals, so goods that are equal by id share a hash.
        return goodsId.hashCode();
    }
}
