/*
 * Holds one tasting report as plain properties on top of BaseFeed, with identity decided by
 * feajr_id alone. Every setter stores its argument unchanged. The Long creation time and its
 * preformatted string copy, and the imgArr string and the imgList list, are separate fields that
 * nothing here keeps in step. equals and hashCode both use feajr_id, so hash-based collections
 * treat reports with the same id as one entry. Status, level and member id are Strings here, while
 * ReportBean in BaseTasteReportDetail types them as ints.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class BaseTasteReport extends BaseFeed {
    /**
     * Sole key for equals and hashCode; a String here, unlike the Long in BaseTasteJoin and the
     * int in ReportBean.
     */
    private String feajr_id;
    /**
     * 试吃参加编号
     */
    private String feajr_feaj_join_code;
    /**
     * 报告人id
     */
    private String feajr_member_id;
    /**
     * 报告当前状态
     */
    private String feajr_report_status;
    /**
     * 体验编码
     */
    private String feajr_report_code;
    /**
     * 体验标题
     */
    private String feajr_report_title;
    /**
     * 体验内容
     */
    private String feajr_report_content;
    /**
     * 免费试吃感受
     */
    private String feajr_free_eat_feel;
    /**
     * 拒绝原因
     */
    private String feajr_refuse_reason;
    /**
     * 体验等级
     */
    private String feajr_report_level;
    /**
     * 创建时间
     */
    private Long feajr_create_time;
    /**
     * 是否删除
     */
    private String feajr_is_del;
    /**
     * 试吃人头像
     */
    private String member_face;
    /**
     * 试吃人名字
     */
    private String member_truename;
    /**
     * 图片数据
     */
    private String imgArr;
    /**
     * 日期
     */
    private String fmt_feajr_create_time;

    /**
     * Held alongside the imgArr String; setting either one leaves the other untouched, so a caller
     * that fills only imgArr gets null from getImgList.
     */
    private List<String> imgList;

    public String getFeajr_id() {
        return feajr_id;
    }

    public void setFeajr_id(String feajr_id) {
        this.feajr_id = feajr_id;
    }

    public String getFeajr_feaj_join_code() {
        return feajr_feaj_join_code;
    }

    public void setFeajr_feaj_join_code(String feajr_feaj_join_code) {
        this.feajr_feaj_join_code = feajr_feaj_join_code;
    }

    public String getFeajr_member_id() {
        return feajr_member_id;
    }

    public void setFeajr_member_id(String feajr_member_id) {
        this.feajr_member_id = feajr_member_id;
    }

    public String getFeajr_report_status() {
        return feajr_report_status;
    }

    public void setFeajr_report_status(String feajr_report_status) {
        this.feajr_report_status = feajr_report_status;
    }

    public String getFeajr_report_code() {
        return feajr_report_code;
    }

    public void setFeajr_report_code(String feajr_report_code) {
        this.feajr_report_code = feajr_report_code;
    }

    public String getFeajr_report_title() {
        return feajr_report_title;
    }

    public void setFeajr_report_title(String feajr_report_title) {
        this.feajr_report_title = feajr_report_title;
    }

    public String getFeajr_report_content() {
        return feajr_report_content;
    }

    public void setFeajr_report_content(String feajr_report_content) {
        this.feajr_report_content = feajr_report_content;
    }

    public String getFeajr_free_eat_feel() {
        return feajr_free_eat_feel;
    }

    public void setFeajr_free_eat_feel(String feajr_free_eat_feel) {
        this.feajr_free_eat_feel = feajr_free_eat_feel;
    }

    public String getFeajr_refuse_reason() {
        return feajr_refuse_reason;
    }

    public void setFeajr_refuse_reason(String feajr_refuse_reason) {
        this.feajr_refuse_reason = feajr_refuse_reason;
    }

    public String getFeajr_report_level() {
        return feajr_report_level;
    }

    public void setFeajr_report_level(String feajr_report_level) {
        this.feajr_report_level = feajr_report_level;
    }

    /**
     * Boxed Long that stays null until set, unlike ReportBean's primitive long, which defaults to
     * 0.
     */
    public Long getFeajr_create_time() {
        return feajr_create_time;
    }

    public void setFeajr_create_time(Long feajr_create_time) {
        this.feajr_create_time = feajr_create_time;
    }

    public String getFeajr_is_del() {
        return feajr_is_del;
    }

    public void setFeajr_is_del(String feajr_is_del) {
        this.feajr_is_del = feajr_is_del;
    }

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getImgArr() {
        return imgArr;
    }

    public void setImgArr(String imgArr) {
        this.imgArr = imgArr;
    }

    public String getFmt_feajr_create_time() {
        return fmt_feajr_create_time;
    }

    public void setFmt_feajr_create_time(String fmt_feajr_create_time) {
        this.fmt_feajr_create_time = fmt_feajr_create_time;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }


    /**
     * Compares only feajr_id and ignores content, status and images, so two reports with id "12"
     * but different titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so a subclass object never equals a plain
        // BaseTasteReport with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        BaseTasteReport that = (BaseTasteReport) o;

        // Two null ids count as equal, and a null id never matches a non-null one.
        return feajr_id != null ? feajr_id.equals(that.feajr_id) : that.feajr_id == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and changing feajr_id while the object
        // sits in a hash-based collection strands it in its old bucket.
        return feajr_id != null ? feajr_id.hashCode() : 0;
    }
}
