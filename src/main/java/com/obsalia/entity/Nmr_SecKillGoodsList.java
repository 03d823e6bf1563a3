/*
 * Pairs a list of Nmr_SecKillGood entries with a list of Nmr_SkillEndTime entries. Nothing links
 * the two lists, and either one is null until its setter runs.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_SecKillGoodsList extends BaseFeed {
    private List<Nmr_SecKillGood> secondKillList;

    public List<Nmr_SkillEndTime> getSkillEndTimeList() {
        return skillEndTimeList;
    }

    public void setSkillEndTimeList(List<Nmr_SkillEndTime> skillEndTimeList) {
        this.skillEndTimeList = skillEndTimeList;
    }

    /**
     * Declared below its accessors, which Java allows; where a field is declared does not change
     * how the accessors behave.
     */
    private List<Nmr_SkillEndTime> skillEndTimeList;

    public List<Nmr_SecKillGood> getSecondKillList() {
        return secondKillList;
    }

    public void setSecondKillList(List<Nmr_SecKillGood> secondKillList) {
        this.secondKillList = secondKillList;
    }
}
