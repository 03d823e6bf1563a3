/*
 * Holds seven String fields and defines equality by hc_id alone, so list and set operations treat
 * two instances with the same hc_id as one entry even when their other fields differ.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_HomeCircleNearbyInfo extends BaseFeed {

    private String areaName;
    private String cityName;
    private String hc_name;
    private String hc_head_img;
    private String hc_sum_num;
    private String hc_simple_desc;
    private String hc_id;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    public String getHc_head_img() {
        return hc_head_img;
    }

    public void setHc_head_img(String hc_head_img) {
        this.hc_head_img = hc_head_img;
    }

    public String getHc_sum_num() {
        return hc_sum_num;
    }

    public void setHc_sum_num(String hc_sum_num) {
        this.hc_sum_num = hc_sum_num;
    }

    public String getHc_simple_desc() {
        return hc_simple_desc;
    }

    public void setHc_simple_desc(String hc_simple_desc) {
        this.hc_simple_desc = hc_simple_desc;
    }

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain one, even
        // with the same hc_id.
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_HomeCircleNearbyInfo that = (Nmr_HomeCircleNearbyInfo) o;

        // Example: two instances with hc_id "12" and different hc_name values are equal; two with
        // null hc_id are equal too; "12" and null are not.
        return hc_id != null ? hc_id.equals(that.hc_id) : that.hc_id == null;

    }

    @Override
    public int hashCode() {
        // Hashes only hc_id, using 0 for null, so equal objects share a hash; changing hc_id while
        // the object is in a HashSet or is a HashMap key leaves it under its old bucket.
        return hc_id != null ? hc_id.hashCode() : 0;
    }
}
