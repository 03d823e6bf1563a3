/*
 * Holds one program-menu entry. It carries location ids, the same fourteen lvl_ live fields as
 * BaseProgramInfo plus a check-failure reason, and usage and push details. Each field is a
 * nullable value behind a getter and setter that store and return it unchanged, with no validation
 * and no logic linking one field to another. The two classes share no base fields beyond BaseFeed,
 * so moving data between them is done field by field.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 节目菜单（直播菜单）
 */
public class BaseProgramMenu extends BaseFeed {

    /**
     * The province, city and area ids are independent Strings. Nothing checks that the area lies
     * in the city or the city in the province, and any of them may be null.
     */
    private String lvl_live_province_id; // 直播省id
    private String lvl_live_city_id; // 直播市id
    private String lvl_live_area_id; // 直播区id

    private String lvl_id; //直播ID
    private String lvl_member_id;    //会员ID
    /**
     * These times are boxed Long values. Unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long lvl_live_start_time; //直播开始时间
    private Long lvl_live_finish_time; //直播结束时间
    private String lvl_live_title;    //直播标题
    private String lvl_live_trailer_mode;    //片头模式
    private String lvl_live_trailer_path;    //片头地址
    private Long lvl_live_create_time; //创建时间
    private String lvl_live_is_del; //是否删除
    /**
     * The check status and the failure reason below are set separately; changing one does not
     * clear or fill the other.
     */
    private String lvl_live_check_status; //审核状态
    private String lvl_live_status; //直播状态
    private String lvl_live_order; //订单号
    /**
     * This cover image and real_cover_img are separate fields; neither is derived from or falls
     * back to the other here.
     */
    private String lvl_live_cover_img; //直播封面
    private String lvl_live_relate_goods_id;
    private String lvl_live_check_failure_reason;

    private String member_face; //头像

    /**
     * can_use and can_continue_use are Strings, not booleans. Compare them with equals against a
     * known value and handle null, which is what they hold until set.
     */
    private String can_use;
    private String can_continue_use; //是否可以继续使用
    /**
     * start_live_time is kept apart from lvl_live_start_time; nothing here copies one into the
     * other.
     */
    private Long start_live_time;
    /**
     * BaseProgramInfo names its counterparts lva_push_flow_address and lva_room_number, while
     * these two have no prefix. Code that moves values between the two classes must map the names
     * by hand.
     */
    private String push_flow_address;
    private String room_number;
    private String real_cover_img;

    /**
     * This is a String flag, as in BaseProgramInfo, and is null when the feed did not set it.
     */
    private String has_remind; //用来告诉客户在节目列表中，当前用户是否已经预约该节目

    public String getLvl_live_province_id() {
        return lvl_live_province_id;
    }

    public void setLvl_live_province_id(String lvl_live_province_id) {
        this.lvl_live_province_id = lvl_live_province_id;
    }

    public String getLvl_live_city_id() {
        return lvl_live_city_id;
    }

    public void setLvl_live_city_id(String lvl_live_city_id) {
        this.lvl_live_city_id = lvl_live_city_id;
    }

    public String getLvl_live_area_id() {
        return lvl_live_area_id;
    }

    public void setLvl_live_area_id(String lvl_live_area_id) {
        this.lvl_live_area_id = lvl_live_area_id;
    }

    public String getCan_continue_use() {
        return can_continue_use;
    }

