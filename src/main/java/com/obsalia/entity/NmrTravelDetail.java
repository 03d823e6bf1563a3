/*
 * Holds one travel-detail record as a flat set of private fields, each read and written only
 * through its own getter and setter, plus a list of image entries held in the nested ImgListBean
 * type. The class adds no logic of its own: no value is derived, validated or converted, so
 * whatever a setter stores comes back unchanged from the matching getter. Most values are Strings,
 * including ones that read like counts and fees, while four time fields are primitive longs. Any
 * shared behaviour beyond these fields comes from BaseFeed, which this class extends.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 路迹详情
 */
public class NmrTravelDetail extends BaseFeed {

    /**
     * Id fields such as this one and the store, province, city and area ids are Strings, so
     * comparing them needs equals rather than ==, and no numeric range is checked here.
     */
    private String ot_id;
    private String ot_store_id;
    private String ot_province_id;
    private String ot_city_id;
    private String ot_area_id;
    private String ot_address_detail;
    /**
     * Primitive long, so an unset value reads as 0 rather than null, and a caller can't tell a
     * missing time from a zero one; the same holds for the gather, sign-up end and tour end times
     * below.
     */
    private long ot_create_time;
    private String ot_title;
    private String ot_simple_desc;
    private String ot_read_times;
    /**
     * Status, deletion and recommend values are free-form Strings; this class gives their values
     * no meaning, so any comparison against expected codes happens in the caller, and null means
     * the value was never set.
     */
    private String ot_status;
    private long ot_gather_time;
    private String ot_gather_place;
    private String ot_destination;
    private String ot_tour_time;
    /**
     * Count-like values such as the read times and the limit number are Strings, so a caller doing
     * arithmetic must parse them and handle null or non-numeric text itself.
     */
    private String ot_limit_number;
    private String ot_contact_person;
    private String ot_contact_phone;
    private String ot_origin_introduction;
    private String ot_purchase_description;
    /**
     * The three fee values are Strings with no relation enforced between them here; for example,
     * nothing keeps the refundable fee at or below the total fee.
     */
    private String ot_insurance_fee;
    private String ot_total_fee;
    private String ot_could_refund_fee;
    private String ot_is_del;
    private String ot_is_recommend;
    private long ot_sign_up_end_time;
    private long ot_tour_end_time;
    /**
     * A separate String next to ot_create_time; setting either one never updates the other, so the
     * two can disagree if only one is set.
     */
    private String create_timef;
    /**
     * Name fields sit alongside the matching id fields but are never looked up from them here, so
     * an id and its name agree only if a caller sets both together.
     */
    private String area_name;
    private String city_name;
    private String store_name;
    private String store_logo;
    private String def_path;
    private String report_num;
    private String can_report;
    /**
     * The two URL fields are independent of ot_origin_introduction and ot_purchase_description; no
     * setter touches the other field of its pair.
     */
    private String ot_origin_introduction_url;
    private String ot_purchase_description_url;

    public String getOt_origin_introduction_url() {
        return ot_origin_introduction_url;
    }

    public void setOt_origin_introduction_url(String ot_origin_introduction_url) {
        this.ot_origin_introduction_url = ot_origin_introduction_url;
    }

    public String getOt_purchase_description_url() {
        return ot_purchase_description_url;
    }

    public void setOt_purchase_description_url(String ot_purchase_description_url) {
        this.ot_purchase_description_url = ot_purchase_description_url;
    }

    /**
     * Null until setImg_list is called, so holders of this object should check for null before
     * iterating.
     */
    private List<ImgListBean> img_list;

    public String getOt_id() {
        return ot_id;
    }

    public void setOt_id(String ot_id) {
        this.ot_id = ot_id;
    }

    public String getOt_store_id() {
        return ot_store_id;
    }

    public void setOt_store_id(String ot_store_id) {
        this.ot_store_id = ot_store_id;
    }

    public String getOt_province_id() {
        return ot_province_id;
    }

    public void setOt_province_id(String ot_province_id) {
        this.ot_province_id = ot_province_id;
    }

    public String getOt_city_id() {
        return ot_city_id;
    }

    public void setOt_city_id(String ot_city_id) {
        this.ot_city_id = ot_city_id;
    }

    public String getOt_area_id() {
        return ot_area_id;
    }

    public void setOt_area_id(String ot_area_id) {
        this.ot_area_id = ot_area_id;
    }

    public String getOt_address_detail() {
        return ot_address_detail;
    }

    public void setOt_address_detail(String ot_address_detail) {
        this.ot_address_detail = ot_address_detail;
    }

    public long getOt_create_time() {
        return ot_create_time;
    }

    public void setOt_create_time(long ot_create_time) {
        this.ot_create_time = ot_create_time;
    }

    public String getOt_title() {
        return ot_title;
    }

