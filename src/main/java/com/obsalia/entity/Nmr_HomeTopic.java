/*
 * Holds one home-feed topic as a plain mutable bean: its keys, text, location, moderation flags,
 * counters, media and display-ready author fields. Each getter and setter only reads or assigns
 * its field, with no validation, conversion or linking between fields. A caller that fills imgArr
 * must fill imgList too if both are read, and fmtCreatTime is never derived from hct_create_time.
 * Identity rests only on hct_id, which equals compares and hashCode hashes, so hct_id must be set
 * before a topic is compared or put in a hash-based collection.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * Every field is an object type that starts null, including the Integer counters and state values,
 * so a reader of a count must handle null rather than assume zero.
 */
public class Nmr_HomeTopic extends BaseFeed {
    /**
     * Sole key for equals and hashCode: two topics with the same hct_id count as one whatever
     * their other fields hold.
     */
    private Long hct_id;
    private Long hct_hc_id;
    private Long hct_member_id;
    private String hct_title;
    private String hct_position;
    /**
     * Longitude and latitude are kept as strings, so any numeric use needs parsing by the caller,
     * and nothing here checks that both are present together.
     */
    private String hct_position_longitude;
    private String hct_position_latitude;
    private String hct_content;
    private String hct_type;
    private String hct_leverl;
    /**
     * The deletion, review and origin flags are strings, not booleans; this class never interprets
     * them, so their allowed values come from whoever fills the object.
     */
    private String hct_is_del;
    private String hct_check_state;
    private String hct_is_original;
    private String hct_material_type;
    /**
     * These counters are boxed Integers that start null, and nothing here increments them, so they
     * change only through their setters.
     */
    private Integer hct_read_num;
    private Integer hct_agree_num;
    private Integer hct_evaluate_num;
    private Integer hct_transfer_num;
    private String hct_is_from_free_eat_show;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private Integer hct_topic_complaint_num;
    private Long hct_goods_id;
    private Long hct_create_time;
    private Long hct_edit_time;
    /**
     * videoArr and imgArr hold media as single strings, while imgList holds images as a list; the
     * fields are independent, so setting one leaves the others unchanged.
     */
    private String videoArr;
    private String imgArr;
    private List<String> imgList;
    /**
     * The four state fields sit beside the matching counters but are stored separately, so
     * changing a state does not adjust its counter.
     */
    private Integer agreeState;
    private Integer evaluateState;
    private Integer transferState;
    private Integer complaintState;
    private String hc_name;
    private String hcmm_nickname;
    /**
     * Pre-formatted creation time kept apart from the numeric hct_create_time; neither setter
     * updates the other.
     */
    private String fmtCreatTime;
    private String member_face;
    /**
     * Stored as a String here, while Nmr_Home_Member_Item keeps a field of the same name as an
     * Integer, so copying between the two needs conversion.
     */
    private String hcmm_pass_certification;

    public String getHct_is_from_free_eat_show() {
        return hct_is_from_free_eat_show;
    }

    public void setHct_is_from_free_eat_show(String hct_is_from_free_eat_show) {
        this.hct_is_from_free_eat_show = hct_is_from_free_eat_show;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHcmm_pass_certification() {
        return hcmm_pass_certification;
    }

    public void setHcmm_pass_certification(String hcmm_pass_certification) {
        this.hcmm_pass_certification = hcmm_pass_certification;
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

    public Long getHct_create_time() {
        return hct_create_time;
    }

    public void setHct_create_time(Long hct_create_time) {
        this.hct_create_time = hct_create_time;
    }

    public Long getHct_edit_time() {
        return hct_edit_time;
    }

    public void setHct_edit_time(Long hct_edit_time) {
        this.hct_edit_time = hct_edit_time;
    }

    public String getHct_is_del() {
        return hct_is_del;
    }

    public void setHct_is_del(String hct_is_del) {
        this.hct_is_del = hct_is_del;
    }

    public String getImgArr() {
        return imgArr;
    }

    public void setImgArr(String imgArr) {
        this.imgArr = imgArr;
    }

    public String getVideoArr() {
        return videoArr;
    }

    public void setVideoArr(String videoArr) {
        this.videoArr = videoArr;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Stores the given list reference as is, so later changes made through that reference show up
     * in this topic.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getHcmm_nickname() {
        return hcmm_nickname;
    }

    public void setHcmm_nickname(String hcmm_nickname) {
        this.hcmm_nickname = hcmm_nickname;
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

    public String getFmtCreatTime() {
        return fmtCreatTime;
    }

    public void setFmtCreatTime(String fmtCreatTime) {
        this.fmtCreatTime = fmtCreatTime;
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

    public String getHct_is_original() {
        return hct_is_original;
    }

    public void setHct_is_original(String hct_is_original) {
        this.hct_is_original = hct_is_original;
    }


    @Override
    public boolean equals(Object o) {
        // A same-reference call returns true before any field is touched.
        if (this == o) return true;

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Nmr_HomeTopic, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_HomeTopic that = (Nmr_HomeTopic) o;

        // Compares only hct_id, so two topics both with hct_id 42 but different titles compare
        // equal; this object's hct_id is dereferenced directly and must be non-null.
        return hct_id.equals(that.hct_id);

    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal topics share a hash; hct_id
        // must be non-null here as well. In a HashSet, adding a second topic with an existing
        // hct_id leaves the first one in place.
        return hct_id.hashCode();
    }
}
