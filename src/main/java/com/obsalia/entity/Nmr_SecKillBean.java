/*
 * Groups timed-sale entries into two lists of the nested StartlistBean type, noStartlist and
 * startlist, and each list is set and read whole by its accessor pair. StartlistBean carries one
 * entry's goods, price, count and time values as plain fields with no logic. Callers decide which
 * entries go into which list.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_SecKillBean extends BaseFeed{


    /**
     * Both lists are null on a new object, not empty, so iterate only after a null check or a
     * setter call. The setters store the passed reference, so later changes the caller makes to
     * that list show through the getter.
     */
    private List<StartlistBean> noStartlist;
    private List<StartlistBean> startlist;

    public List<StartlistBean> getNoStartlist() {
        return noStartlist;
    }

    public void setNoStartlist(List<StartlistBean> noStartlist) {
        this.noStartlist = noStartlist;
    }

    public List<StartlistBean> getStartlist() {
        return startlist;
    }

    public void setStartlist(List<StartlistBean> startlist) {
        this.startlist = startlist;
    }

    /**
     * Static, so an instance can be built without an enclosing Nmr_SecKillBean.
     */
    public static class StartlistBean {
        /**
         * goodsName : 这里是要抢锁名称
         * goodsImage : www.baidu.com
         * skillPrice : 30.00
         * goodsId : 1000
         * skillNumber : 2
         * hasRemind : 1
         * skillTime : 2017-11-25 08:40:00
         * robbed : 2
         * start : 1511534400
         * end : 1512144000
         * endTime : 1511534400
         * oldPrice : 100.00
         * skillId : 1
         * skillEndTime : 2017-11-26 08:40:00
         * diffStart : -11323
         * diffEnd : 593677
         * timeState : 1
         */

        private String goodsName;
        private String goodsImage;
        /**
         * A float price, while oldPrice below is a String, so comparing the two needs oldPrice
         * parsed first. A value like 30.00 is held in binary floating point, so sums of several
         * prices can differ by small fractions.
         */
        private float skillPrice;
        private int goodsId;
        private int skillNumber;
        /**
         * Primitive ints such as hasRemind, robbed and skillNumber default to 0 when never set, so
         * a 0 cannot be told apart from an absent value.
         */
        private int hasRemind;
        private long skillTime;
        private int robbed;
        /**
         * start, end and endTime are primitive longs, so an entry whose times were never set reads
         * 0 rather than null.
         */
        private long start;
        private long end;
        private long endTime;
        private String oldPrice;
        private int skillId;
        private long skillEndTime;
        /**
         * diffStart and diffEnd are signed ints; the sample's diffStart of -11323 shows that
         * negative values occur, and an int holds values up to about ±2.1 billion.
         */
        private int diffStart;
        private int diffEnd;
        private int timeState;
        /**
         * This String is a separate field from the long skillTime above, and the two names differ
         * only in letter case. Each has its own accessor pair, getSkillTIME versus getSkillTime,
         * so calling the wrong one returns the other value without error.
         */
        private String skillTIME;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public float getSkillPrice() {
            return skillPrice;
        }

        public void setSkillPrice(float skillPrice) {
            this.skillPrice = skillPrice;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getSkillNumber() {
            return skillNumber;
        }

        public void setSkillNumber(int skillNumber) {
            this.skillNumber = skillNumber;
        }

        public int getHasRemind() {
            return hasRemind;
        }

        public void setHasRemind(int hasRemind) {
            this.hasRemind = hasRemind;
        }

        public long getSkillTime() {
            return skillTime;
        }

        public void setSkillTime(long skillTime) {
            this.skillTime = skillTime;
        }

        public int getRobbed() {
            return robbed;
        }

        public void setRobbed(int robbed) {
            this.robbed = robbed;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public long getSkillEndTime() {
            return skillEndTime;
        }

        public void setSkillEndTime(long skillEndTime) {
            this.skillEndTime = skillEndTime;
        }

        public int getDiffStart() {
            return diffStart;
        }

        public void setDiffStart(int diffStart) {
            this.diffStart = diffStart;
        }

        public int getDiffEnd() {
            return diffEnd;
        }

        public void setDiffEnd(int diffEnd) {
            this.diffEnd = diffEnd;
        }

        public int getTimeState() {
            return timeState;
        }

        public void setTimeState(int timeState) {
            this.timeState = timeState;
        }

        public int getSkillId() {
            return skillId;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public String getSkillTIME() {
            return skillTIME;
        }

        public void setSkillTIME(String skillTIME) {
            this.skillTIME = skillTIME;
        }
    }
}
