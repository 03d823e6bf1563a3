/*
 * Holds one tasting activity's record as plain mutable properties on top of BaseFeed, with
 * identity decided by fea_id alone. Each getter and setter only reads or writes its own field, so
 * nothing is derived or checked here. The numeric start and end times and their preformatted
 * string copies, and the max, applied and remaining counts, stay in step only if whoever fills the
 * object sets all of them. equals and hashCode both go through fea_id, so hash-based collections
 * treat records with the same id as one entry.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 返回试吃基础数据
 */

public class BaseTaste extends BaseFeed {

    //试吃id
    private String fea_id;
    //试吃标题
    private String fea_title;
    //试吃编码
    private String fea_code;
    //试吃明细
    private String fea_detail;
    //开始时间
    private Long fea_start_time;
    //结束时间
    private Long fea_end_time;
    //申请试吃报销上限
    private Integer fea_max_num;
    //已申请数量
    private Integer fea_cache_apply_num;
    //剩余数量
    private Integer fea_cache_rest_num;
    //试吃食物价格
    private String fea_food_price;
    //保证金
    private String fea_deposit;
    //活动状态
    private Integer fea_activity_status;
    //活动创建时间
    private String fea_create_time;
    //是否删除
    private String fea_is_del;
    //参加情况
    private Integer joinState;
    //参加的code
    private String joinCode;
    //系统时间
    private String systemTime;

    //路径
    private String defaultPath;

    //试吃流程
    private String actflow;
    //开始时间 ---转化
    private String fmt_fea_start_time;
    //结束时间 ---转化
    private String fmt_fea_end_time;
    //数量
    private String num;
    /**
     * systemTime is kept as a String, unlike the Long start and end times, so comparing it against
     * them needs a conversion by the caller.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }



    public String getFea_id() {
        return fea_id;
    }

    public void setFea_id(String fea_id) {
        this.fea_id = fea_id;
    }

    public String getFea_title() {
        return fea_title;
    }

    public void setFea_title(String fea_title) {
        this.fea_title = fea_title;
    }

    public String getFea_code() {
        return fea_code;
    }

    public void setFea_code(String fea_code) {
        this.fea_code = fea_code;
    }

    public String getFea_detail() {
        return fea_detail;
    }

    public void setFea_detail(String fea_detail) {
        this.fea_detail = fea_detail;
    }

    /**
     * Boxed Long that is null when never set; unboxing it into a long, for example to compare with
     * the end time, throws NullPointerException.
     */
    public Long getFea_start_time() {
        return fea_start_time;
    }

    public void setFea_start_time(Long fea_start_time) {
        this.fea_start_time = fea_start_time;
    }

    public Long getFea_end_time() {
        return fea_end_time;
    }

    public void setFea_end_time(Long fea_end_time) {
        this.fea_end_time = fea_end_time;
    }

    /**
     * The max, applied and remaining counts are independent Integer fields: setting one never
     * adjusts the others, and any of them may be null.
     */
    public Integer getFea_max_num() {
        return fea_max_num;
    }

    public void setFea_max_num(Integer fea_max_num) {
        this.fea_max_num = fea_max_num;
    }

    public Integer getFea_cache_apply_num() {
        return fea_cache_apply_num;
    }

    public void setFea_cache_apply_num(Integer fea_cache_apply_num) {
        this.fea_cache_apply_num = fea_cache_apply_num;
    }

    public Integer getFea_cache_rest_num() {
        return fea_cache_rest_num;
    }

    public void setFea_cache_rest_num(Integer fea_cache_rest_num) {
        this.fea_cache_rest_num = fea_cache_rest_num;
    }

    /**
     * Price and deposit are Strings, so any arithmetic on them needs parsing by the caller first.
     */
    public String getFea_food_price() {
        return fea_food_price;
    }

    public void setFea_food_price(String fea_food_price) {
        this.fea_food_price = fea_food_price;
    }

    public String getFea_deposit() {
        return fea_deposit;
    }

    public void setFea_deposit(String fea_deposit) {
        this.fea_deposit = fea_deposit;
    }

    /**
     * Integer here, whereas BaseTasteJoin keeps its own fea_activity_status as a String, so
     * copying a value between the two needs a conversion.
     */
    public Integer getFea_activity_status() {
        return fea_activity_status;
    }

    public void setFea_activity_status(Integer fea_activity_status) {
        this.fea_activity_status = fea_activity_status;
    }

    public String getFea_create_time() {
        return fea_create_time;
    }

    public void setFea_create_time(String fea_create_time) {
        this.fea_create_time = fea_create_time;
    }

    public String getFea_is_del() {
        return fea_is_del;
    }

    public void setFea_is_del(String fea_is_del) {
        this.fea_is_del = fea_is_del;
    }

    public Integer getJoinState() {
        return joinState;
    }

    public void setJoinState(Integer joinState) {
        this.joinState = joinState;
    }

    public String getJoinCode() {
        return joinCode;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }

    public String getActflow() {
        return actflow;
    }

    public void setActflow(String actflow) {
        this.actflow = actflow;
    }

    /**
     * Formatted string copy of the start time; it is not computed from fea_start_time, so it can
     * disagree with it if only one of the two is set.
     */
    public String getFmt_fea_start_time() {
        return fmt_fea_start_time;
    }

    public void setFmt_fea_start_time(String fmt_fea_start_time) {
        this.fmt_fea_start_time = fmt_fea_start_time;
    }

    public String getFmt_fea_end_time() {
        return fmt_fea_end_time;
    }

    public void setFmt_fea_end_time(String fmt_fea_end_time) {
        this.fmt_fea_end_time = fmt_fea_end_time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Equality looks only at fea_id and ignores every other field, so two records with id "7" but
     * different titles or counts are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match rather than instanceof, so a subclass instance is never equal to a
        // plain BaseTaste even with the same fea_id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        BaseTaste taste = (BaseTaste) o;

        // Null-aware comparison: two records whose fea_id are both null count as equal, and a null
        // id never equals a non-null one.
        return fea_id != null ? fea_id.equals(taste.fea_id) : taste.fea_id == null;

    }

    @Override
    public int hashCode() {
        // Hashes only fea_id, matching equals, and a null id hashes to 0; changing fea_id while
        // the object sits in a HashSet or serves as a HashMap key leaves it in the wrong bucket.
        return fea_id != null ? fea_id.hashCode() : 0;
    }
}
