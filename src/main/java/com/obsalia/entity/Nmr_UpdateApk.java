/*
 * Holds the result of an update check: tips text, an area code, a download URL, a version code and
 * a version name, all Strings. Each field is declared after its accessors and has no logic beyond
 * get and set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 检测更新的返回实体
 *
 */
public class Nmr_UpdateApk extends BaseFeed {

    private String upgrade_tips;

    public String getUpgrade_tips() {
        return upgrade_tips;
    }

    public void setUpgrade_tips(String upgrade_tips) {
        this.upgrade_tips = upgrade_tips;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    private String area_code;

    public String getVersion_url() {
        return version_url;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    private String version_url;// 下载apk地址

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * version_code is a String, so comparing versions as text puts "10" before "9"; a numeric
     * comparison needs parsing first.
     */
    private String version_code;// 安卓版本号

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String version;// 版本号

    /**
     * Prints every field in a fixed order inside single quotes, and a null field appears as the
     * text null, for example version='null'.
     */
    @Override
    public String toString() {
        return "Nmr_UpdateApk{" +
                "upgrade_tips='" + upgrade_tips + '\'' +
                ", area_code='" + area_code + '\'' +
                ", version_url='" + version_url + '\'' +
                ", version_code='" + version_code + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
