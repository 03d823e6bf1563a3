/*
 * Holds one page of bean log entries plus a nongdouList of Nmr_NONGDOU items, on top of what
 * BaseFeed carries. Nmr_PointsLog defines equals on desc, time and points, so entries repeated
 * across pages can be filtered with list checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 魔豆明细, one page, with the bean balance.
 */
public class Nmr_PointsLogList extends BaseFeed {
    private List<Nmr_PointsLog> pointsLogList;
    private List<Nmr_NONGDOU> nongdouList;

    public List<Nmr_PointsLog> getPointsLogList() {
        return pointsLogList;
    }

    public void setPointsLogList(List<Nmr_PointsLog> pointsLogList) {
        this.pointsLogList = pointsLogList;
    }

    public List<Nmr_NONGDOU> getNongdouList() {
        return nongdouList;
    }

    public void setNongdouList(List<Nmr_NONGDOU> nongdouList) {
        this.nongdouList = nongdouList;
    }
}
