/*
 * Holds promotion and share text as eight String fields with plain accessors and no logic. Nothing
 * is filled in by default, so each getter returns null until its setter has run, and every setter
 * stores its argument as given, with no trimming or checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_My_Popularize extends BaseFeed {

    /**
     * Fields are grouped several per declaration; each still has its own getter and setter below,
     * named after the field so the bean property names match the field names.
     */
    private String address, ds_shop_owner, shareGroupTitle;
    private String shareNDDesc, shareNDTip, shareTitle;
    private String shareContent, shareAddress;

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDs_shop_owner() {
        return ds_shop_owner;
    }

    public void setDs_shop_owner(String ds_shop_owner) {
        this.ds_shop_owner = ds_shop_owner;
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

    public String getShareGroupTitle() {
        return shareGroupTitle;
    }

    public void setShareGroupTitle(String shareGroupTitle) {
        this.shareGroupTitle = shareGroupTitle;
    }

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
}
