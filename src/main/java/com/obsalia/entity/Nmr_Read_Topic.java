/*
 * Gathers what is shown for one post in a BaseFeed subtype: ids, text and type fields, counters,
 * goods and position data, image and video fields, author profile fields, state flags, share text
 * and a reward list. Each accessor only stores or returns its field. Nothing converts between
 * related fields, such as the raw and formatted create time or the image String and the image
 * list. Boxed fields read as null until set, while the primitive create time reads as 0.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Read_Topic extends BaseFeed {

    //专家等级名称
    private String hcm_cache_grade_name;
    //帖子创建时间
    private long hct_create_time;
    /**
     * Boxed Long ids, null until set; unboxing a missing id to long throws a NullPointerException.
     */
    private Long hct_id;
    private Long hct_hc_id;
    private Long hct_member_id;
    /**
     * Title and content are plain Strings; nothing here trims, escapes or limits their length.
     */
    private String hct_title;
    private String hct_content;
    /**
     * Type values are kept as Strings exactly as received; no set of allowed values is checked
     * here.
     */
    private String hct_type;
    private String hct_material_type;

    /**
     * Level and check state are Strings, so they must be compared with equals, not ==.
     */
    private String hct_leverl;
    private String hct_check_state;

    /** 阅读数量 **/
    private Integer hct_read_num;

    /** 点赞数量 **/
    private Integer hct_agree_num;

    /** 评论数量 **/
    private Integer hct_evaluate_num;

    /** 转发数量 **/
    private Integer hct_transfer_num;

    /** 被投诉数量 **/
    private Integer hct_topic_complaint_num;

    /** 商品信息 **/
    private Long hct_goods_id;
    /**
     * Boxed Integer kept beside the Long goods id; nothing here ties a goodsType value to whether
     * hct_goods_id is set.
     */
    private Integer goodsType;

    /** 位置信息 **/
    private String hct_position;
    /**
     * Coordinates are held as text, not numbers, so a caller needing numeric longitude and
     * latitude must parse both and handle null or malformed values.
     */
    private String hct_position_longitude;
    private String hct_position_latitude;
    /**
     * Display string that is set separately from hct_create_time; updating one does not update the
     * other.
     */
    private String fmtCreatTime;

    /**
     * Image data comes in two forms, this single String and the list below; neither setter derives
     * one from the other, so the two can disagree.
     */
    private String imgArr;

    /**
     * The getter returns this list itself, so a caller that edits it changes this object.
     */
    private List<String> imgList;

    /**
     * The video field is a single String with no list counterpart.
     */
    private String videoArr;

    /** 会员信息 等级 **/
    private String hcmm_nickname;
    /**
     * Author profile fields are Strings. member_face and hcmm_nickname share names with fields of
     * Nmr_Reward_List_Item, but each class keeps its own copy.
     */
    private String hcmm_signature;
    private String member_face;
    private String hc_name;
    private String member_grade_level;

    /**
     * The owner id is a String while hct_member_id is a Long; nothing here keeps the two
     * consistent.
     */
    private String ownerId;

    //是否认证
    private Integer hcmm_pass_certification;

    //帖子是否原创
    private String hct_is_original;

    //状态
    private Integer agreeState;
    /**
     * State flags are boxed Integers, so an unset flag is null and must be checked before
     * unboxing. Also, == between two Integer objects compares references, so equal values above
     * 127 can compare unequal.
     */
    private Integer evaluateState;
    private Integer transferState;
    private Integer complaintState;


    /**
     * The accessors for hct_is_from_free_eat_show come before its declaration, which Java allows
     * because member order does not matter.
     */
    public String getHct_is_from_free_eat_show() {
        return hct_is_from_free_eat_show;
    }

    public void setHct_is_from_free_eat_show(String hct_is_from_free_eat_show) {
        this.hct_is_from_free_eat_show = hct_is_from_free_eat_show;
    }

    /**
     * Kept as a String, like hct_is_original, not as a boolean.
     */
    private String hct_is_from_free_eat_show;

    /**
     * Share URL, content and title are independent Strings; none is built from the post's title or
     * content here.
     */
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    private String shareContent;

    private String shareTitle;


    public String getHct_is_original() {
        return hct_is_original;
    }

    public void setHct_is_original(String hct_is_original) {
        this.hct_is_original = hct_is_original;
    }

    public Integer getHcmm_pass_certification() {
        return hcmm_pass_certification;
    }

    public void setHcmm_pass_certification(Integer hcmm_pass_certification) {
        this.hcmm_pass_certification = hcmm_pass_certification;
    }

    /**
     * Holds Nmr_Reward_List_Item entries, the same element type that Nmr_Reward_List carries; the
     * getter returns this list itself.
     */
    private List<Nmr_Reward_List_Item> rewardList;

    /**
     * A count stored as a String apart from rewardList; it is not computed from the list's size,
     * so the two can differ.
     */
    private String rewardNum;

    public List<Nmr_Reward_List_Item> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<Nmr_Reward_List_Item> rewardList) {
        this.rewardList = rewardList;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    /**
     * Returns the primitive long, which is 0 when never set, so a caller cannot tell an unset time
     * from a time of 0.
     */
    public long getHct_create_time() {
        return hct_create_time;
    }

    public void setHct_create_time(long hct_create_time) {
        this.hct_create_time = hct_create_time;
    }

    public String getHcm_cache_grade_name() {
        return hcm_cache_grade_name;
    }

    public void setHcm_cache_grade_name(String hcm_cache_grade_name) {
        this.hcm_cache_grade_name = hcm_cache_grade_name;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getAgreeState() {
        return agreeState;
    }

    public void setAgreeState(Integer agreeState) {
        this.agreeState = agreeState;
    }

    public Integer getEvaluateState() {
        return evaluateState;
    }

    public void setEvaluateState(Integer evaluateState) {
        this.evaluateState = evaluateState;
    }

    public Integer getTransferState() {
        return transferState;
    }

    public void setTransferState(Integer transferState) {
        this.transferState = transferState;
    }

    public Integer getComplaintState() {
        return complaintState;
    }

    public void setComplaintState(Integer complaintState) {
        this.complaintState = complaintState;
    }


    /**
     * The grade level is a String while hcm_cache_grade_name holds a separate name; neither is
     * derived from the other.
     */
    public String getMember_grade_level() {
        return member_grade_level;
    }

    public void setMember_grade_level(String member_grade_level) {
        this.member_grade_level = member_grade_level;
    }

    public Long getHct_id() {
        return hct_id;
    }

    public void setHct_id(Long hct_id) {
        this.hct_id = hct_id;
    }

    public Long getHct_hc_id() {
        return hct_hc_id;
    }

    public void setHct_hc_id(Long hct_hc_id) {
        this.hct_hc_id = hct_hc_id;
    }

    public Long getHct_member_id() {
        return hct_member_id;
    }

    public void setHct_member_id(Long hct_member_id) {
        this.hct_member_id = hct_member_id;
    }

    public String getHct_title() {
        return hct_title;
    }

    public void setHct_title(String hct_title) {
        this.hct_title = hct_title;
    }

    public String getHct_content() {
        return hct_content;
    }

    public void setHct_content(String hct_content) {
        this.hct_content = hct_content;
    }

    public String getHct_type() {
        return hct_type;
    }

    public void setHct_type(String hct_type) {
        this.hct_type = hct_type;
    }

    public String getHct_material_type() {
        return hct_material_type;
    }

    public void setHct_material_type(String hct_material_type) {
        this.hct_material_type = hct_material_type;
    }

    public String getHct_leverl() {
        return hct_leverl;
    }

    public void setHct_leverl(String hct_leverl) {
        this.hct_leverl = hct_leverl;
    }

    public String getHct_check_state() {
        return hct_check_state;
    }

    public void setHct_check_state(String hct_check_state) {
        this.hct_check_state = hct_check_state;
    }

    /**
     * Counters come back as boxed Integers and may be null; an expression like getHct_read_num() +
     * 1 throws a NullPointerException when the counter is unset.
     */
    public Integer getHct_read_num() {
        return hct_read_num;
    }

    public void setHct_read_num(Integer hct_read_num) {
        this.hct_read_num = hct_read_num;
    }

    public Integer getHct_agree_num() {
        return hct_agree_num;
    }

    public void setHct_agree_num(Integer hct_agree_num) {
        this.hct_agree_num = hct_agree_num;
    }

    public Integer getHct_evaluate_num() {
        return hct_evaluate_num;
    }

    public void setHct_evaluate_num(Integer hct_evaluate_num) {
        this.hct_evaluate_num = hct_evaluate_num;
    }

    public Integer getHct_transfer_num() {
        return hct_transfer_num;
    }

    public void setHct_transfer_num(Integer hct_transfer_num) {
        this.hct_transfer_num = hct_transfer_num;
    }

    public Integer getHct_topic_complaint_num() {
        return hct_topic_complaint_num;
    }

    public void setHct_topic_complaint_num(Integer hct_topic_complaint_num) {
        this.hct_topic_complaint_num = hct_topic_complaint_num;
    }

    public Long getHct_goods_id() {
        return hct_goods_id;
    }

    public void setHct_goods_id(Long hct_goods_id) {
        this.hct_goods_id = hct_goods_id;
    }

    public String getHct_position() {
        return hct_position;
    }

    public void setHct_position(String hct_position) {
        this.hct_position = hct_position;
    }

    public String getHct_position_longitude() {
        return hct_position_longitude;
    }

    public void setHct_position_longitude(String hct_position_longitude) {
        this.hct_position_longitude = hct_position_longitude;
    }

    public String getHct_position_latitude() {
        return hct_position_latitude;
    }

    public void setHct_position_latitude(String hct_position_latitude) {
        this.hct_position_latitude = hct_position_latitude;
    }

    public String getFmtCreatTime() {
        return fmtCreatTime;
    }

    public void setFmtCreatTime(String fmtCreatTime) {
        this.fmtCreatTime = fmtCreatTime;
    }

    /**
     * Returns the raw image String unchanged; imgList is not consulted.
     */
    public String getImgArr() {
        return imgArr;
    }

    public void setImgArr(String imgArr) {
        this.imgArr = imgArr;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Stores the caller's list reference directly, so later edits by the caller show up here.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }



    public String getVideoArr() {
        return videoArr;
    }

    public void setVideoArr(String videoArr) {
        this.videoArr = videoArr;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
    }

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getHc_name() {
        return hc_name;
    }

    public void setHc_name(String hc_name) {
        this.hc_name = hc_name;
    }

    /**
     * 商品图片
     */

    private String goods_image;

    /**
     * goods_image is declared near the end but behaves like the other String fields; it is
     * independent of hct_goods_id.
     */
    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
}
