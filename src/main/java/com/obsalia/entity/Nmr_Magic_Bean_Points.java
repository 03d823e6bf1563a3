/*
 * Reply carrying an int point count; if it is never set, getPoints returns 0.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 签收订单后得到的魔豆数.
 */
public class Nmr_Magic_Bean_Points extends BaseFeed {
    private int points;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
