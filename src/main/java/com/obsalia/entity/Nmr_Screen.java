/*
 * Holds one screen image record: an id, a phone type, a pixel width and height, a flag, an image
 * string, a deletion marker and three forwarding fields. It also holds a type string behind
 * overrides of the BaseFeed accessor pair. Every member is a plain getter or setter with no
 * checks, so any field may be null until it is set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Screen extends BaseFeed {

    /**
     * fs_id : 2
     * fs_phone_type : 1
     * fs_resolution_width : 720
     * fs_resolution_height : 1280
     * fs_flag : 1
     * fs_img : http://localhost/uploads/image/image_1473923172640.png
     * fs_is_del : 0
     */

    private String fs_id;
    private String fs_phone_type;
    /**
     * Width, height and flag are boxed Integers, so they are null when never set. Unboxing null
     * throws NullPointerException, as in int w = getFs_resolution_width() on a fresh object.
     */
    private Integer fs_resolution_width;
    private Integer fs_resolution_height;
    private Integer fs_flag;
    private String fs_img;
    /**
     * This is a String although the sample above shows 0, so a check against it compares text,
     * e.g. "0".equals(getFs_is_del()).
     */
    private String fs_is_del;
    /**
     * The three forward fields are not in the sample above and have no defaults; they stay null
     * until their setters run.
     */
    private String fs_forward_type;
    private String fs_target_id;
    private String fs_forward_url;

    /**
     * Backs the overridden getType and setType, so a type set through a BaseFeed reference is
     * stored in this field and read back from it.
     */
    private String type;
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
    public String getFs_id() {
        return fs_id;
    }
    public String getFs_forward_type() {
        return fs_forward_type;
    }

    public void setFs_forward_type(String fs_forward_type) {
        this.fs_forward_type = fs_forward_type;
    }

    public String getFs_target_id() {
        return fs_target_id;
    }

    public void setFs_target_id(String fs_target_id) {
        this.fs_target_id = fs_target_id;
    }

    public String getFs_forward_url() {
        return fs_forward_url;
    }

    public void setFs_forward_url(String fs_forward_url) {
        this.fs_forward_url = fs_forward_url;
    }


    public void setFs_id(String fs_id) {
        this.fs_id = fs_id;
    }

    public String getFs_phone_type() {
        return fs_phone_type;
    }

    public void setFs_phone_type(String fs_phone_type) {
        this.fs_phone_type = fs_phone_type;
    }

    public Integer getFs_resolution_width() {
        return fs_resolution_width;
    }

    public void setFs_resolution_width(Integer fs_resolution_width) {
        this.fs_resolution_width = fs_resolution_width;
    }

    public Integer getFs_resolution_height() {
        return fs_resolution_height;
    }

    public void setFs_resolution_height(Integer fs_resolution_height) {
        this.fs_resolution_height = fs_resolution_height;
    }

    public Integer getFs_flag() {
        return fs_flag;
    }

    public void setFs_flag(Integer fs_flag) {
        this.fs_flag = fs_flag;
    }

    public String getFs_img() {
        return fs_img;
    }

    public void setFs_img(String fs_img) {
        this.fs_img = fs_img;
    }

    public String getFs_is_del() {
        return fs_is_del;
    }

    public void setFs_is_del(String fs_is_del) {
        this.fs_is_del = fs_is_del;
    }
}
