/*
 * Holds one record as a flat set of String fields, with getters and setters that store and return
 * values unchanged, and implements Parcelable so an instance can be written into an Android
 * Parcel. writeToParcel writes all 35 fields as strings in a fixed sequence, and the protected
 * Parcel constructor reads them back in that same sequence. CREATOR joins the two for Parcel
 * readers such as Nmr_HomeCircleList and Nmr_HomeCircleInfo2. The no-argument constructor leaves
 * every field null for callers that fill it through setters.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

/**
 * 圈子信息
 */
public class Nmr_HomeCircleInfo extends BaseFeed implements Parcelable {

    /**
     * Every field is a String, including topicNum, focusNum and hc_sum_num; no method here parses
     * or checks a value, so code that needs a number must parse it itself and handle null or
     * non-numeric text.
     */
    private String tag;
    private String smbl;
    private String sort;
    private String cds;
    private String size;
    private String kw;
    private String id;
    private String type;
    private String date;
    private String message;
    private String hc_id;
    private String hc_creator_member_id;
    private String hc_name;
    private String hc_head_img;
    private String hc_cover_img;
    private String hc_simple_desc;
    private String hc_province_id;
    private String hc_city_id;
    private String hc_area_id;
    private String hc_create_time;
    private String hc_edit_time;
    private String hc_is_del;
    private String hcm_circle_level;
    /**
     * Declared among the hcm_ fields but written and read last in the parcel; declaration order
     * has no effect, and only the write and read sequences must agree.
     */
    private String hcm_cache_grade_name;

    private String hcmm_nickname;
    private String member_grade_level;

    private String topicNum;
    private String focusNum;
    /**
     * fmt_hc_create_time and fmt_hc_edit_time are stored independently of hc_create_time and
     * hc_edit_time; no code here derives one from the other, so calling a setter on one leaves its
     * partner as it was.
     */
    private String fmt_hc_create_time;
    private String fmt_hc_edit_time;
    private String hc_sum_num;

    /**
     * The name fields sit beside hc_province_id, hc_city_id and hc_area_id but are not linked to
     * them: changing an id does not update or clear the matching name.
     */
    private String areaName;
    private String cityName;
    private String provinceName;
    private String announcementUrl;

    public String getAnnouncementUrl() {
        return announcementUrl;
    }

    public void setAnnouncementUrl(String announcementUrl) {
        this.announcementUrl = announcementUrl;
    }

    public String getHcm_cache_grade_name() {
        return hcm_cache_grade_name;
    }

    public void setHcm_cache_grade_name(String hcm_cache_grade_name) {
        this.hcm_cache_grade_name = hcm_cache_grade_name;
    }

    /**
     * Leaves every field null; instances built this way are filled through the setters, while
     * parcelled copies come through the protected Parcel constructor instead.
     */
    public Nmr_HomeCircleInfo() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSmbl() {
        return smbl;
    }

