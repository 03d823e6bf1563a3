/*
 * Holds the data for one live program as a flat set of nullable fields, plus three nested
 * Serializable value types for pause, share and share-to-circle details. Every member is a plain
 * field with a getter and setter that store and return the value unchanged. There is no
 * validation, no default and no derived value, so any rule about these values lives in the code
 * that fills or reads them. The class extends BaseFeed and can be filled through its setters.
 * Fields that are never set stay null, except the int su_type in the two nested share types, which
 * starts at 0.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

/**
 * 节目信息（直播信息）
 */
public class BaseProgramInfo extends BaseFeed {

    /**
     * No constructor or initializer assigns any field of this class, so every getter returns null
     * until its setter has been called, and any reader must handle null.
     */
    private String lvl_id; //直播ID
    private String lvl_member_id;    //会员ID
    /**
     * The start, finish and create times are boxed Long values that may be null. Unboxing one into
     * a long, as arithmetic or a comparison with < does, throws NullPointerException when it was
     * never set.
     */
    private Long lvl_live_start_time; //直播开始时间
    private Long lvl_live_finish_time; //直播结束时间
    private String lvl_live_title;    //直播标题
    private String lvl_live_trailer_mode;    //片头模式
    private String lvl_live_trailer_path;    //片头地址
    private Long lvl_live_create_time; //创建时间
    /**
     * The delete flag and the two status values are plain Strings and nothing here maps them to
     * fixed values. Test them with equals on a known constant, or guard against null first.
     */
    private String lvl_live_is_del; //是否删除
    private String lvl_live_check_status; //审核状态
    private String lvl_live_status; //直播状态
    private String lvl_live_order; //订单号
    private String lvl_live_cover_img; //封面图
    private String lvl_live_relate_goods_id; //关联商品ID

    /**
     * This is kept apart from lvl_live_create_time; setting one leaves the other unchanged.
     */
    private Long lva_channel_create_time; //频道创建时间

    /**
     * Nested objects are held by reference: the setter stores the instance it is given and the
     * getter returns that same instance. Changing the object after setting it therefore changes
     * what this program reports.
     */
    private PausedInfo paused_info; //暂停信息

    /**
     * shareInfo and shareCircleInfo use two distinct nested types with identical fields, so each
     * must be built from its own class.
     */
    private ShareInfoBean shareInfo; //分享信息

    private ShareCircleInfoBean shareCircleInfo; //分享到圈子 包含的信息

    private String lvv_video_path; //视频地址
    private String lvv_live_id; //直播ID
    private String lvv_is_del; //是否删除
    private String lvv_id; //观看记录ID
    private Long lvv_create_time; //创建时间
    /**
     * lvv_video_path and the three quality paths are four independent strings. Nothing here picks
     * one of them or falls back to another when one is null.
     */
    private String gq_path; //高清
    private String bq_path; //标清
    private String cq_path; //超清
    private String lva_channel_id; //直播频道ID
    /**
     * The four address fields have no comment and no link to each other. Each is read and written
     * on its own, and any of them can be null while the others are set.
     */
    private String lva_hls_pull_flow_address;
    private String lva_push_flow_address;
    private String lva_rtmp_pull_flow_address;
    private String lva_http_pull_flow_address;
    private String lva_room_number;
    private String lva_channel_name;
    private String lva_is_record;
    private String lva_main_goods; //主货商品ID

    /**
     * This is a String kept separately from lva_is_record, and nothing here keeps the two
     * consistent.
     */
    private String lvv_record_mode;

    private String has_remind;//用来告诉客户在节目列表中，当前用户是否已经预约该节目
    /**
     * to_start_time is stored as given and is not computed from lvl_live_start_time, so setting
     * one does not update the other.
     */
    private Long to_start_time;
    /**
     * member_name and member_face sit next to lvl_member_id as separate values; this class does
     * not look them up from the id.
     */
    private String member_name;
    private String member_face;
    /**
     * viewer_count is text rather than a number, and it is not derived from viewer_list. Its value
     * and the list size can therefore differ.
     */
    private String viewer_count; //当前观众数量
    /**
     * This is null, not an empty list, until setViewer_list is called.
     */
    private List<BaseProgramComment> viewer_list; //当前观看用户列表

    /**
     * Nothing in this class reads or derives person; only its getter and setter touch it.
     */
    private String person;

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    /**
     * Returns null when no pause info was set, so check the result before calling PausedInfo
     * getters on it.
     */
    public PausedInfo getPaused_info() {
        return paused_info;
    }

    public void setPaused_info(PausedInfo paused_info) {
        this.paused_info = paused_info;
    }

    public ShareCircleInfoBean getShareCircleInfo() {
        return shareCircleInfo;
    }

