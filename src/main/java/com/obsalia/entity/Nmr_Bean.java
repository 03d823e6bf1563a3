/*
 * Holds one item's image address, original price, id, bean sum, name, convertible text and end
 * flag, all as strings. Equality and hashing depend on abgBeansGoodsId alone, so hash-based
 * collections and list lookups treat two beans with the same id as the same item, whatever their
 * other fields hold.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Bean extends BaseFeed {

    private String abImgAddr;
    private String abgOriginalPrice;
    private String abgBeansGoodsId;
    private String abgBeansSum;
    private String abgGoodsName;
    private String abgAlreadyConvertible;
    /**
     * isEnd is text, not a boolean, so callers compare its string value.
     */
    private String isEnd;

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

    public String getAbgAlreadyConvertible() {
        return abgAlreadyConvertible;
    }

    public void setAbgAlreadyConvertible(String abgAlreadyConvertible) {
        this.abgAlreadyConvertible = abgAlreadyConvertible;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * 以 abgBeansGoodsId 判断是否相等
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, without reading any field.
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // Nmr_Bean, even when the two ids match.
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_Bean nmr_bean = (Nmr_Bean) o;
        // abgBeansGoodsId must be set on this object before equals runs, since the call goes
        // through it. A null id on the other object just yields false.
        if(!abgBeansGoodsId.equals(nmr_bean.abgBeansGoodsId)) return false;

        return true;
    }
    @Override
    public int hashCode() {
        // This matches equals. Two beans with id "7" and different names are equal and hash alike,
        // so a HashSet keeps only the first one added. A null id makes this line throw.
        int result = abgBeansGoodsId.hashCode();
        return  result;
    }
}
