/*
 * Carries one participation record in a tasting activity as plain get/set properties on top of
 * BaseFeed. It mixes its own feaj_ fields with fields that share names with BaseTaste (fea_title,
 * fea_deposit, fea_is_del, fea_activity_status) and further ones such as the image path, the e_
 * pair, the last pay and report times and a report id. No method computes or checks anything; each
 * setter stores its argument as given, nulls included. Unlike BaseTaste and BaseTasteReport, this
 * class declares no equals or hashCode of its own.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 参加试吃活动相关信息
 */
public class BaseTasteJoin extends BaseFeed{

  //屯销试吃id
    private Long feaj_id;
    //试吃id
    private Long feaj_fea_id;
    //参与人会员id
    private Long feaj_join_memberid;
    //试吃活动参加编号
    private String feaj_join_code;
    //试吃参与状态
    private Integer feaj_join_status;
    //参与人选中时间
    private Long feaj_select_time;
    //物流公司ID
    private Long feaj_express_com_id;
    //物流单号
    private String feaj_express_number;
    //是否删除
    private String feaj_is_del;
    //试吃标题
    private String fea_title;
    //保证金
    private String fea_deposit;
    private String imgPath;
    private String e_name;
    private String e_code;
    /**
     * Only a preformatted apply time is held; this class has no raw apply-time field to derive it
     * from or check it against.
     */
    private String fmt_feaj_apply_time;
    private String fea_is_del;
    /**
     * String here but Integer in BaseTaste, so values moved between the two types need converting,
     * for example Integer.valueOf on the stored string.
     */
    private String fea_activity_status;
    /**
     * last_pay_time and last_report_time are boxed Longs that stay null until set; unboxing a null
     * one throws NullPointerException.
     */
    private  Long last_pay_time;
    private Long last_report_time;
    /**
     * Long here, while BaseTasteReport stores feajr_id as a String and ReportBean as an int, so
     * matching a participation record to a report needs a type conversion.
     */
    private Long feajr_id;

    public String getFea_is_del() {
        return fea_is_del;
    }

    public void setFea_is_del(String fea_is_del) {
        this.fea_is_del = fea_is_del;
    }

    public String getFea_activity_status() {
        return fea_activity_status;
    }

    public void setFea_activity_status(String fea_activity_status) {
        this.fea_activity_status = fea_activity_status;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    /**
     * The ids are boxed Long, so compare them with equals rather than ==, which only matches
     * identical objects outside the small cached value range.
     */
    public Long getFeaj_id() {
        return feaj_id;
    }

    public void setFeaj_id(Long feaj_id) {
        this.feaj_id = feaj_id;
    }

    public Long getFeaj_fea_id() {
        return feaj_fea_id;
    }

    public void setFeaj_fea_id(Long feaj_fea_id) {
        this.feaj_fea_id = feaj_fea_id;
    }

    public Long getFeaj_join_memberid() {
        return feaj_join_memberid;
    }

    public void setFeaj_join_memberid(Long feaj_join_memberid) {
        this.feaj_join_memberid = feaj_join_memberid;
    }

    public String getFeaj_join_code() {
        return feaj_join_code;
    }

    public void setFeaj_join_code(String feaj_join_code) {
        this.feaj_join_code = feaj_join_code;
    }

    /**
     * Integer status may be null; unboxing it in a switch or numeric comparison throws
     * NullPointerException.
     */
    public Integer getFeaj_join_status() {
        return feaj_join_status;
    }

    public void setFeaj_join_status(Integer feaj_join_status) {
        this.feaj_join_status = feaj_join_status;
    }

    public Long getFeaj_select_time() {
        return feaj_select_time;
    }

    public void setFeaj_select_time(Long feaj_select_time) {
        this.feaj_select_time = feaj_select_time;
    }

    public Long getFeaj_express_com_id() {
        return feaj_express_com_id;
    }

    public void setFeaj_express_com_id(Long feaj_express_com_id) {
        this.feaj_express_com_id = feaj_express_com_id;
    }

    public String getFeaj_express_number() {
        return feaj_express_number;
    }

    public void setFeaj_express_number(String feaj_express_number) {
        this.feaj_express_number = feaj_express_number;
    }

    public String getFeaj_is_del() {
        return feaj_is_del;
    }

    public void setFeaj_is_del(String feaj_is_del) {
        this.feaj_is_del = feaj_is_del;
    }

    public String getFea_title() {
        return fea_title;
    }

    public void setFea_title(String fea_title) {
        this.fea_title = fea_title;
    }

    public String getFea_deposit() {
        return fea_deposit;
    }

    public void setFea_deposit(String fea_deposit) {
        this.fea_deposit = fea_deposit;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getE_code() {
        return e_code;
    }

    public void setE_code(String e_code) {
        this.e_code = e_code;
    }

    public String getFmt_feaj_apply_time() {
        return fmt_feaj_apply_time;
    }

    public void setFmt_feaj_apply_time(String fmt_feaj_apply_time) {
        this.fmt_feaj_apply_time = fmt_feaj_apply_time;
    }

    public Long getLast_pay_time() {
        return last_pay_time;
    }

    public void setLast_pay_time(Long last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public Long getLast_report_time() {
        return last_report_time;
    }

    public void setLast_report_time(Long last_report_time) {
        this.last_report_time = last_report_time;
    }

    public Long getFeajr_id() {
        return feajr_id;
    }

    public void setFeajr_id(Long feajr_id) {
        this.feajr_id = feajr_id;
    }
}
