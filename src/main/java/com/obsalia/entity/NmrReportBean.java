/*
 * Wraps a single ReportBean and an Instructions string on top of BaseFeed. ReportBean holds the
 * feajr_ fields plus imgArr and imgList, and each field is reached only through a getter and
 * setter with no checks. Nothing links the outer class's two fields, and report stays null until
 * setReport is called.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class NmrReportBean extends BaseFeed {

    /**
     * The field name is capitalised and the setter's parameter has the same name, so
     * setInstructions needs this. to reach the field.
     */
    private String Instructions;
    private ReportBean report;

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public String getInstructions() {
        return Instructions;
    }

    public void setInstructions(String Instructions) {
        this.Instructions = Instructions;
    }

    /**
     * Only this nested class is marked Serializable here. Its fields are ints, Strings and a
     * List<String>, so serializing it succeeds only if the List passed to setImgList is itself
     * serializable.
     */
    public static class ReportBean implements Serializable{

        /**
         * The int fields default to 0 when never set, so a 0 id or status cannot be told apart
         * from a missing one.
         */
        private int feajr_id;
        private String feajr_feaj_join_code;
        private int feajr_member_id;
        private int feajr_report_status;
        private String feajr_report_code;
        private String feajr_report_title;
        private String feajr_report_content;
        private String feajr_free_eat_feel;
        private String feajr_refuse_reason;
        /**
         * imgArr and imgList are independent: setting either one never changes the other.
         */
        private String imgArr;
        /**
         * Holds an already formatted time string; no raw timestamp is stored alongside it.
         */
        private String fmt_feajr_create_time;
        private List<String> imgList;

        public int getFeajr_id() {
            return feajr_id;
        }

        public void setFeajr_id(int feajr_id) {
            this.feajr_id = feajr_id;
        }

        public String getFeajr_feaj_join_code() {
            return feajr_feaj_join_code;
        }

        public void setFeajr_feaj_join_code(String feajr_feaj_join_code) {
            this.feajr_feaj_join_code = feajr_feaj_join_code;
        }

        public int getFeajr_member_id() {
            return feajr_member_id;
        }

        public void setFeajr_member_id(int feajr_member_id) {
            this.feajr_member_id = feajr_member_id;
        }

        public int getFeajr_report_status() {
            return feajr_report_status;
        }

        public void setFeajr_report_status(int feajr_report_status) {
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

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getImgList.
         */
        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }
    }
}
