/*
 * Holds an end time and a start difference, both as Strings. Unlike the int diffStart in
 * Nmr_SecKillBean.StartlistBean, this diffStart needs parsing before any arithmetic.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_SkillEndTime extends BaseFeed {
    private String killEndTime;
    private String diffStart;

    public String getKillEndTime() {
        return killEndTime;
    }

    public void setKillEndTime(String killEndTime) {
        this.killEndTime = killEndTime;
    }

    public String getDiffStart() {
        return diffStart;
    }

    public void setDiffStart(String diffStart) {
        this.diffStart = diffStart;
    }
}
