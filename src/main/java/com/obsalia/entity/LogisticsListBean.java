/*
 * Reply holding the parcels of one order, each with its record id, express company code and name,
 * waybill numbers and goods image. The outer class and DataBean are both serializable, so the
 * whole reply can be passed as an extra.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 物流列表: one entry per parcel of an order. Passed to LogisticsListActivity as the Serializable
 * extra "logistics".
 */
public class LogisticsListBean extends BaseFeed {
    /**
     * May be null when the reply has no parcels.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Identifies this parcel's record.
         */
        private String rec_id;
        /**
         * The express company code, stored next to its display name.
         */
        private String eCode;
        private String expressName;
        /**
         * One or more waybill numbers; several are joined with commas.
         */
        private String expressNo;
        private String goodsImg;

        public String getRec_id() {
            return rec_id;
        }

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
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

        /**
         * For example, "A1,B2" splits on the comma into two waybill numbers.
         */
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
}
