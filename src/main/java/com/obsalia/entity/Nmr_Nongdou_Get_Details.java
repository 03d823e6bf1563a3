/*
 * Holds the details of one order: prices, goods, shipping and receiver data, the order number and
 * trading time. Most accessors only store and return, but setAboGoodsInfo also parses its JSON
 * text with fastjson into nmrAboGoodsInfo. A separate setter can overwrite that parsed object, so
 * whichever of the two setters runs last decides what getNmrAboGoodsInfo returns.
 */
package com.obsalia.entity;

import com.alibaba.fastjson.JSON;
import com.obsalia.base.BaseFeed;

public class Nmr_Nongdou_Get_Details extends BaseFeed {
    private String goodsFreight;      // 运费
    private String actualPayment;     // 核实付账
    private String abgOriginalPrice;  // 商品价格
    private String aboGoodsInfo;     // 商品信息描述
    /**
     * Derived from aboGoodsInfo when that setter runs; it can also be set directly, and then it
     * need not match the raw text.
     */
    private Nmr_Abo_Goods_Info nmrAboGoodsInfo;

    private String eCode;             // 快递编号
    private String aboExpressNum;     // 快递单号
    private String eName;             // 快递名称

    private String abriReceiveAddr;   // 收货地址
    private String abriReceiveName;   // 收货姓名
    private String abriReceivePhone;  // 收货电话

    private String aboOrderSn;        // 订单号

    /**
     * A primitive long, so an order with no time set reads as 0 rather than null.
     */
    private long aboTradingTime;      // 下单时间

    public String getGoodsFreight() {
        return goodsFreight;
    }

    public void setGoodsFreight(String goodsFreight) {
        this.goodsFreight = goodsFreight;
    }

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public String getAbgOriginalPrice() {
        return abgOriginalPrice;
    }

    public void setAbgOriginalPrice(String abgOriginalPrice) {
        this.abgOriginalPrice = abgOriginalPrice;
    }

    public String getAboGoodsInfo() {
        return aboGoodsInfo;
    }

    public void setAboGoodsInfo(String aboGoodsInfo) {
        this.aboGoodsInfo = aboGoodsInfo;

        // The raw text is stored before parsing, so it survives even if parsing throws; on a
        // failure the stack trace is printed, the exception is swallowed and nmrAboGoodsInfo keeps
        // whatever value it had before.
        try {
            nmrAboGoodsInfo = JSON.parseObject(aboGoodsInfo, Nmr_Abo_Goods_Info.class);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public Nmr_Abo_Goods_Info getNmrAboGoodsInfo() {
        return nmrAboGoodsInfo;
    }

    public void setNmrAboGoodsInfo(Nmr_Abo_Goods_Info nmrAboGoodsInfo) {
        this.nmrAboGoodsInfo = nmrAboGoodsInfo;
    }

    /**
     * The lower-case e after get and set matches the field name; under JavaBeans naming a getter
     * named getECode would derive the property ECode instead of eCode.
     */
    public String geteCode() {
        return eCode;
    }

    public void seteCode(String eCode) {
        this.eCode = eCode;
    }

    public String getAboExpressNum() {
        return aboExpressNum;
    }

    public void setAboExpressNum(String aboExpressNum) {
        this.aboExpressNum = aboExpressNum;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public long getAboTradingTime() {
        return aboTradingTime;
    }

    public void setAboTradingTime(long aboTradingTime) {
        this.aboTradingTime = aboTradingTime;
    }

    public String getAbriReceiveAddr() {
        return abriReceiveAddr;
    }

    public void setAbriReceiveAddr(String abriReceiveAddr) {
        this.abriReceiveAddr = abriReceiveAddr;
    }

    public String getAbriReceiveName() {
        return abriReceiveName;
    }

    public void setAbriReceiveName(String abriReceiveName) {
        this.abriReceiveName = abriReceiveName;
    }

    public String getAbriReceivePhone() {
        return abriReceivePhone;
    }

    public void setAbriReceivePhone(String abriReceivePhone) {
        this.abriReceivePhone = abriReceivePhone;
    }

    public String getAboOrderSn() {
        return aboOrderSn;
    }

    public void setAboOrderSn(String aboOrderSn) {
        this.aboOrderSn = aboOrderSn;
    }
}