    public void setShareCircleInfo(ShareCircleInfoBean shareCircleInfo) {
        this.shareCircleInfo = shareCircleInfo;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this program's list.
     */
    public List<BaseProgramComment> getViewer_list() {
        return viewer_list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setViewer_list(List<BaseProgramComment> viewer_list) {
        this.viewer_list = viewer_list;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getLvl_live_check_status() {
        return lvl_live_check_status;
    }

    public void setLvl_live_check_status(String lvl_live_check_status) {
        this.lvl_live_check_status = lvl_live_check_status;
    }

    public String getLvl_live_cover_img() {
        return lvl_live_cover_img;
    }

    public void setLvl_live_cover_img(String lvl_live_cover_img) {
        this.lvl_live_cover_img = lvl_live_cover_img;
    }

    public String getLvl_member_id() {
        return lvl_member_id;
    }

    public void setLvl_member_id(String lvl_member_id) {
        this.lvl_member_id = lvl_member_id;
    }

    public String getHas_remind() {
        return has_remind;
    }

    public void setHas_remind(String has_remind) {
        this.has_remind = has_remind;
    }

    public String getLva_room_number() {
        return lva_room_number;
    }

    public void setLva_room_number(String lva_room_number) {
        this.lva_room_number = lva_room_number;
    }

    public String getLva_channel_name() {
        return lva_channel_name;
    }

    public void setLva_channel_name(String lva_channel_name) {
        this.lva_channel_name = lva_channel_name;
    }

    public String getLva_hls_pull_flow_address() {
        return lva_hls_pull_flow_address;
    }

    public void setLva_hls_pull_flow_address(String lva_hls_pull_flow_address) {
        this.lva_hls_pull_flow_address = lva_hls_pull_flow_address;
    }

    public String getLva_push_flow_address() {
        return lva_push_flow_address;
    }

    public void setLva_push_flow_address(String lva_push_flow_address) {
        this.lva_push_flow_address = lva_push_flow_address;
    }

    public String getLva_rtmp_pull_flow_address() {
        return lva_rtmp_pull_flow_address;
    }

    public void setLva_rtmp_pull_flow_address(String lva_rtmp_pull_flow_address) {
        this.lva_rtmp_pull_flow_address = lva_rtmp_pull_flow_address;
    }

    public String getLva_channel_id() {
        return lva_channel_id;
    }

    public void setLva_channel_id(String lva_channel_id) {
        this.lva_channel_id = lva_channel_id;
    }

    public String getLva_http_pull_flow_address() {
        return lva_http_pull_flow_address;
    }

    public void setLva_http_pull_flow_address(String lva_http_pull_flow_address) {
        this.lva_http_pull_flow_address = lva_http_pull_flow_address;
    }

    public Long getTo_start_time() {
        return to_start_time;
    }

    public void setTo_start_time(Long to_start_time) {
        this.to_start_time = to_start_time;
    }

    /**
     * Turning this into a count needs parsing. Integer.parseInt throws NumberFormatException on
     * null or on any non-numeric text, for example "12a".
     */
    public String getViewer_count() {
        return viewer_count;
    }

    public void setViewer_count(String viewer_count) {
        this.viewer_count = viewer_count;
    }

    public String getLvv_video_path() {
        return lvv_video_path;
    }

    public void setLvv_video_path(String lvv_video_path) {
        this.lvv_video_path = lvv_video_path;
    }

    public String getLva_main_goods() {
        return lva_main_goods;
    }

    public void setLva_main_goods(String lva_main_goods) {
        this.lva_main_goods = lva_main_goods;
    }

    public String getLva_is_record() {
        return lva_is_record;
    }

    public void setLva_is_record(String lva_is_record) {
        this.lva_is_record = lva_is_record;
    }



    public Long getLva_channel_create_time() {
        return lva_channel_create_time;
    }

    public void setLva_channel_create_time(Long lva_channel_create_time) {
        this.lva_channel_create_time = lva_channel_create_time;
    }

    public String getLvl_live_relate_goods_id() {
        return lvl_live_relate_goods_id;
    }

    public void setLvl_live_relate_goods_id(String lvl_live_relate_goods_id) {
        this.lvl_live_relate_goods_id = lvl_live_relate_goods_id;
    }

    public String getLvv_record_mode() {
        return lvv_record_mode;
    }

    public void setLvv_record_mode(String lvv_record_mode) {
        this.lvv_record_mode = lvv_record_mode;
    }

    public String getLvl_live_is_del() {
        return lvl_live_is_del;
    }

    public void setLvl_live_is_del(String lvl_live_is_del) {
        this.lvl_live_is_del = lvl_live_is_del;
    }

    public String getGq_path() {
        return gq_path;
    }

    public void setGq_path(String gq_path) {
        this.gq_path = gq_path;
    }

    public String getLvv_live_id() {
        return lvv_live_id;
    }

    public void setLvv_live_id(String lvv_live_id) {
        this.lvv_live_id = lvv_live_id;
    }

    public String getLvv_is_del() {
        return lvv_is_del;
    }

    public void setLvv_is_del(String lvv_is_del) {
        this.lvv_is_del = lvv_is_del;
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

    public String getLvl_id() {
        return lvl_id;
    }

    public void setLvl_id(String lvl_id) {
        this.lvl_id = lvl_id;
    }

    public Long getLvv_create_time() {
        return lvv_create_time;
    }

    public void setLvv_create_time(Long lvv_create_time) {
        this.lvv_create_time = lvv_create_time;
    }

    public String getLvl_live_trailer_path() {
        return lvl_live_trailer_path;
    }

    public void setLvl_live_trailer_path(String lvl_live_trailer_path) {
        this.lvl_live_trailer_path = lvl_live_trailer_path;
    }

    public String getLvl_live_trailer_mode() {
        return lvl_live_trailer_mode;
    }

    public void setLvl_live_trailer_mode(String lvl_live_trailer_mode) {
        this.lvl_live_trailer_mode = lvl_live_trailer_mode;
    }

    public Long getLvl_live_start_time() {
        return lvl_live_start_time;
    }

    public void setLvl_live_start_time(Long lvl_live_start_time) {
        this.lvl_live_start_time = lvl_live_start_time;
    }

    public String getCq_path() {
        return cq_path;
    }

    public void setCq_path(String cq_path) {
        this.cq_path = cq_path;
    }

    public String getLvl_live_title() {
        return lvl_live_title;
    }

    public void setLvl_live_title(String lvl_live_title) {
        this.lvl_live_title = lvl_live_title;
    }

    public Long getLvl_live_create_time() {
        return lvl_live_create_time;
    }

    public void setLvl_live_create_time(Long lvl_live_create_time) {
        this.lvl_live_create_time = lvl_live_create_time;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public Long getLvl_live_finish_time() {
        return lvl_live_finish_time;
    }

    public void setLvl_live_finish_time(Long lvl_live_finish_time) {
        this.lvl_live_finish_time = lvl_live_finish_time;
    }

    public String getBq_path() {
        return bq_path;
    }

    public void setBq_path(String bq_path) {
        this.bq_path = bq_path;
    }

    public String getLvv_id() {
        return lvv_id;
    }

    public void setLvv_id(String lvv_id) {
        this.lvv_id = lvv_id;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Has the same ten su_ fields, with the same types, as ShareInfoBean, but it is a separate
     * class. An instance of one cannot be assigned where the other is expected, so copying between
     * them goes field by field. Being static, it holds no reference to an enclosing
     * BaseProgramInfo and can be created on its own.
     */
    public static class ShareCircleInfoBean implements Serializable{

        /**
         * su_id, su_create_time and su_is_del are typed Object, so they accept any value. Callers
         * must check the runtime type before casting, because a wrong cast throws
         * ClassCastException.
         */
        private Object su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        /**
         * su_type is a primitive int, so it is 0 until set and can never be null. An absent value
         * cannot be told apart from an explicit 0.
         */
        private int su_type;
        private Object su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        private Object su_is_del;

        public Object getSu_id() {
            return su_id;
        }

        public void setSu_id(Object su_id) {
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

        public int getSu_type() {
            return su_type;
        }

        public void setSu_type(int su_type) {
            this.su_type = su_type;
        }

        public Object getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(Object su_create_time) {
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

        public Object getSu_is_del() {
            return su_is_del;
        }

        public void setSu_is_del(Object su_is_del) {
            this.su_is_del = su_is_del;
        }
    }

    /**
     * This is the type of shareInfo. Java serialization of an instance succeeds only if its three
     * Object fields hold serializable values, or null, at that moment; otherwise it throws
     * NotSerializableException.
     */
    public static class ShareInfoBean implements Serializable{

        /**
         * As in ShareCircleInfoBean, the id, create time and delete flag are untyped Object
         * values, and su_type below defaults to 0.
         */
        private Object su_id;
        private String su_title;
        private String su_content;
        private String su_url;
        private String su_img;
        private int su_type;
        private Object su_create_time;
        private String su_share_tip;
        private String su_share_simple_desc;
        private Object su_is_del;

        public Object getSu_id() {
            return su_id;
        }

        public void setSu_id(Object su_id) {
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

        public int getSu_type() {
            return su_type;
        }

        public void setSu_type(int su_type) {
            this.su_type = su_type;
        }

        public Object getSu_create_time() {
            return su_create_time;
        }

        public void setSu_create_time(Object su_create_time) {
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

        public Object getSu_is_del() {
            return su_is_del;
        }

        public void setSu_is_del(Object su_is_del) {
            this.su_is_del = su_is_del;
        }
    }

    /**
     * All five fields are Strings, including is_paused, so the pause state is text. Nothing here
     * turns it into a boolean, and an unset flag reads as null.
     */
    public static class PausedInfo implements Serializable{

        private String pause_desc;
        private String pause_icon;
        private String is_paused;
        private String music;
        private String last_frame;

        public String getPause_desc() {
            return pause_desc;
        }

        public void setPause_desc(String pause_desc) {
            this.pause_desc = pause_desc;
        }

        public String getPause_icon() {
            return pause_icon;
        }

        public void setPause_icon(String pause_icon) {
            this.pause_icon = pause_icon;
        }

        public String getIs_paused() {
            return is_paused;
        }

        public void setIs_paused(String is_paused) {
            this.is_paused = is_paused;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getLast_frame() {
            return last_frame;
        }

        public void setLast_frame(String last_frame) {
            this.last_frame = last_frame;
        }
    }
}
