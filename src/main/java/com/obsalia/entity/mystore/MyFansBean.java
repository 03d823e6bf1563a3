/*
 * Groups one RecommendMemberBean record, a list of follow items and two counts on top of BaseFeed,
 * each reached through a plain getter and setter. RecommendMemberBean stores every value, ids,
 * times, levels and counts included, as a String, and nothing here parses or validates them. The
 * list field holds the reference it is given, so changes made to that list through another
 * reference show up here too.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class MyFansBean extends BaseFeed {

    /**
     * A single object, null until setRecommendMember runs, so chained calls on it need a null
     * check.
     */
    private RecommendMemberBean recommendMember;
    private List<Nmr_Store_Customer_Follow_Item> myfansList;
    /**
     * Counts held as text: comparing them with compareTo puts "10" before "9", so parse them to
     * numbers before ordering or adding.
     */
    private String fissionRemmendNum;
    private String recommendNum;

    public List<Nmr_Store_Customer_Follow_Item> getMyfansList() {
        return myfansList;
    }

    public void setMyfansList(List<Nmr_Store_Customer_Follow_Item> myfansList) {
        this.myfansList = myfansList;
    }

    public RecommendMemberBean getRecommendMember() {
        return recommendMember;
    }

    public void setRecommendMember(RecommendMemberBean recommendMember) {
        this.recommendMember = recommendMember;
    }

    public String getFissionRemmendNum() {
        return fissionRemmendNum;
    }

    public void setFissionRemmendNum(String fissionRemmendNum) {
        this.fissionRemmendNum = fissionRemmendNum;
    }


    public String getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(String recommendNum) {
        this.recommendNum = recommendNum;
    }

    public static class RecommendMemberBean {

        /**
         * Ids are Strings, so matching two ids needs equals; == compares references and can be
         * false for equal text.
         */
        private String dsm_id;
        private String dsm_recommend_memberid;
        private String dsm_recommend_ds_store_id;
        private String dsm_fans_unionid;
        private String dsm_fans_join_time;
        /**
         * A flag kept as text, so equals treats "0" and "00" as different values even though both
         * parse to 0.
         */
        private String dsm_is_del;
        private String ds_level;
        /**
         * member_truename and member_name are independent fields; neither is filled from the
         * other.
         */
        private String member_truename;
        private String member_face;
        private String member_id;
        private String ds_id;
        private String member_name;
        /**
         * income and fansCount are text like the other values; arithmetic on them needs parsing,
         * which throws NumberFormatException on empty or non-numeric text.
         */
        private String income;
        private String fansCount;

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getDsm_id() {
            return dsm_id;
        }

        public void setDsm_id(String dsm_id) {
            this.dsm_id = dsm_id;
        }

        public String getDsm_recommend_memberid() {
            return dsm_recommend_memberid;
        }

        public void setDsm_recommend_memberid(String dsm_recommend_memberid) {
            this.dsm_recommend_memberid = dsm_recommend_memberid;
        }

        public String getDsm_recommend_ds_store_id() {
            return dsm_recommend_ds_store_id;
        }

        public void setDsm_recommend_ds_store_id(String dsm_recommend_ds_store_id) {
            this.dsm_recommend_ds_store_id = dsm_recommend_ds_store_id;
        }

        public String getDsm_fans_unionid() {
            return dsm_fans_unionid;
        }

        public void setDsm_fans_unionid(String dsm_fans_unionid) {
            this.dsm_fans_unionid = dsm_fans_unionid;
        }

        public String getDsm_fans_join_time() {
            return dsm_fans_join_time;
        }

        public void setDsm_fans_join_time(String dsm_fans_join_time) {
            this.dsm_fans_join_time = dsm_fans_join_time;
        }

        public String getDsm_is_del() {
            return dsm_is_del;
        }

        public void setDsm_is_del(String dsm_is_del) {
            this.dsm_is_del = dsm_is_del;
        }

        public String getDs_level() {
            return ds_level;
        }

        public void setDs_level(String ds_level) {
            this.ds_level = ds_level;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public void setMember_truename(String member_truename) {
            this.member_truename = member_truename;
        }

        public String getMember_face() {
            return member_face;
        }

        public void setMember_face(String member_face) {
            this.member_face = member_face;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getDs_id() {
            return ds_id;
        }

        public void setDs_id(String ds_id) {
            this.ds_id = ds_id;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }
    }


}