    public void setSmbl(String smbl) {
        this.smbl = smbl;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCds() {
        return cds;
    }

    public void setCds(String cds) {
        this.cds = cds;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Overrides the superclass accessor pair, so the value lives in this class's own type field,
     * which is the one writeToParcel writes and the Parcel constructor restores.
     */
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    public String getHc_creator_member_id() {
        return hc_creator_member_id;
    }

    public void setHc_creator_member_id(String hc_creator_member_id) {
        this.hc_creator_member_id = hc_creator_member_id;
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

    public String getHc_cover_img() {
        return hc_cover_img;
    }

    public void setHc_cover_img(String hc_cover_img) {
        this.hc_cover_img = hc_cover_img;
    }

    public String getHc_simple_desc() {
        return hc_simple_desc;
    }

    public void setHc_simple_desc(String hc_simple_desc) {
        this.hc_simple_desc = hc_simple_desc;
    }

    public String getHc_province_id() {
        return hc_province_id;
    }

    public void setHc_province_id(String hc_province_id) {
        this.hc_province_id = hc_province_id;
    }

    public String getHc_city_id() {
        return hc_city_id;
    }

    public void setHc_city_id(String hc_city_id) {
        this.hc_city_id = hc_city_id;
    }

    public String getHc_area_id() {
        return hc_area_id;
    }

    public void setHc_area_id(String hc_area_id) {
        this.hc_area_id = hc_area_id;
    }

    public String getHc_create_time() {
        return hc_create_time;
    }

    public void setHc_create_time(String hc_create_time) {
        this.hc_create_time = hc_create_time;
    }

    public String getHc_edit_time() {
        return hc_edit_time;
    }

    public void setHc_edit_time(String hc_edit_time) {
        this.hc_edit_time = hc_edit_time;
    }

    public String getHc_is_del() {
        return hc_is_del;
    }

    public void setHc_is_del(String hc_is_del) {
        this.hc_is_del = hc_is_del;
    }

    public String getHcm_circle_level() {
        return hcm_circle_level;
    }

    public void setHcm_circle_level(String hcm_circle_level) {
        this.hcm_circle_level = hcm_circle_level;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
    }

    public String getMember_grade_level() {
        return member_grade_level;
    }

    public void setMember_grade_level(String member_grade_level) {
        this.member_grade_level = member_grade_level;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getFmt_hc_create_time() {
        return fmt_hc_create_time;
    }

    public void setFmt_hc_create_time(String fmt_hc_create_time) {
        this.fmt_hc_create_time = fmt_hc_create_time;
    }

    public String getFmt_hc_edit_time() {
        return fmt_hc_edit_time;
    }

    public void setFmt_hc_edit_time(String fmt_hc_edit_time) {
        this.fmt_hc_edit_time = fmt_hc_edit_time;
    }

    public String getHc_sum_num() {
        return hc_sum_num;
    }

    public void setHc_sum_num(String hc_sum_num) {
        this.hc_sum_num = hc_sum_num;
    }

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, so no
     * special-content flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field, null allowed, in a fixed sequence; the flags argument goes
     * unused because strings need none. The sequence is the only format marker, so it must match
     * the reads in the Parcel constructor slot for slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only fields declared in this class are written and no superclass write is called, so any
        // state held solely in BaseFeed does not survive a round trip.
        dest.writeString(this.tag);
        dest.writeString(this.smbl);
        dest.writeString(this.sort);
        dest.writeString(this.cds);
        dest.writeString(this.size);
        dest.writeString(this.kw);
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.date);
        dest.writeString(this.message);
        dest.writeString(this.hc_id);
        dest.writeString(this.hc_creator_member_id);
        dest.writeString(this.hc_name);
        dest.writeString(this.hc_head_img);
        dest.writeString(this.hc_cover_img);
        dest.writeString(this.hc_simple_desc);
        dest.writeString(this.hc_province_id);
        dest.writeString(this.hc_city_id);
        dest.writeString(this.hc_area_id);
        dest.writeString(this.hc_create_time);
        dest.writeString(this.hc_edit_time);
        dest.writeString(this.hc_is_del);
        dest.writeString(this.hcm_circle_level);
        dest.writeString(this.hcmm_nickname);
        dest.writeString(this.member_grade_level);
        dest.writeString(this.topicNum);
        dest.writeString(this.focusNum);
        dest.writeString(this.fmt_hc_create_time);
        dest.writeString(this.fmt_hc_edit_time);
        dest.writeString(this.hc_sum_num);
        dest.writeString(this.areaName);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceName);
        // announcementUrl and hcm_cache_grade_name are last on both sides, so older fields keep their positions.
        dest.writeString(this.announcementUrl);
        dest.writeString(this.hcm_cache_grade_name);
    }

    /**
     * Reads the strings back in exactly the sequence writeToParcel wrote them; a parcel carries no
     * field names, so position is all that matters. For example, if a new field were written right
     * after tag but read after provinceName, smbl would receive the new field's value, sort would
     * receive smbl's, and every later field would shift by one.
     */
    protected Nmr_HomeCircleInfo(Parcel in) {
        this.tag = in.readString();
        this.smbl = in.readString();
        this.sort = in.readString();
        this.cds = in.readString();
        this.size = in.readString();
        this.kw = in.readString();
        this.id = in.readString();
        this.type = in.readString();
        this.date = in.readString();
        this.message = in.readString();
        this.hc_id = in.readString();
        this.hc_creator_member_id = in.readString();
        this.hc_name = in.readString();
        this.hc_head_img = in.readString();
        this.hc_cover_img = in.readString();
        this.hc_simple_desc = in.readString();
        this.hc_province_id = in.readString();
        this.hc_city_id = in.readString();
        this.hc_area_id = in.readString();
        this.hc_create_time = in.readString();
        this.hc_edit_time = in.readString();
        this.hc_is_del = in.readString();
        this.hcm_circle_level = in.readString();
        this.hcmm_nickname = in.readString();
        this.member_grade_level = in.readString();
        this.topicNum = in.readString();
        this.focusNum = in.readString();
        this.fmt_hc_create_time = in.readString();
        this.fmt_hc_edit_time = in.readString();
        this.hc_sum_num = in.readString();
        this.areaName = in.readString();
        this.cityName = in.readString();
        this.provinceName = in.readString();
        this.announcementUrl = in.readString();
        this.hcm_cache_grade_name = in.readString();
    }

    /**
     * Android's Parcel reading locates this public static CREATOR field; Nmr_HomeCircleList passes
     * it to createTypedArrayList, and Nmr_HomeCircleInfo2 reaches it through readParcelable.
     */
    public static final Creator<Nmr_HomeCircleInfo> CREATOR = new Creator<Nmr_HomeCircleInfo>() {
        @Override
        public Nmr_HomeCircleInfo createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the 35 strings
            // starting at the source's current position.
            return new Nmr_HomeCircleInfo(source);
        }

        @Override
        public Nmr_HomeCircleInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills the
            // slots.
            return new Nmr_HomeCircleInfo[size];
        }
    };

}