    public void setOt_title(String ot_title) {
        this.ot_title = ot_title;
    }

    public String getOt_simple_desc() {
        return ot_simple_desc;
    }

    public void setOt_simple_desc(String ot_simple_desc) {
        this.ot_simple_desc = ot_simple_desc;
    }

    public String getOt_read_times() {
        return ot_read_times;
    }

    public void setOt_read_times(String ot_read_times) {
        this.ot_read_times = ot_read_times;
    }

    public String getOt_status() {
        return ot_status;
    }

    public void setOt_status(String ot_status) {
        this.ot_status = ot_status;
    }

    public long getOt_gather_time() {
        return ot_gather_time;
    }

    public void setOt_gather_time(long ot_gather_time) {
        this.ot_gather_time = ot_gather_time;
    }

    public String getOt_gather_place() {
        return ot_gather_place;
    }

    public void setOt_gather_place(String ot_gather_place) {
        this.ot_gather_place = ot_gather_place;
    }

    public String getOt_destination() {
        return ot_destination;
    }

    public void setOt_destination(String ot_destination) {
        this.ot_destination = ot_destination;
    }

    public String getOt_tour_time() {
        return ot_tour_time;
    }

    public void setOt_tour_time(String ot_tour_time) {
        this.ot_tour_time = ot_tour_time;
    }

    public String getOt_limit_number() {
        return ot_limit_number;
    }

    public void setOt_limit_number(String ot_limit_number) {
        this.ot_limit_number = ot_limit_number;
    }

    public String getOt_contact_person() {
        return ot_contact_person;
    }

    public void setOt_contact_person(String ot_contact_person) {
        this.ot_contact_person = ot_contact_person;
    }

    public String getOt_contact_phone() {
        return ot_contact_phone;
    }

    public void setOt_contact_phone(String ot_contact_phone) {
        this.ot_contact_phone = ot_contact_phone;
    }

    public String getOt_origin_introduction() {
        return ot_origin_introduction;
    }

    public void setOt_origin_introduction(String ot_origin_introduction) {
        this.ot_origin_introduction = ot_origin_introduction;
    }

    public String getOt_purchase_description() {
        return ot_purchase_description;
    }

    public void setOt_purchase_description(String ot_purchase_description) {
        this.ot_purchase_description = ot_purchase_description;
    }

    public String getOt_insurance_fee() {
        return ot_insurance_fee;
    }

    public void setOt_insurance_fee(String ot_insurance_fee) {
        this.ot_insurance_fee = ot_insurance_fee;
    }

    public String getOt_total_fee() {
        return ot_total_fee;
    }

    public void setOt_total_fee(String ot_total_fee) {
        this.ot_total_fee = ot_total_fee;
    }

    public String getOt_could_refund_fee() {
        return ot_could_refund_fee;
    }

    public void setOt_could_refund_fee(String ot_could_refund_fee) {
        this.ot_could_refund_fee = ot_could_refund_fee;
    }

    public String getOt_is_del() {
        return ot_is_del;
    }

    public void setOt_is_del(String ot_is_del) {
        this.ot_is_del = ot_is_del;
    }

    public String getOt_is_recommend() {
        return ot_is_recommend;
    }

    public void setOt_is_recommend(String ot_is_recommend) {
        this.ot_is_recommend = ot_is_recommend;
    }

    public long getOt_sign_up_end_time() {
        return ot_sign_up_end_time;
    }

    public void setOt_sign_up_end_time(long ot_sign_up_end_time) {
        this.ot_sign_up_end_time = ot_sign_up_end_time;
    }

    public long getOt_tour_end_time() {
        return ot_tour_end_time;
    }

    public void setOt_tour_end_time(long ot_tour_end_time) {
        this.ot_tour_end_time = ot_tour_end_time;
    }

    public String getCreate_timef() {
        return create_timef;
    }

    public void setCreate_timef(String create_timef) {
        this.create_timef = create_timef;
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

    public String getDef_path() {
        return def_path;
    }

    public void setDef_path(String def_path) {
        this.def_path = def_path;
    }

    public String getReport_num() {
        return report_num;
    }

    public void setReport_num(String report_num) {
        this.report_num = report_num;
    }

    public String getCan_report() {
        return can_report;
    }

    public void setCan_report(String can_report) {
        this.can_report = can_report;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes through it show up in
     * this object too.
     */
    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    /**
     * Stores the caller's list reference as given, without copying; later changes to that list are
     * visible here, and passing null clears the images.
     */
    public void setImg_list(List<ImgListBean> img_list) {
        this.img_list = img_list;
    }

    /**
     * Holds one image entry; its path String is stored and returned unchanged, and a null path
     * stays null.
     */
    public static class ImgListBean {
        private String img_path;

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }
    }
}
