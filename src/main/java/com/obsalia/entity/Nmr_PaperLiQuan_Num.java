/*
 * Carries three paper coupon order counts as strings on top of what BaseFeed holds. Any arithmetic
 * on them needs parsing first, and null or non-numeric values must be handled by the caller.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 纸质礼券订单数: 待付款, 待收货, 已完成.
 */
public class Nmr_PaperLiQuan_Num extends BaseFeed {
    private String waitGoodsNum;
    private String waitGotNum;
    private String finishNum;

    public String getWaitGoodsNum() {
        return waitGoodsNum;
    }

    public void setWaitGoodsNum(String waitGoodsNum) {
        this.waitGoodsNum = waitGoodsNum;
    }

    public String getWaitGotNum() {
        return waitGotNum;
    }

    public void setWaitGotNum(String waitGotNum) {
        this.waitGotNum = waitGotNum;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }
}
