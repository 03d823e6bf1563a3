package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * The page a shared topic links to.
 */
public class Nmr_Share_Url extends BaseFeed {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
