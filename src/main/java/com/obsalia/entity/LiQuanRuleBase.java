/*
 * Holds one content string per rule entry, on top of BaseFeed's inherited state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class LiQuanRuleBase extends BaseFeed {

    private String egcur_content;

    public String getEgcur_content() {
        return egcur_content;
    }

    public void setEgcur_content(String egcur_content) {
        this.egcur_content = egcur_content;
    }
}
