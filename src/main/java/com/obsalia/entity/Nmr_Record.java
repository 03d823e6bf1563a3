/*
 * Holds one record with an order number, a trading time and goods info. Setting the goods info
 * String also parses it with fastjson into an Nmr_Abo_Goods_Info object. Equality and hashing use
 * only aboOrderSn, so records with the same order number count as duplicates in sets.
 */
package com.obsalia.entity;

import com.alibaba.fastjson.JSON;
import com.obsalia.base.BaseFeed;

public class Nmr_Record extends BaseFeed {
    private String aboOrderSn;
    private long aboTradingTime;
    private String aboGoodsInfo;
    private Nmr_Abo_Goods_Info nmrAboGoodsInfo;

    public Nmr_Abo_Goods_Info getNmrAboGoodsInfo() {
        return nmrAboGoodsInfo;
    }

    public void setNmrAboGoodsInfo(Nmr_Abo_Goods_Info nmrAboGoodsInfo) {
        this.nmrAboGoodsInfo = nmrAboGoodsInfo;
    }

    public String getAboGoodsInfo() {
        return aboGoodsInfo;
    }

    public void setAboGoodsInfo(String aboGoodsInfo) {
        this.aboGoodsInfo = aboGoodsInfo;
        // The raw text is stored before parsing, so it is kept even when parsing fails; on an
        // exception the stack trace is printed and nmrAboGoodsInfo keeps its previous value.
        try {
            nmrAboGoodsInfo = JSON.parseObject(aboGoodsInfo,Nmr_Abo_Goods_Info.class);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public long getAboTradingTime() {
        return aboTradingTime;
    }

    public void setAboTradingTime(long aboTradingTime) {
        this.aboTradingTime = aboTradingTime;
    }

    public String getAboOrderSn() {
        return aboOrderSn;
    }

    public void setAboOrderSn(String aboOrderSn) {
        this.aboOrderSn = aboOrderSn;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_Record that = (Nmr_Record) o;

        // aboOrderSn must be non-null here and in hashCode, or a NullPointerException is thrown.
        // Other fields are ignored, so records that differ only in time or goods are equal.
        return aboOrderSn.equals(that.aboOrderSn);

    }

    @Override
    public int hashCode() {
        return aboOrderSn.hashCode();
    }
}
