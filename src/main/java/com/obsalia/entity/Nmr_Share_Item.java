/*
 * Holds the text, link and image fields used to share one item, plus a magicBeanShow flag. All
 * fields are Strings with plain accessors, no defaults and no checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Share_Item extends BaseFeed {

    /**
     * id : 7001
     * shareFrom :
     * shareTitle : 3
     * shareContent : 2
     * shareUrl :
     * shareImgId : 22
     * shareImgUrl : 11
     * shareNDDesc : 4
     * shareNDTip : 5
     * magicBeanShow : 1
     */
    private String id;
    private String shareFrom;
    /**
     * This flag is text, e.g. 1 in the sample, so tests compare strings:
     * "1".equals(getMagicBeanShow()).
     */
    private String magicBeanShow;
    private String shareTitle;
    /**
     * shareGroupTitle is missing from the sample above; it stays null unless it is set.
     */
    private String shareGroupTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * shareImgId and shareImgUrl are separate fields; setting one does not update the other.
     */
    private String shareImgId;
    private String shareImgUrl;
    /**
     * shareNDDesc and shareNDTip keep these names as they stand. Nmr_StoreIndex carries fields
     * with the same names and types.
     */
    private String shareNDDesc;
    private String shareNDTip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getMagicBeanShow() {
        return magicBeanShow;
    }

    public void setMagicBeanShow(String magicBeanShow) {
        this.magicBeanShow = magicBeanShow;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareGroupTitle() {
        return shareGroupTitle;
    }

    public void setShareGroupTitle(String shareGroupTitle) {
        this.shareGroupTitle = shareGroupTitle;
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

    public String getShareImgId() {
        return shareImgId;
    }

    public void setShareImgId(String shareImgId) {
        this.shareImgId = shareImgId;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareNDDesc() {
        return shareNDDesc;
    }

    public void setShareNDDesc(String shareNDDesc) {
        this.shareNDDesc = shareNDDesc;
    }

    public String getShareNDTip() {
        return shareNDTip;
    }

    public void setShareNDTip(String shareNDTip) {
        this.shareNDTip = shareNDTip;
    }
}
