/*
 * Describes an agent application record. It holds a numeric state, two text fields, and a nested
 * Agent with the applicant's submitted details and review outcome. The state codes are listed in
 * the doc comment, and code that reads state decides what may be shown or done. Both this class
 * and Agent implement Serializable, so the whole object can be passed as one serialized value.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;

/**
 * desc:
 * 1	未提交申请
 * 2---审核中---
 * 3---通过--只有再状态3下才能下载代理证
 * 4---不通过--可修改信息，重新申请
 */
public class GiftAgentHome extends BaseFeed implements Serializable {
    /**
     * desc and report are free text, and no format or length is checked here.
     */
    private String desc;
    private String report;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    /**
     * Returns a primitive int, so an object whose state was never set reports 0. That is not one
     * of the codes listed in the class comment.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Declared after the accessors that use them, which has no effect on behaviour. agent stays
     * null until it is set, so getAgent can return null.
     */
    private Agent agent;
    private int state;

    /**
     * Agent must itself be Serializable, because Java serialization of GiftAgentHome also writes
     * this field. A field type that is not Serializable would make serialization throw
     * NotSerializableException.
     */
    public static class Agent implements Serializable{
        /*
        egcpa_id	Long	Y	申请代理表id
        egcpa_apply_memberid	Long	Y	申请代理人id
        egcpa_agent_name	String	Y	代理人姓名
        egcpa_agent_idcard	String	Y	身份证号
        egcpa_agent_phone	String	Y	手机号码
        egcpa_agent_area	String	Y	代理地区
        egcpa_agent_money	String	Y	代理资金
        egcpa_agent_goods	String	Y	代理商品
        egcpa_agent_channel	String	Y	代理渠道
        egcpa_check_status	String	Y	审核状态
        egcpa_create_time	Long	Y	创建时间
        egcpa_edit_time	Long	Y	编辑时间
        egcpa_is_del	Int	Y	1为正常，0为删除
        egcpa_refuse_reason String 拒绝原因
         */
        private Long egcpa_id;
        private Long egcpa_apply_memberid;
        private String egcpa_agent_name;
        /**
         * The id card number and phone are Strings, which keep leading zeros and any non-digit
         * characters that a numeric type would lose.
         */
        private String egcpa_agent_idcard;
        private String egcpa_agent_phone;
        private String egcpa_agent_area;
        private String egcpa_agent_money;
        private String egcpa_agent_goods;
        private String egcpa_agent_channel;
        /**
         * The review status is a String here while the outer state is an int. The two are separate
         * values, and nothing in this class keeps them in step.
         */
        private String egcpa_check_status;
        /**
         * Create and edit times are raw Long values with no formatted copy beside them, so any
         * display format is produced outside this class.
         */
        private Long egcpa_create_time;
        private Long egcpa_edit_time;
        /**
         * Boxed Integer, so a missing value reads null rather than 0. Unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer egcpa_is_del;
        private String egcpa_refuse_reason;

        public String getEgcpa_refuse_reason() {
            return egcpa_refuse_reason;
        }

        public void setEgcpa_refuse_reason(String egcpa_refuse_reason) {
            this.egcpa_refuse_reason = egcpa_refuse_reason;
        }

        public Long getEgcpa_id() {
            return egcpa_id;
        }

        public void setEgcpa_id(Long egcpa_id) {
            this.egcpa_id = egcpa_id;
        }

        public Long getEgcpa_apply_memberid() {
            return egcpa_apply_memberid;
        }

        public void setEgcpa_apply_memberid(Long egcpa_apply_memberid) {
            this.egcpa_apply_memberid = egcpa_apply_memberid;
        }

        public String getEgcpa_agent_name() {
            return egcpa_agent_name;
        }

        public void setEgcpa_agent_name(String egcpa_agent_name) {
            this.egcpa_agent_name = egcpa_agent_name;
        }

        public String getEgcpa_agent_idcard() {
            return egcpa_agent_idcard;
        }

        public void setEgcpa_agent_idcard(String egcpa_agent_idcard) {
            this.egcpa_agent_idcard = egcpa_agent_idcard;
        }

        public String getEgcpa_agent_phone() {
            return egcpa_agent_phone;
        }

        public void setEgcpa_agent_phone(String egcpa_agent_phone) {
            this.egcpa_agent_phone = egcpa_agent_phone;
        }

        public String getEgcpa_agent_area() {
            return egcpa_agent_area;
        }

        public void setEgcpa_agent_area(String egcpa_agent_area) {
            this.egcpa_agent_area = egcpa_agent_area;
        }

        public String getEgcpa_agent_money() {
            return egcpa_agent_money;
        }

        public void setEgcpa_agent_money(String egcpa_agent_money) {
            this.egcpa_agent_money = egcpa_agent_money;
        }

        public String getEgcpa_agent_goods() {
            return egcpa_agent_goods;
        }

        public void setEgcpa_agent_goods(String egcpa_agent_goods) {
            this.egcpa_agent_goods = egcpa_agent_goods;
        }

        public String getEgcpa_agent_channel() {
            return egcpa_agent_channel;
        }

        public void setEgcpa_agent_channel(String egcpa_agent_channel) {
            this.egcpa_agent_channel = egcpa_agent_channel;
        }

        public String getEgcpa_check_status() {
            return egcpa_check_status;
        }

        public void setEgcpa_check_status(String egcpa_check_status) {
            this.egcpa_check_status = egcpa_check_status;
        }

        public Long getEgcpa_create_time() {
            return egcpa_create_time;
        }

        public void setEgcpa_create_time(Long egcpa_create_time) {
            this.egcpa_create_time = egcpa_create_time;
        }

        public Long getEgcpa_edit_time() {
            return egcpa_edit_time;
        }

        public void setEgcpa_edit_time(Long egcpa_edit_time) {
            this.egcpa_edit_time = egcpa_edit_time;
        }

        public Integer getEgcpa_is_del() {
            return egcpa_is_del;
        }

        public void setEgcpa_is_del(Integer egcpa_is_del) {
            this.egcpa_is_del = egcpa_is_del;
        }
    }
}
