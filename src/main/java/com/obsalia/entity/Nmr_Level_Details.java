/*
 * Holds a member's level progress in numeric types: score, current level, gap to the next grade,
 * percentage, both grade names and a levelList of Nmr_Level_List entries. Nothing here computes
 * diff or percentage from the score, so whoever sets them must keep them consistent.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Level_Details extends BaseFeed{
    private Integer diff;
    private Integer level;
    private Integer memberGradeScore;
    private Double percentage;
    /**
     * Each Nmr_Level_List entry keeps the same kinds of values as Strings, so comparing an entry
     * with these Integer and Double fields needs parsing first.
     */
    private List<Nmr_Level_List> levelList;

    private String memberGradeName;
    private String nextGradeName;

    public List<Nmr_Level_List> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<Nmr_Level_List> levelList) {
        this.levelList = levelList;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }
    public String getMemberGradeName() {
        return memberGradeName;
    }
    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }
    public Integer getDiff() {
        return diff;
    }
    public void setDiff(Integer diff) {
        this.diff = diff;
    }

    public Integer getMemberGradeScore() {
        return memberGradeScore;
    }
    public void setMemberGradeScore(Integer memberGradeScore) {
        this.memberGradeScore = memberGradeScore;
    }
    public String getNextGradeName() {
        return nextGradeName;
    }
    public void setNextGradeName(String nextGradeName) {
        this.nextGradeName = nextGradeName;
    }
}
