/*
 * Holds title data parsed as a BaseFeed: two banner strings, two background strings and a list of
 * MarkBean entries. TitleList wraps a MarkBean list in a Serializable object so the list can
 * travel inside a Bundle, which is how TitleFragment receives one page of entries. MarkBean is
 * Serializable too, so each entry can be stored in a TitleList and handed on to
 * CustomGiftChildActivity when tapped. Every member is a plain field with a getter and setter, and
 * nothing is validated.
 */
package com.obsalia.activity.customgift;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class TitleBean extends BaseFeed {

    private String banner;
    private String banner_b;
    private String background;
    private String background_b;
    /**
     * Null until setMark is called, so callers must check before iterating.
     */
    private List<MarkBean> mark;

    public String getBanner_b() {
        return banner_b;
    }

    public void setBanner_b(String banner_b) {
        this.banner_b = banner_b;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground_b() {
        return background_b;
    }

    public void setBackground_b(String background_b) {
        this.background_b = background_b;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<MarkBean> getMark() {
        return mark;
    }

    public void setMark(List<MarkBean> mark) {
        this.mark = mark;
    }

    /**
     * For this wrapper to serialize, the list object stored in it must itself be Serializable at
     * runtime, as ArrayList is, as well as each MarkBean in it.
     */
    public static class TitleList implements Serializable{
        /**
         * May be null, and TitleFragment passes it to its adapter as it stands.
         */
        private List<MarkBean> list;

        public List<MarkBean> getList() {
            return list;
        }

        public void setList(List<MarkBean> list) {
            this.list = list;
        }
    }

    /**
     * Must stay Serializable, because a TitleList holding these entries is put into fragment
     * arguments with putSerializable.
     */
    public static class MarkBean implements Serializable {

        /**
         * Kept as a raw int and never interpreted in this class.
         */
        private int gm_is_del;
        private String gm_name;
        private String gm_desc;
        /**
         * A long, so it holds the full numeric value without truncation to int.
         */
        private long gm_create_time;
        private String gm_background_img;
        private String gm_banner;
        /**
         * Primitive long, so it reads 0 rather than null when never set.
         */
        private long gm_id;
        private String gm_logo;

        public int getGm_is_del() {
            return gm_is_del;
        }

        public void setGm_is_del(int gm_is_del) {
            this.gm_is_del = gm_is_del;
        }

        public String getGm_name() {
            return gm_name;
        }

        public void setGm_name(String gm_name) {
            this.gm_name = gm_name;
        }

        public String getGm_desc() {
            return gm_desc;
        }

        public void setGm_desc(String gm_desc) {
            this.gm_desc = gm_desc;
        }

        public long getGm_create_time() {
            return gm_create_time;
        }

        public void setGm_create_time(long gm_create_time) {
            this.gm_create_time = gm_create_time;
        }

        public String getGm_background_img() {
            return gm_background_img;
        }

        public void setGm_background_img(String gm_background_img) {
            this.gm_background_img = gm_background_img;
        }

        public String getGm_banner() {
            return gm_banner;
        }

        public void setGm_banner(String gm_banner) {
            this.gm_banner = gm_banner;
        }

        public long getGm_id() {
            return gm_id;
        }

        public void setGm_id(long gm_id) {
            this.gm_id = gm_id;
        }

        public String getGm_logo() {
            return gm_logo;
        }

        public void setGm_logo(String gm_logo) {
            this.gm_logo = gm_logo;
        }
    }
}
