/*
 * Carries a list of ShareWord in the field speechcraft, on top of BaseFeed. The list is returned
 * exactly as set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class ShareWords extends BaseFeed {
    private List<ShareWord> speechcraft;

    public List<ShareWord> getSpeechcraft() {
        return speechcraft;
    }

    public void setSpeechcraft(List<ShareWord> speechcraft) {
        this.speechcraft = speechcraft;
    }
}
