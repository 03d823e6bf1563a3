/*
 * Wraps a single list of Nmr_Model_Order_Goods_item in a BaseFeed. The getter hands back the
 * stored list itself, or null until the setter runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_ModelOrderGoods extends BaseFeed {

    private List<Nmr_Model_Order_Goods_item> modelOrderGoods;

    public List<Nmr_Model_Order_Goods_item> getModelOrderGoods() {
        return modelOrderGoods;
    }

    public void setModelOrderGoods(List<Nmr_Model_Order_Goods_item> modelOrderGoods) {
        this.modelOrderGoods = modelOrderGoods;
    }
}
