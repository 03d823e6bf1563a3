/*
 * Adds list-row fields to BaseProgram for the live and on-demand lists: ids, the hosting member,
 * reminder state, elapsed live time, location and click count. It inherits type, start_time,
 * cover_img and live_title. It is serializable through BaseProgram, so it can be passed as an
 * extra.
 */
package com.obsalia.entity;

/**
 * 直播or点播列表实体. Passed to the programme screens as the Serializable extra "program".
 * obj_id is the live or video id; lvl_id is the live room id.
 */
public class BaseProgramIndex extends BaseProgram {
    private String lvl_id;
    private String obj_id;
    /**
     * The id, avatar and display name of the member who hosts the programme.
     */
    private String member_id;
    private String member_face;
    private String member_name;
    /**
     * "0" not reminded yet, "1" reminder set.
     */
    private String has_remind;
    /**
     * Milliseconds a live programme has been running; may be null.
     */
    private Long live_has_pass_time;
    /**
     * Province and city are separate strings; either may be null.
     */
    private String province_name;
    private String city_name;
    /**
     * Kept as a string; parse it before comparing counts.
     */
    private String click_times;

    public String getLvl_id() {
        return lvl_id;
    }

    public void setLvl_id(String lvl_id) {
        this.lvl_id = lvl_id;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getHas_remind() {
        return has_remind;
    }

    public void setHas_remind(String has_remind) {
        this.has_remind = has_remind;
    }

    /**
     * May return null; check before unboxing, for example before adding it to a start time.
     */
    public Long getLive_has_pass_time() {
        return live_has_pass_time;
    }

    public void setLive_has_pass_time(Long live_has_pass_time) {
        this.live_has_pass_time = live_has_pass_time;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getClick_times() {
        return click_times;
    }

    public void setClick_times(String click_times) {
        this.click_times = click_times;
    }
}
