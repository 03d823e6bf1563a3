/*
 * Holds one area news entry with its description, area name, news id and path, all strings that
 * start null and are only read or assigned by their accessors.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Information extends BaseFeed {

    public String getAreaNewsDepict() {
        return areaNewsDepict;
    }
    public void setAreaNewsDepict(String areaNewsDepict) {
        this.areaNewsDepict = areaNewsDepict;
    }
    public String getAreaName() {
        return areaName;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public String getAreaNewsId() {
        return areaNewsId;
    }
    public void setAreaNewsId(String areaNewsId) {
        this.areaNewsId = areaNewsId;
    }
    /**
     * The path is returned exactly as stored, and nothing here checks, trims or resolves it.
     */
    public String getAreaNewsPath() {
        return areaNewsPath;
    }
    public void setAreaNewsPath(String areaNewsPath) {
        this.areaNewsPath = areaNewsPath;
    }

    /**
     *区域新闻描述
     */
    private String areaNewsDepict;
    /**
     *区域名称
     */
    private String areaName;
    /**
     *区域新闻id
     */
    private String areaNewsId;
    /**
     *区域新闻路径
     */
    private String areaNewsPath;
}