    public void setCan_continue_use(String can_continue_use) {
        this.can_continue_use = can_continue_use;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getReal_cover_img() {
        return real_cover_img;
    }

    public void setReal_cover_img(String real_cover_img) {
        this.real_cover_img = real_cover_img;
    }

    public String getCan_use() {
        return can_use;
    }

    public void setCan_use(String can_use) {
        this.can_use = can_use;
    }

    public String getPush_flow_address() {
        return push_flow_address;
    }

    public void setPush_flow_address(String push_flow_address) {
        this.push_flow_address = push_flow_address;
    }

    /**
     * Returns null if start_live_time was never set, so unboxing the result needs a null check
     * first.
     */
    public Long getStart_live_time() {
        return start_live_time;
    }

    public void setStart_live_time(Long start_live_time) {
        this.start_live_time = start_live_time;
    }

    public String getLvl_id() {
        return lvl_id;
    }

    public void setLvl_id(String lvl_id) {
        this.lvl_id = lvl_id;
    }

    public String getLvl_member_id() {
        return lvl_member_id;
    }

    public void setLvl_member_id(String lvl_member_id) {
        this.lvl_member_id = lvl_member_id;
    }

    public Long getLvl_live_start_time() {
        return lvl_live_start_time;
    }

    public void setLvl_live_start_time(Long lvl_live_start_time) {
        this.lvl_live_start_time = lvl_live_start_time;
    }

    public Long getLvl_live_finish_time() {
        return lvl_live_finish_time;
    }

    public void setLvl_live_finish_time(Long lvl_live_finish_time) {
        this.lvl_live_finish_time = lvl_live_finish_time;
    }

    public String getLvl_live_title() {
        return lvl_live_title;
    }

    public void setLvl_live_title(String lvl_live_title) {
        this.lvl_live_title = lvl_live_title;
    }

    public String getLvl_live_trailer_mode() {
        return lvl_live_trailer_mode;
    }

    public void setLvl_live_trailer_mode(String lvl_live_trailer_mode) {
        this.lvl_live_trailer_mode = lvl_live_trailer_mode;
    }

    public String getLvl_live_trailer_path() {
        return lvl_live_trailer_path;
    }

    public void setLvl_live_trailer_path(String lvl_live_trailer_path) {
        this.lvl_live_trailer_path = lvl_live_trailer_path;
    }

    public Long getLvl_live_create_time() {
        return lvl_live_create_time;
    }

    public void setLvl_live_create_time(Long lvl_live_create_time) {
        this.lvl_live_create_time = lvl_live_create_time;
    }

    public String getLvl_live_is_del() {
        return lvl_live_is_del;
    }

    public void setLvl_live_is_del(String lvl_live_is_del) {
        this.lvl_live_is_del = lvl_live_is_del;
    }

    public String getLvl_live_check_status() {
        return lvl_live_check_status;
    }

    public void setLvl_live_check_status(String lvl_live_check_status) {
        this.lvl_live_check_status = lvl_live_check_status;
    }

    public String getLvl_live_status() {
        return lvl_live_status;
    }

    public void setLvl_live_status(String lvl_live_status) {
        this.lvl_live_status = lvl_live_status;
    }

    public String getLvl_live_order() {
        return lvl_live_order;
    }

    public void setLvl_live_order(String lvl_live_order) {
        this.lvl_live_order = lvl_live_order;
    }

    public String getLvl_live_cover_img() {
        return lvl_live_cover_img;
    }

    public void setLvl_live_cover_img(String lvl_live_cover_img) {
        this.lvl_live_cover_img = lvl_live_cover_img;
    }

    public String getLvl_live_relate_goods_id() {
        return lvl_live_relate_goods_id;
    }

    public void setLvl_live_relate_goods_id(String lvl_live_relate_goods_id) {
        this.lvl_live_relate_goods_id = lvl_live_relate_goods_id;
    }

    /**
     * Returns whatever text was stored, unrelated to the current check status, so it may be stale
     * or null.
     */
    public String getLvl_live_check_failure_reason() {
        return lvl_live_check_failure_reason;
    }

    public void setLvl_live_check_failure_reason(String lvl_live_check_failure_reason) {
        this.lvl_live_check_failure_reason = lvl_live_check_failure_reason;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getHas_remind() {
        return has_remind;
    }

    public void setHas_remind(String has_remind) {
        this.has_remind = has_remind;
    }
}
