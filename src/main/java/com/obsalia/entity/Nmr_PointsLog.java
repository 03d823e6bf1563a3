package com.obsalia.entity;

import java.io.Serializable;

/**
 * One change of the magic beans. Entries are equal when desc, time and points are,
 * so a page that comes again is not listed twice.
 */
public class Nmr_PointsLog implements Serializable {
    private String plDesc;
    private long plAddtime;
    private Integer plPoints;

    public String getPlDesc() {
        return plDesc;
    }

    public void setPlDesc(String plDesc) {
        this.plDesc = plDesc;
    }

    public long getPlAddtime() {
        return plAddtime;
    }

    public void setPlAddtime(long plAddtime) {
        this.plAddtime = plAddtime;
    }

    public Integer getPlPoints() {
        return plPoints;
    }

    public void setPlPoints(Integer plPoints) {
        this.plPoints = plPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Nmr_PointsLog)) return false;
        Nmr_PointsLog that = (Nmr_PointsLog) o;
        return plAddtime == that.plAddtime
                && (plDesc == null ? that.plDesc == null : plDesc.equals(that.plDesc))
                && (plPoints == null ? that.plPoints == null : plPoints.equals(that.plPoints));
    }

    @Override
    public int hashCode() {
        return (int) (plAddtime ^ (plAddtime >>> 32));
    }
}
