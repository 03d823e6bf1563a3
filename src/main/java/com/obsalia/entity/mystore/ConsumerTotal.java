/*
 * Holds three counts as text, each starting at "0" so a fresh instance reads "0" instead of null;
 * a setter replaces the text and can also set null.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

public class ConsumerTotal extends BaseFeed {
    /**
     * Adding counts needs parsing, which throws NumberFormatException on non-numeric text.
     */
    private String consumerCount = "0";
    private String recommendCount = "0";
    private String followerCount = "0";

    public String getConsumerCount() {
        return consumerCount;
    }

    public void setConsumerCount(String consumerCount) {
        this.consumerCount = consumerCount;
    }

    public String getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(String recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }
}
