/*
 * Carries one micro video entry, the strings used when it is shared, and a nested list of further
 * entries of the same type. It is a plain bean. Each getter returns its field as it stands and
 * each setter replaces it, with no validation, so nulls pass straight through. Lists are kept by
 * reference rather than copied.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BestFoodInfo extends BaseFeed {
    /*
    egv_id	Int	Y	微视频id
    egv_title	String	Y	微视频名称
    egv_content	String	Y	微视频h5内容
    egv_cover_img	String	Y	封面
    egv_create_time_fmt	String	Y	创建时间格式化
    urlString String 分享的url地址
    shareAddress String 分享h5地址
    shareTitle String 分享主页标题
    shareGroupTitle String 分享群标题
    shareContent String 微信好友分享文案内容
    shareNDTip	String 新大陆生成图片的分享文案提示
    shareNDDesc String 新大陆图片描述
     */

    private String egv_comment_times;
    private String egv_read_times;
    private Integer egv_id;
    private String egv_title;
    private String egv_content;
    private String egv_cover_img;
    private String egv_create_time_fmt;

    /**
     * urlString and the share fields below are independent strings. None is built from egv_id or
     * egv_title here, so each one must be set separately for a share to have all its parts.
     */
    private String urlString;

    private String shareAddress;
    private String shareTitle;
    private String shareGroupTitle;
    private String shareContent;
    private String shareNDTip;
    private String shareNDDesc;

    /**
     * The element type is this class itself, so each listed entry can carry its own list in turn.
     * Nothing here limits that nesting, and the list is null until it is set.
     */
    private List<BestFoodInfo> xgVideoList;

    public String getEgv_comment_times() {
        return egv_comment_times;
    }

    public void setEgv_comment_times(String egv_comment_times) {
        this.egv_comment_times = egv_comment_times;
    }

    public String getEgv_read_times() {
        return egv_read_times;
    }

    public void setEgv_read_times(String egv_read_times) {
        this.egv_read_times = egv_read_times;
    }

    public Integer getEgv_id() {
        return egv_id;
    }

    public void setEgv_id(Integer egv_id) {
        this.egv_id = egv_id;
    }

    public String getEgv_title() {
        return egv_title;
    }

    public void setEgv_title(String egv_title) {
        this.egv_title = egv_title;
    }

    public String getEgv_content() {
        return egv_content;
    }

    public void setEgv_content(String egv_content) {
        this.egv_content = egv_content;
    }

    public String getEgv_cover_img() {
        return egv_cover_img;
    }

    public void setEgv_cover_img(String egv_cover_img) {
        this.egv_cover_img = egv_cover_img;
    }

    public String getEgv_create_time_fmt() {
        return egv_create_time_fmt;
    }

    public void setEgv_create_time_fmt(String egv_create_time_fmt) {
        this.egv_create_time_fmt = egv_create_time_fmt;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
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

    public String getShareNDTip() {
        return shareNDTip;
    }

    public void setShareNDTip(String shareNDTip) {
        this.shareNDTip = shareNDTip;
    }

    public String getShareNDDesc() {
        return shareNDDesc;
    }

    public void setShareNDDesc(String shareNDDesc) {
        this.shareNDDesc = shareNDDesc;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * object as well.
     */
    public List<BestFoodInfo> getXgVideoList() {
        return xgVideoList;
    }

    /**
     * Keeps the passed list by reference, not a copy, so later edits to the caller's list show up
     * here.
     */
    public void setXgVideoList(List<BestFoodInfo> xgVideoList) {
        this.xgVideoList = xgVideoList;
    }
}
