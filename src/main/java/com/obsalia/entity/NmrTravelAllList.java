/*
 * Holds the top_img and top_goto_url strings plus two lists on top of BaseFeed. lb_images holds
 * LbImagesBean entries with an ot_id and def_path, and tourism_items holds TourismItemsBean
 * entries with twelve string fields. All accessors store and return references as given, so both
 * lists stay null until set and share state with whatever list the caller passed.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class NmrTravelAllList extends BaseFeed {

    private String top_img;
    private String top_goto_url;
    /**
     * Either list may be null, empty or filled independently of the other.
     */
    private List<LbImagesBean> lb_images;
    private List<TourismItemsBean> tourism_items;

    public List<TourismItemsBean> getTourism_items() {
        return tourism_items;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setTourism_items(List<TourismItemsBean> tourism_items) {
        this.tourism_items = tourism_items;
    }

    public List<LbImagesBean> getLb_images() {
        return lb_images;
    }

    public void setLb_images(List<LbImagesBean> lb_images) {
        this.lb_images = lb_images;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }


    public String getTop_goto_url() {
        return top_goto_url;
    }

    public void setTop_goto_url(String top_goto_url) {
        this.top_goto_url = top_goto_url;
    }

    /**
     * Shares the ot_id and def_path field names with TourismItemsBean, but the two are separate
     * types and neither links to the other's entries.
     */
    public static class LbImagesBean {

        private String ot_id;
        private String def_path;

        public String getOt_id() {
            return ot_id;
        }

        public void setOt_id(String ot_id) {
            this.ot_id = ot_id;
        }

        public String getDef_path() {
            return def_path;
        }

        public void setDef_path(String def_path) {
            this.def_path = def_path;
        }
    }

    /**
     * Every field here is a String, including ot_read_times, ot_status and can_report, so no value
     * is parsed or checked in this class.
     */
    public static class TourismItemsBean {

        private String city_name;
        private String def_path;
        private String store_logo;
        private String store_name;
        private String area_name;
        /**
         * ot_read_times is text, not a number, so comparing or summing it needs a parse first.
         */
        private String ot_read_times;
        private String ot_title;
        private String ot_simple_desc;
        /**
         * create_timef is stored as given, and no raw time accompanies it.
         */
        private String create_timef;
        private String ot_id;
        private String ot_status;
        /**
         * can_report is a String rather than a boolean, and this class never interprets it.
         */
        private String can_report;

        public String getCan_report() {
            return can_report;
        }

        public void setCan_report(String can_report) {
            this.can_report = can_report;
        }

        public String getOt_status() {
            return ot_status;
        }

        public void setOt_status(String ot_status) {
            this.ot_status = ot_status;
        }

        public String getOt_id() {
            return ot_id;
        }

        public void setOt_id(String ot_id) {
            this.ot_id = ot_id;
        }

        public String getCreate_timef() {
            return create_timef;
        }

        public void setCreate_timef(String create_timef) {
            this.create_timef = create_timef;
        }

        public String getOt_simple_desc() {
            return ot_simple_desc;
        }

        public void setOt_simple_desc(String ot_simple_desc) {
            this.ot_simple_desc = ot_simple_desc;
        }

        public String getOt_title() {
            return ot_title;
        }

        public void setOt_title(String ot_title) {
            this.ot_title = ot_title;
        }


        public String getOt_read_times() {
            return ot_read_times;
        }

        public void setOt_read_times(String ot_read_times) {
            this.ot_read_times = ot_read_times;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        /**
         * Returns this item's own def_path, separate from any LbImagesBean's def_path.
         */
        public String getDef_path() {
            return def_path;
        }

        public void setDef_path(String def_path) {
            this.def_path = def_path;
        }
    }
}
