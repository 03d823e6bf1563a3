/*
 * Carries two independent lists on top of BaseFeed, one of Nmr_zhsGood and one of
 * Nmr_SkillEndTime. Each is stored and returned by reference exactly as set, and either may be
 * null if never set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_zhsGoodsList extends BaseFeed {

    private List<Nmr_zhsGood> bargainList;

    private List<Nmr_SkillEndTime> skillEndTimeList;

    public List<Nmr_SkillEndTime> getSkillEndTimeList() {
        return skillEndTimeList;
    }

    public void setSkillEndTimeList(List<Nmr_SkillEndTime> skillEndTimeList) {
        this.skillEndTimeList = skillEndTimeList;
    }

    public List<Nmr_zhsGood> getBargainList() {
        return bargainList;
    }

    public void setBargainList(List<Nmr_zhsGood> bargainList) {
        this.bargainList = bargainList;
    }
}
