package com.obsalia.entity;

import java.io.Serializable;

/**
 * 首页底部导航栏图标. tag names the tab; bimg and simg are the big and small icon urls.
 */
public class Nmr_MainIndexGuide implements Serializable {
    private String tag;
    private String bimg;
    private String simg;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBimg() {
        return bimg;
    }

    public void setBimg(String bimg) {
        this.bimg = bimg;
    }

    public String getSimg() {
        return simg;
    }

    public void setSimg(String simg) {
        this.simg = simg;
    }
}
