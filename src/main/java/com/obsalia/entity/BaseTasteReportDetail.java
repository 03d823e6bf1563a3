/*
 * Bundles one report, held as the nested ReportBean, with a set of share-related strings (titles,
 * tip, description, URL, content) on top of BaseFeed. Every outer and nested method only stores or
 * returns its own field. ReportBean repeats the fields of BaseTasteReport but with different
 * types: ids, status and level are primitive ints, the creation time is a primitive long, and
 * free-eat feel, refuse reason and imgArr are typed as Object. Primitive fields read 0 when never
 * set, so an unset value cannot be told apart from a real zero.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.io.Serializable;
import java.util.List;

public class BaseTasteReportDetail extends  BaseFeed {

    /**
     * Null until setReport is called, so callers reading report fields must check it first.
     */
    private ReportBean report;
    /**
     * The share strings are independent of each other; no method builds shareUrl or shareContent
     * from the report, so each must be set explicitly.
     */
    private String shareGroupTitle;
    private String shareNDTip;
    private String shareNDDesc;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;

    public String getShareNDDesc() {
        return shareNDDesc;
    }

    public void setShareNDDesc(String shareNDDesc) {
        this.shareNDDesc = shareNDDesc;
    }

    public String getShareNDTip() {
        return shareNDTip;
    }

    public void setShareNDTip(String shareNDTip) {
        this.shareNDTip = shareNDTip;
    }

    public String getShareGroupTitle() {
        return shareGroupTitle;
    }

    public void setShareGroupTitle(String shareGroupTitle) {
        this.shareGroupTitle = shareGroupTitle;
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

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Static nested, so it holds no reference to an enclosing BaseTasteReportDetail and can be
     * created and serialized on its own; as Serializable, its imgList is written only if the list
     * implementation is serializable too.
     */
    public static class ReportBean  implements Serializable {

        /**
         * Primitive int, unlike BaseTasteReport's String key: it cannot hold null and defaults to
         * 0, and ReportBean defines no equals or hashCode of its own.
         */
        private int feajr_id;
        private String feajr_feaj_join_code;
        private int feajr_member_id;
        private int feajr_report_status;
        private String feajr_report_code;
        private String feajr_report_title;
        private String feajr_report_content;
        /**
         * Typed Object, so any value can be stored; a reader must check the runtime type before
         * casting, because a cast to String throws ClassCastException on anything else.
         */
        private Object feajr_free_eat_feel;
        private Object feajr_refuse_reason;
        private int feajr_report_level;
        /**
         * Primitive long that defaults to 0 when never set, whereas BaseTasteReport uses a
         * nullable Long.
         */
        private long feajr_create_time;
        private String feajr_is_del;
        private String member_face;
        private String member_truename;
        /**
         * Object-typed, while imgList holds images as strings; the two are set independently and
         * nothing keeps them in step.
         */
        private Object imgArr;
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

        public Object getFeajr_free_eat_feel() {
            return feajr_free_eat_feel;
        }

        public void setFeajr_free_eat_feel(Object feajr_free_eat_feel) {
            this.feajr_free_eat_feel = feajr_free_eat_feel;
        }

        public Object getFeajr_refuse_reason() {
            return feajr_refuse_reason;
        }

        public void setFeajr_refuse_reason(Object feajr_refuse_reason) {
            this.feajr_refuse_reason = feajr_refuse_reason;
        }

        public int getFeajr_report_level() {
            return feajr_report_level;
        }

        public void setFeajr_report_level(int feajr_report_level) {
            this.feajr_report_level = feajr_report_level;
        }

        public long getFeajr_create_time() {
            return feajr_create_time;
        }

        public void setFeajr_create_time(long feajr_create_time) {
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

        public Object getImgArr() {
            return imgArr;
        }

        public void setImgArr(Object imgArr) {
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
    }
}
