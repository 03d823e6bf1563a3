/*
 * Holds one parcel's delivery details for an ecology farm order: a LogisticsBean with company,
 * number and image, and a list of ExpressInfoBean steps. Each step is only time strings and text;
 * the class keeps the list in the order it was given and sorts nothing.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 生态农场订单物流: the parcel and its tracking steps.
 */
public class EcologylogisticsBean extends BaseFeed {
    private LogisticsBean logistics;
    private List<ExpressInfoBean> expressInfo;

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public void setLogistics(LogisticsBean logistics) {
        this.logistics = logistics;
    }

    public List<ExpressInfoBean> getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(List<ExpressInfoBean> expressInfo) {
        this.expressInfo = expressInfo;
    }

    public static class LogisticsBean implements Serializable {
        private String eId;
        private String eCode;
        private String expressName; // 快递公司
        private String expressNo; // 快递单号
        private String goodsImg;

        /**
         * The accessor for the field eId is getEId, which JavaBeans rules read as property "EId"
         * because its first two letters are capitals, so tools that map by field and tools that
         * map by property see different names; the same holds for eCode and getECode.
         */
        public String getEId() {
            return eId;
        }

        public void setEId(String eId) {
            this.eId = eId;
        }

        public String getECode() {
            return eCode;
        }

        public void setECode(String eCode) {
            this.eCode = eCode;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }
    }

    /**
     * One tracking step.
     */
    public static class ExpressInfoBean implements Serializable {
        /**
         * time and ftime are both kept as plain strings; no parsing or comparison happens here, so
         * ordering steps by time is left to the caller.
         */
        private String time;
        private String ftime;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
