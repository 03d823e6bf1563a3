/*
 * Holds one list entry: an Integer id and string title, description, cover image, video path,
 * agree count and agree flag. Plain accessors store and return values unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_ArListDetail extends BaseFeed {
    /**
     * An Integer, so an unset id is null, not 0. Unboxing it into an int while null throws a
     * NullPointerException.
     */
    private Integer ar_id;

    public Integer getAr_id() {
        return ar_id;
    }

    public void setAr_id(Integer ar_id) {
        this.ar_id = ar_id;
    }

    public String getAr_title() {
        return ar_title;
    }

    public void setAr_title(String ar_title) {
        this.ar_title = ar_title;
    }

    public String getAr_desc() {
        return ar_desc;
    }

    public void setAr_desc(String ar_desc) {
        this.ar_desc = ar_desc;
    }

    public String getAr_cover_img() {
        return ar_cover_img;
    }

    public void setAr_cover_img(String ar_cover_img) {
        this.ar_cover_img = ar_cover_img;
    }

    public String getAr_video_path() {
        return ar_video_path;
    }

    public void setAr_video_path(String ar_video_path) {
        this.ar_video_path = ar_video_path;
    }

    public String getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public String getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(String is_agree) {
        this.is_agree = is_agree;
    }

    /**
     * The fields are declared after their accessors; this has no effect on behaviour.
     */
    private String ar_title;
    private String ar_desc;
    private String ar_cover_img;
    private String ar_video_path;
    /**
     * agree_num is a String here but an int in Nmr_ArDetail.ArBean. Integer.parseInt on "15" gives
     * 15, and on null or non-numeric text it throws NumberFormatException.
     */
    private String agree_num;
    /**
     * is_agree is also text here, where ArBean holds an int.
     */
    private String is_agree;
}
