/*
 * Holds one page of black card goods as a list of ListBean entries, each with image, name, price
 * and id strings. ListBean's equals and hashCode use goodsId alone, so contains checks treat two
 * entries with one id as the same goods.
 */
package com.obsalia.entity.main_page;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 黑卡专区商品列表, 12 per page.
 */
public class BlackCardProductList extends BaseFeed {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods of the black card area. Two entries are the same goods when their goodsId
     * matches, so a page that comes again is not added twice.
     */
    public static class ListBean implements Serializable {
        private String goodsImage;
        private String goodsName;
        private String goodsPrice;

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean that = (ListBean) o;
            // An entry with a null goodsId equals no other entry, not even another null-id entry;
            // it equals only itself through the identity check. Example: ids "12" and "12" are
            // equal, but null and null are not, so entries without an id are never merged.
            return goodsId != null && goodsId.equals(that.goodsId);
        }

        @Override
        public int hashCode() {
            // A null goodsId hashes to 0. Equal ids give equal String hashes, which keeps the hash
            // consistent with equals.
            return goodsId == null ? 0 : goodsId.hashCode();
        }
    }
}
