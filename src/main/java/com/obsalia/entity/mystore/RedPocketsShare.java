/*
 * Describes one share target as plain String fields with pass-through accessors. An instance is
 * nested as the share field of both RedPacketDetailBean and RedPacketItemInfo. Because this class
 * implements Serializable, those records can be serialized with their share attached.
 */
package com.obsalia.entity.mystore;

import java.io.Serializable;

/**
 * 分享实体类
 */
public class RedPocketsShare implements Serializable{
     /**
      * Every field, including the id, the creation time and the deletion flag, is a String, so
      * values are kept as raw text and default to null.
      */
     private String    su_id;
    private String   su_title;
    private String  su_content;
    private String   su_url;
    private String   su_img;
    private String   su_type;
    private String   su_create_time;
    private String   su_share_tip;
    private String   su_share_simple_desc;
    private String   su_is_del;


    public String getSu_id() {
        return su_id;
    }

    /**
     * The setters store the value as given, with no trimming or validation, so an empty string is
     * kept as empty rather than treated as missing.
     */
    public void setSu_id(String su_id) {
        this.su_id = su_id;
    }

    public String getSu_title() {
        return su_title;
    }

    public void setSu_title(String su_title) {
        this.su_title = su_title;
    }

    public String getSu_content() {
        return su_content;
    }

    public void setSu_content(String su_content) {
        this.su_content = su_content;
    }

    public String getSu_url() {
        return su_url;
    }

    public void setSu_url(String su_url) {
        this.su_url = su_url;
    }

    public String getSu_img() {
        return su_img;
    }

    public void setSu_img(String su_img) {
        this.su_img = su_img;
    }

    public String getSu_type() {
        return su_type;
    }

    public void setSu_type(String su_type) {
        this.su_type = su_type;
    }

    public String getSu_create_time() {
        return su_create_time;
    }

    public void setSu_create_time(String su_create_time) {
        this.su_create_time = su_create_time;
    }

    public String getSu_share_tip() {
        return su_share_tip;
    }

    public void setSu_share_tip(String su_share_tip) {
        this.su_share_tip = su_share_tip;
    }

    public String getSu_share_simple_desc() {
        return su_share_simple_desc;
    }

    public void setSu_share_simple_desc(String su_share_simple_desc) {
        this.su_share_simple_desc = su_share_simple_desc;
    }

    /**
     * The deletion flag is plain text, and nothing here interprets it; callers decide which values
     * mean deleted.
     */
    public String getSu_is_del() {
        return su_is_del;
    }

    public void setSu_is_del(String su_is_del) {
        this.su_is_del = su_is_del;
    }
}
