/*
 * Holds one page of topic comments from a server reply: the page number, the total page count and
 * the comment rows of that page.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 话题评论, one page.
 */
public class Nmr_Topic_Comment extends BaseFeed {
    private int pnum; // 当前页
    /**
     * Integer, so it can be null until set, while the int pnum reads 0 when never set.
     */
    private Integer totalPageNum;
    private List<Nmr_Topic_Comment_Item> rowList;

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public Integer getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(Integer totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public List<Nmr_Topic_Comment_Item> getRowList() {
        return rowList;
    }

    public void setRowList(List<Nmr_Topic_Comment_Item> rowList) {
        this.rowList = rowList;
    }
}
