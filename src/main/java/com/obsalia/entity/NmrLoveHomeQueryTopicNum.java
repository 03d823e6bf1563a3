/*
 * Holds the number of hometown topics returned by the query.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 爱家乡话题数
 */
public class NmrLoveHomeQueryTopicNum extends BaseFeed {
    /**
     * Stays 0 when the reply leaves it out.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
