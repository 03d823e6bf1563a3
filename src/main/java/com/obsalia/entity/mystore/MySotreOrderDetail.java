/*
 * Holds the detail of one store income record: its state, amount and type, the buyer and goods,
 * the order's create, pay and finish times and its state, the express entries, and the trade type
 * and paid amount. Every value is a string as received, so amounts and times are neither parsed
 * nor checked here. ExpressInfo holds one delivery entry, with field and accessor names in
 * snake_case.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺收益明细详情.
 */
public class MySotreOrderDetail extends BaseFeed {
    /**
     * recordState, recordAmount and recordType describe the income entry itself, while orderState
     * and the three times describe the order behind it.
     */
    private String recordState; // 账单状态
    private String recordAmount; // 收益金额
    private String recordType; // 账单类型
    private String buyer;
    private String goodsName;
    private String createTime;
    private String payTime;
    private String finishTime;
    private String orderState;
    /**
     * A list, so one record can carry several delivery entries, each pairing a goods image with
     * express codes and a name.
     */
    private List<ExpressInfo> expressInfo; // 快递公司，快递单号
    private String refundDesc; // 卖家部分收益
    /**
     * Held as text, so the buy codes must be compared as strings: "1300" matches, but a number
     * would not.
     */
    private String trJylx; // 交易类型, "1300"/"1301" are buys
    /**
     * Kept apart from recordAmount: this field holds what was paid, while recordAmount holds what
     * the store earned, so the two can differ.
     */
    private String prize; // 支付金额
    private String his_memberid;

    public String getRecordState() {
        return recordState;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    public String getRecordAmount() {
        return recordAmount;
    }

    public void setRecordAmount(String recordAmount) {
        this.recordAmount = recordAmount;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<ExpressInfo> getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(List<ExpressInfo> expressInfo) {
        this.expressInfo = expressInfo;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getTrJylx() {
        return trJylx;
    }

    public void setTrJylx(String trJylx) {
        this.trJylx = trJylx;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getHis_memberid() {
        return his_memberid;
    }

    public void setHis_memberid(String his_memberid) {
        this.his_memberid = his_memberid;
    }

    /**
     * One delivery entry: a goods image plus express_code, e_name and e_code, all kept as received
     * strings.
     */
    public static class ExpressInfo implements Serializable {
        private String goods_image;
        private String express_code;
        private String e_name;
        private String e_code;

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getExpress_code() {
            return express_code;
        }

        public void setExpress_code(String express_code) {
            this.express_code = express_code;
        }

        public String getE_name() {
            return e_name;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }
    }
}
