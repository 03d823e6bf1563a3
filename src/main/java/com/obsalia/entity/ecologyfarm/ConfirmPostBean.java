/*
 * Holds a nested structure in which ConfirmPostBean wraps one CustomInfo. CustomInfo has ids, a
 * price, a quantity and a list of GoodsBean entries, each with its own id, price and count. Unlike
 * the other beans, it does not extend BaseFeed. Its String fields start as empty strings rather
 * than null, while customInfo and goodsList start as null; for example, after new CustomInfo(),
 * getBuyNum() returns "" and getGoodsList() returns null.
 */
package com.obsalia.entity.ecologyfarm;

import java.util.List;

public class ConfirmPostBean {

    /**
     * Null until setCustomInfo is called, so getCustomInfo().getBuyNum() on a fresh instance
     * throws NullPointerException.
     */
    private CustomInfo customInfo;


    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    public static class CustomInfo {
        /**
         * The "" defaults keep getters non-null on a fresh object, but a setter given null still
         * stores null.
         */
        private String efpc_id = "";
        private String efpc_efp_id = "";
        private String efpc_limit_price = "";
        /**
         * Quantities and prices are text, so any total needs explicit parsing; nothing here checks
         * that the goodsNum values agree with buyNum.
         */
        private String buyNum = "";
        private List<GoodsBean> goodsList;

        public String getEfpc_id() {
            return efpc_id;
        }

        public void setEfpc_id(String efpc_id) {
            this.efpc_id = efpc_id;
        }

        public String getEfpc_efp_id() {
            return efpc_efp_id;
        }

        public void setEfpc_efp_id(String efpc_efp_id) {
            this.efpc_efp_id = efpc_efp_id;
        }

        public String getEfpc_limit_price() {
            return efpc_limit_price;
        }

        public void setEfpc_limit_price(String efpc_limit_price) {
            this.efpc_limit_price = efpc_limit_price;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        public static class GoodsBean {
            /**
             * These defaults work the same way as in CustomInfo: each getter returns "" until its
             * setter runs.
             */
            private String efpcg_id = "";
            private String efpcg_goods_price = "";
            private String goodsNum = "";

            public String getEfpcg_id() {
                return efpcg_id;
            }

            public void setEfpcg_id(String efpcg_id) {
                this.efpcg_id = efpcg_id;
            }

            public String getEfpcg_goods_price() {
                return efpcg_goods_price;
            }

            public void setEfpcg_goods_price(String efpcg_goods_price) {
                this.efpcg_goods_price = efpcg_goods_price;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(String goodsNum) {
                this.goodsNum = goodsNum;
            }
        }
    }
}
