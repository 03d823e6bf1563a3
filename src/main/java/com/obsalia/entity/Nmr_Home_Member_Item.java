/*
 * Carries one member's entry in a member listing: cached grade and contribution values, profile
 * fields, permission level and the ids tying the member to a circle, as the field comments
 * describe. Each accessor only reads or assigns its field, with no validation or conversion. Every
 * numeric field is a boxed Integer that starts null, so a missing value reads as null rather than
 * zero, while member_id is kept as a String.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * The ids here are Integer, whereas Nmr_HomeTopic keeps its ids as Long, so matching a member
 * against a topic's hct_member_id needs a conversion on one side.
 */
public class Nmr_Home_Member_Item extends BaseFeed {
    /**
     * 个人等级
     */
    private Integer hcm_cache_grade_level;
    /**
     * 个人等级名称
     */
    private String hcm_cache_grade_name;
    /**
     * 个人贡献值
     */
    private Integer hcm_cache_contribution;
    /**
     * 社员编号
     */
    private String member_id;

    /**
     * 社员头像
     */
    private String member_face;

    /**
     * 社员性别
     */
    private Integer member_sex;

    /**
     * 社员昵称
     */
    private String hcmm_nickname;

    /**
     * 社员签名
     */
    private String hcmm_signature;

    /**
     * 社员权限级别
     */
    private Integer hcp_permission_level;

    /**
     * 圈子社员关联表id
     */
    private Integer hcm_id;

    /**
     * 圈子id
     */
    private Integer hcm_hc_id;

    /**
     * 圈子社员id
     */
    private Integer hcm_hcmm_id;

    /**
     * 圈子等级
     */
    private Integer hcm_circle_level;
    /**
     * 社员邀请人数
     */
    private Integer inviteNum;

    /**
     * Integer here, whereas Nmr_HomeTopic keeps a field of the same name as a String, so values
     * copied between the two need conversion.
     */
    private Integer hcmm_pass_certification;


    public Integer getHcmm_pass_certification() {
        return hcmm_pass_certification;
    }

    public void setHcmm_pass_certification(Integer hcmm_pass_certification) {
        this.hcmm_pass_certification = hcmm_pass_certification;
    }


    /**
     * inviteNum is a stored count that nothing here derives from any list of invited members, so
     * it changes only through its setter.
     */
    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }

    public Integer getHcm_cache_grade_level() {
        return hcm_cache_grade_level;
    }

    public void setHcm_cache_grade_level(Integer hcm_cache_grade_level) {
        this.hcm_cache_grade_level = hcm_cache_grade_level;
    }

    public String getHcm_cache_grade_name() {
        return hcm_cache_grade_name;
    }

    public void setHcm_cache_grade_name(String hcm_cache_grade_name) {
        this.hcm_cache_grade_name = hcm_cache_grade_name;
    }

    public Integer getHcm_cache_contribution() {
        return hcm_cache_contribution;
    }

    public void setHcm_cache_contribution(Integer hcm_cache_contribution) {
        this.hcm_cache_contribution = hcm_cache_contribution;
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

    public Integer getMember_sex() {
        return member_sex;
    }

    public void setMember_sex(Integer member_sex) {
        this.member_sex = member_sex;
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

    public Integer getHcp_permission_level() {
        return hcp_permission_level;
    }

    public void setHcp_permission_level(Integer hcp_permission_level) {
        this.hcp_permission_level = hcp_permission_level;
    }

    public Integer getHcm_id() {
        return hcm_id;
    }

    /**
     * hcm_id, hcm_hc_id and hcm_hcmm_id have independent setters, and no check ties them together,
     * so a caller changing one id must keep the others consistent itself.
     */
    public void setHcm_id(Integer hcm_id) {
        this.hcm_id = hcm_id;
    }

    public Integer getHcm_hc_id() {
        return hcm_hc_id;
    }

    public void setHcm_hc_id(Integer hcm_hc_id) {
        this.hcm_hc_id = hcm_hc_id;
    }

    public Integer getHcm_hcmm_id() {
        return hcm_hcmm_id;
    }

    public void setHcm_hcmm_id(Integer hcm_hcmm_id) {
        this.hcm_hcmm_id = hcm_hcmm_id;
    }

    public Integer getHcm_circle_level() {
        return hcm_circle_level;
    }

    public void setHcm_circle_level(Integer hcm_circle_level) {
        this.hcm_circle_level = hcm_circle_level;
    }
}
