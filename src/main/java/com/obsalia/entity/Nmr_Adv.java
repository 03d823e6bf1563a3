package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 广告
 * advTitle holds the image url (or, for search hints, the hint text); advContent the target
 * of a click: a url, goods id or store id as advType 1, 2 or 3 says.
 */
public class Nmr_Adv extends BaseFeed {
    private String advTitle;
    private String advContent;
    /**
     * 1 网页, 2 商品, 3 店铺; null when the ad has no target.
     */
    private Integer advType;
    private String advBackup;
    /**
     * 广告位编号, e.g. one containing "jrms" for the seckill banner.
     */
    private String apGradeno;

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvContent() {
        return advContent;
    }

    public void setAdvContent(String advContent) {
        this.advContent = advContent;
    }

    public Integer getAdvType() {
        return advType;
    }

    public void setAdvType(Integer advType) {
        this.advType = advType;
    }

    public String getAdvBackup() {
        return advBackup;
    }

    public void setAdvBackup(String advBackup) {
        this.advBackup = advBackup;
    }

    public String getApGradeno() {
        return apGradeno;
    }

    public void setApGradeno(String apGradeno) {
        this.apGradeno = apGradeno;
    }
}
