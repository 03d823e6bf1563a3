/*
 * Describes one level entry with every field held as a String, following the field comments: score
 * gap, level id, permission list, grade name, latest contribution, next grade, percentage, and the
 * start and stop score bounds. Nothing parses or checks the values, so rules such as start being
 * below stop are left to whoever fills the object.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Level_List extends BaseFeed{
    private String diff;//（ 离升级到下一个等级分数差）

    private String level;//（ 权限等级ID）

    private String levelList;//（ 权限列表）

    private String memberGradeName;//（ 权限等级名称）

    private String memberGradeScore;//（ 最新贡献值）

    private String nextGradeName;//（ 下一个等级）

    private String percentage;//（ 百分比）

    /**
     * start and stop arrive as text, so to check whether a score of 150 lies between start 100 and
     * stop 200 a caller must parse both first. Compared as strings, 1000 would sort before 200.
     */
    private String start;//（ 登级所需积分开始值）

    private String stop;//（ 登级所需积分结束值）

    public String getDiff()
    {
        return this.diff;
    }
    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getLevel() {
        return this.level;
    }
    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelList()
    {
        return this.levelList;
    }
    public void setLevelList(String levelList) {
        this.levelList = levelList;
    }

    public String getMemberGradeName()
    {
        return this.memberGradeName;
    }
    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public String getMemberGradeScore() {
        return this.memberGradeScore;
    }
    public void setMemberGradeScore(String memberGradeScore) {
        this.memberGradeScore = memberGradeScore;
    }

    public String getNextGradeName() {
        return this.nextGradeName;
    }
    public void setNextGradeName(String nextGradeName) {
        this.nextGradeName = nextGradeName;
    }

    public String getPercentage() {
        return this.percentage;
    }
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }


    public String getStart() {
        return this.start;
    }
    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return this.stop;
    }
    public void setStop(String stop) {
        this.stop = stop;
    }
}
