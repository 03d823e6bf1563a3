/*
 * Plain serializable holder for the fields common to every programme kind, with type telling
 * replay, live and preview apart.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 节目（直播、点播、预告）
 * type: "0" 回看, "1" 直播, "2" 预告. start_time is a millisecond timestamp and may be null.
 */
public class BaseProgram implements Serializable {
    private String type;
    /**
     * Boxed Long, so an absent time stays null; unboxing it into a long without a check throws a
     * NullPointerException.
     */
    private Long start_time;
    private String cover_img;
    private String live_title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }
}
