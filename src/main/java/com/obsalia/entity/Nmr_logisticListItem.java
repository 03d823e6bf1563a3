/*
 * Holds one time-stamped progress step with null-safe value equality over all three fields and a
 * hash that matches it.
 */
package com.obsalia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One tracking or refund progress step. Steps are equal when all their values are,
 * so a step is not listed twice.
 */
public class Nmr_logisticListItem implements Serializable {
    private String time;
    private String ftime; // 格式化时间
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Nmr_logisticListItem)) return false;
        Nmr_logisticListItem that = (Nmr_logisticListItem) o;
        // Each field goes through same, so a null on both sides counts as equal; example: two
        // steps with null ftime and identical time and context are equal.
        return same(time, that.time) && same(ftime, that.ftime) && same(context, that.context);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values in a fixed order, so equal steps hash alike;
        // Arrays.hashCode takes null elements as 0.
        return Arrays.hashCode(new Object[]{time, ftime, context});
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
