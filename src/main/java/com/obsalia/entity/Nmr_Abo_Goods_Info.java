/*
 * Holds one item's image address, bean sum, goods name and exchange count, all as unchecked
 * strings in get/set pairs. Callers parse the numeric ones.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Abo_Goods_Info extends BaseFeed{

    private String abImgAddr;
    /**
     * abImgAddr, abgBeansSum and abgGoodsName share names and the String type with Nmr_Bean
     * fields. The classes are unrelated, so moving data between them means copying field by field.
     */
    private String abgBeansSum;
    private String abgGoodsName;
    /**
     * The count is text, so "12" must be parsed before it is compared with a number.
     */
    private String exchangeNum;

    public String getAbImgAddr() {
        return abImgAddr;
    }

    public void setAbImgAddr(String abImgAddr) {
        this.abImgAddr = abImgAddr;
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

    public String getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(String exchangeNum) {
        this.exchangeNum = exchangeNum;
    }
}
