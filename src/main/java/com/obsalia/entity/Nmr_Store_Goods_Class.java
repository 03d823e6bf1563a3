/*
 * Carries one store goods category: an Integer id that may be null, a name, and an int goods count
 * that defaults to 0.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 店铺商品分类 with its goods count.
 */
public class Nmr_Store_Goods_Class implements Serializable {
    private Integer stcId;
    private String stcName;
    private int num;

    public Integer getStcId() {
        return stcId;
    }

    public void setStcId(Integer stcId) {
        this.stcId = stcId;
    }

    public String getStcName() {
        return stcName;
    }

    public void setStcName(String stcName) {
        this.stcName = stcName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
