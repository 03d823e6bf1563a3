/*
 * Data holder extending BaseFeed that groups a page's text values: sharing description, tip,
 * title, URL and content, a page URL, a customer phone, a supnum string, delete and finish
 * messages, a list of LxbHelpIndexRetListItem entries and one LxbHelpIndexHelp object. Accessors
 * store and return references unchanged, with no defaults, so every field is null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class LxbHelpIndex extends BaseFeed {
    private String shareNDDesc;
    private String shareNDTip;
    private String htmlUrl;
    private String customerPhone;
    /**
     * List entries of LxbHelpIndexRetListItem; the getter hands back this same list, so changes by
     * callers show here.
     */
    private List<LxbHelpIndexRetListItem> retList;
    /**
     * Kept as a string even if numeric, so callers must parse it before counting with it.
     */
    private String supnum;
    private String deleteMsg;
    private String shareTitle;
    private String shareUrl;
    private String finishMsg;
    private String shareContent;
    /**
     * A single nested object rather than a list; it is null until setHelp is called.
     */
    private LxbHelpIndexHelp help;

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

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public List<LxbHelpIndexRetListItem> getRetList() {
        return retList;
    }

    public void setRetList(List<LxbHelpIndexRetListItem> retList) {
        this.retList = retList;
    }

    public String getSupnum() {
        return supnum;
    }

    public void setSupnum(String supnum) {
        this.supnum = supnum;
    }

    public String getDeleteMsg() {
        return deleteMsg;
    }

    public void setDeleteMsg(String deleteMsg) {
        this.deleteMsg = deleteMsg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFinishMsg() {
        return finishMsg;
    }

    public void setFinishMsg(String finishMsg) {
        this.finishMsg = finishMsg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public LxbHelpIndexHelp getHelp() {
        return help;
    }

    public void setHelp(LxbHelpIndexHelp help) {
        this.help = help;
    }
}
