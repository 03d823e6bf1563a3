/*
 * Holds the reply to an order confirmation: total price, pay type, an order parent number, timing
 * text, a red-packet count, share data and a payment id. It extends BaseFeed and also declares
 * Serializable. Serializing it with share non-null also requires the RedPocketsShare it holds to
 * be serializable. The only logic beyond accessors is a toString for logging.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;
import com.obsalia.entity.mystore.RedPocketsShare;

import java.io.Serializable;

public class Nmr_OrderConfirmResponse extends BaseFeed implements Serializable {
    private String totalPrice;
    private String payType; //类型
    private String zhye;
    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private int from;
    private String orderParentSn;  //支付提交的字段
    private String orderType;
    private String tipInfo, cancelTime; //订单时间处理
    private RedPocketsShare share;
    private String redNumber;
    private String dpp_id; // 支付提交的字段

    /**
     * Explicit no-argument constructor; since no other constructor is declared, removing it would
     * leave an equivalent implicit one, but adding another constructor would then drop it.
     */
    public Nmr_OrderConfirmResponse() {
    }

    public String getDpp_id() {
        return dpp_id;
    }

    public void setDpp_id(String dpp_id) {
        this.dpp_id = dpp_id;
    }

    public RedPocketsShare getShare() {
        return share;
    }

    public void setShare(RedPocketsShare share) {
        this.share = share;
    }

    public String getRedNumber() {
        return redNumber;
    }

    public void setRedNumber(String redNumber) {
        this.redNumber = redNumber;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getZhye() {
        return zhye;
    }

    public void setZhye(String zhye) {
        this.zhye = zhye;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderParentSn() {
        return orderParentSn;
    }

    public void setOrderParentSn(String orderParentSn) {
        this.orderParentSn = orderParentSn;
    }

    /**
     * Builds a one-line dump by plain concatenation, so null fields print as the word null and
     * share prints through its own toString; dpp_id is not included, so it never appears in this
     * text.
     */
    @Override
    public String toString() {
        return "Nmr_OrderConfirmResponse{" +
                "totalPrice='" + totalPrice + '\'' +
                ", orderParentSn='" + orderParentSn + '\'' +
                ", payType='" + payType + '\'' +
                ", zhye='" + zhye + '\'' +
                ", from=" + from +
                ", orderType='" + orderType + '\'' +
                ", tipInfo='" + tipInfo + '\'' +
                ", cancelTime='" + cancelTime + '\'' +
                ", share=" + share +
                ", redNumber='" + redNumber + '\'' +
                '}';
    }
}
