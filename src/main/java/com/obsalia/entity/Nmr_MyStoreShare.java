/*
 * Groups the title, body text and link of a store share as three strings with plain accessors.
 * None of them is checked, so a share built from this object can carry null parts if any field is
 * never set.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 店铺分享内容.
 */
public class Nmr_MyStoreShare implements Serializable {
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
