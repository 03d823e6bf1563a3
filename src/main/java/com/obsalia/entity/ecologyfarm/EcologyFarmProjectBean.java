/*
 * Holds the farm home-page data as three lists: recommended slots, banner images and projects,
 * each typed by a nested static class declared below. The nested classes only store values and
 * hand them back through paired getters and setters. Nothing is computed, checked or copied on the
 * way in or out. The outer class extends BaseFeed, while the nested item classes extend nothing.
 * Reference fields stay null and primitive fields stay 0 until their setter is called, so readers
 * should test for null before iterating.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 生态农场首页实体类
 */
public class EcologyFarmProjectBean extends BaseFeed {

    /*推荐位列表*/
    private List<RecommendListBean> recommendList;
    /*轮播广告*/
    private List<BannerListBean> bannerList;
    /*项目列表*/
    private List<ProjectListBean> projectList;

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes to the list
     * are seen by every other holder of this bean.
     */
    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /**
     * Stores the given reference as-is; passing null clears the list, and later changes to the
     * caller's list show through this bean.
     */
    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Elements are BannerListBean, whose only field is an image path; the project items' own
     * bannerList field is a different, untyped member.
     */
    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Same sharing rule as the other getters: the list object is handed out directly, and null
     * means the setter was never called.
     */
    public List<ProjectListBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectListBean> projectList) {
        this.projectList = projectList;
    }

    /*项目列表*/
    public static class ProjectListBean {
        /**
         * Each project item keeps its ids, status, price and image path as Strings and its
         * participant count as a primitive int. Callers must parse any value they want to compute
         * with.
         */
        private String efp_id; /*项目id*/
        private String efp_name;  /*项目名称*/
        private String efp_status;  /*项目状态*/
        private String efp_buy_notice;  /*参项须知*/
        private String efp_forbid_provinceid;  /*禁止销售的省份*/
        private String efp_project_detail;  /*项目详情*/
        private String efp_is_recommend;  /*是否推荐位置排序ID*/
        private String efpi_img_path;  /*项目首页轮播图*/
        /**
         * Because the price is a String, comparing two items with compareTo orders them by
         * characters, not by amount; for example "10.00" sorts before "9.00", so parse before
         * sorting by price.
         */
        private String minPrice; /* 项目最小套餐价格*/
        /**
         * Untyped, unlike the outer class's List of BannerListBean with the same name; whatever
         * object is set comes back unchanged and must be type-checked before any cast.
         */
        private Object bannerList; /*项目首页轮播图*/
        /**
         * A primitive int defaults to 0, so a missing count and a real count of zero look the same
         * to readers.
         */
        private int buyerNum; /*参与人数*/
        /**
         * A boxed Double stays null when unset; assigning getScale() to a double unboxes it and
         * throws NullPointerException in that case.
         */
        private Double scale; /*拼单进度*/
        private String remmendeFpcName;
        /**
         * Typed here as a List of LabelListBean, whereas RecommendListBean declares a field of the
         * same name as plain Object, so code handling both classes cannot treat the two fields
         * alike.
         */
        private List<LabelListBean> labelList; /*首页标签*/

        public String getEfp_id() {
            return efp_id;
        }

        public void setEfp_id(String efp_id) {
            this.efp_id = efp_id;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getEfp_name() {
            return efp_name;
        }

        public void setEfp_name(String efp_name) {
            this.efp_name = efp_name;
        }

        public String getEfp_status() {
            return efp_status;
        }

        public void setEfp_status(String efp_status) {
            this.efp_status = efp_status;
        }

        public String getEfp_buy_notice() {
            return efp_buy_notice;
        }

        public void setEfp_buy_notice(String efp_buy_notice) {
            this.efp_buy_notice = efp_buy_notice;
        }

        public String getEfp_forbid_provinceid() {
            return efp_forbid_provinceid;
        }

        public void setEfp_forbid_provinceid(String efp_forbid_provinceid) {
            this.efp_forbid_provinceid = efp_forbid_provinceid;
        }

        public String getEfp_project_detail() {
            return efp_project_detail;
        }

        public void setEfp_project_detail(String efp_project_detail) {
            this.efp_project_detail = efp_project_detail;
        }

        public String getEfp_is_recommend() {
            return efp_is_recommend;
        }

        public void setEfp_is_recommend(String efp_is_recommend) {
            this.efp_is_recommend = efp_is_recommend;
        }

        public String getEfpi_img_path() {
            return efpi_img_path;
        }

        public void setEfpi_img_path(String efpi_img_path) {
            this.efpi_img_path = efpi_img_path;
        }

        public Object getBannerList() {
            return bannerList;
        }

        public void setBannerList(Object bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * Returns 0 when the count was never set.
         */
        public int getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(int buyerNum) {
            this.buyerNum = buyerNum;
        }

        /**
         * May return null; check it before arithmetic.
         */
        public Double getScale() {
            return scale;
        }

        public void setScale(Double scale) {
            this.scale = scale;
        }

        public String getRemmendeFpcName() {
            return remmendeFpcName;
        }

        public void setRemmendeFpcName(String remmendeFpcName) {
            this.remmendeFpcName = remmendeFpcName;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        /*首页标签*/
        public static class LabelListBean {
            /**
             * Each label's two ids are ints, while ProjectListBean.efp_id is a String, so matching
             * a label to its project needs a conversion; for example efpxl_efp_id 12 matches a
             * project only once String.valueOf(12).equals("12") is tested.
             */
            private String efpl_label_name; /*标签名称*/
            private String efpl_label_logo;  /*标签logo*/
            private int efpxl_efp_id; /*项目ID*/
            private int efpxl_efpl_id; /*标签ID*/

            public int getEfpxl_efp_id() {
                return efpxl_efp_id;
            }

            public void setEfpxl_efp_id(int efpxl_efp_id) {
                this.efpxl_efp_id = efpxl_efp_id;
            }

            public int getEfpxl_efpl_id() {
                return efpxl_efpl_id;
            }

            public void setEfpxl_efpl_id(int efpxl_efpl_id) {
                this.efpxl_efpl_id = efpxl_efpl_id;
            }

            public String getEfpl_label_name() {
                return efpl_label_name;
            }

            public void setEfpl_label_name(String efpl_label_name) {
                this.efpl_label_name = efpl_label_name;
            }

            public String getEfpl_label_logo() {
                return efpl_label_logo;
            }

            public void setEfpl_label_logo(String efpl_label_logo) {
                this.efpl_label_logo = efpl_label_logo;
            }
        }
    }

    /*轮播广告*/
    public static class BannerListBean {
        /**
         * One image path per banner entry, stored and returned unchanged.
         */
        private String efb_img_path; /*广告图片地址*/

        public String getEfb_img_path() {
            return efb_img_path;
        }

        public void setEfb_img_path(String efb_img_path) {
            this.efb_img_path = efb_img_path;
        }
    }

    /*推荐位列表*/
    public static class RecommendListBean {
        /**
         * Covers mostly the same project fields as ProjectListBean, adds start time, end time and
         * target count, and declares the list, count, scale and name fields as untyped Object
         * instead of typed values.
         */
        private String efp_id; /*项目id*/
        private String efp_name;  /*项目名称*/
        private String efp_status;  /*项目状态*/
        /**
         * The start time is a String but the end time below is a primitive long, so the two cannot
         * be compared directly without converting one of them.
         */
        private String efp_start_time;  /*开始时间*/
        private String efp_start_time_f;
        /**
         * Defaults to 0 when no end time has been set, which a reader cannot tell apart from a
         * stored 0.
         */
        private long efp_end_time; /*结束时间*/
        private String efp_end_time_f;
        private String efp_buy_notice;  /*参项须知*/
        private String efp_forbid_provinceid;  /*禁止销售的省份*/
        private String efp_project_detail;  /*项目详情*/
        private String efp_is_recommend;  /*是否推荐*/
        /**
         * A count kept as a String; parse it before comparing it with a number of participants.
         */
        private String efp_target_support_num;  /*目标拼单人数*/
        private String efpi_img_path;  /*项目首页轮播图*/
        private Object bannerList; /*项目首页轮播图*/
        private Object labelList; /*首页标签*/
        /**
         * Object here but int in ProjectListBean; copying between the two classes needs an
         * explicit type check and conversion.
         */
        private Object buyerNum; /*参与人数*/
        private Object remmendeFpcName;
        private Object scale; /*拼单进度*/

        public String getEfp_id() {
            return efp_id;
        }

        public void setEfp_id(String efp_id) {
            this.efp_id = efp_id;
        }

        public String getEfp_name() {
            return efp_name;
        }

        public void setEfp_name(String efp_name) {
            this.efp_name = efp_name;
        }

        public String getEfp_status() {
            return efp_status;
        }

        public void setEfp_status(String efp_status) {
            this.efp_status = efp_status;
        }

        public String getEfp_start_time() {
            return efp_start_time;
        }

        public void setEfp_start_time(String efp_start_time) {
            this.efp_start_time = efp_start_time;
        }

        public String getEfp_start_time_f() {
            return efp_start_time_f;
        }

        public void setEfp_start_time_f(String efp_start_time_f) {
            this.efp_start_time_f = efp_start_time_f;
        }

        /**
         * Returns the primitive 0 when no end time was ever set.
         */
        public long getEfp_end_time() {
            return efp_end_time;
        }

        public void setEfp_end_time(long efp_end_time) {
            this.efp_end_time = efp_end_time;
        }

        public String getEfp_end_time_f() {
            return efp_end_time_f;
        }

        public void setEfp_end_time_f(String efp_end_time_f) {
            this.efp_end_time_f = efp_end_time_f;
        }

        public String getEfp_buy_notice() {
            return efp_buy_notice;
        }

        public void setEfp_buy_notice(String efp_buy_notice) {
            this.efp_buy_notice = efp_buy_notice;
        }

        public String getEfp_forbid_provinceid() {
            return efp_forbid_provinceid;
        }

        public void setEfp_forbid_provinceid(String efp_forbid_provinceid) {
            this.efp_forbid_provinceid = efp_forbid_provinceid;
        }

        public String getEfp_project_detail() {
            return efp_project_detail;
        }

        public void setEfp_project_detail(String efp_project_detail) {
            this.efp_project_detail = efp_project_detail;
        }

        public String getEfp_is_recommend() {
            return efp_is_recommend;
        }

        public void setEfp_is_recommend(String efp_is_recommend) {
            this.efp_is_recommend = efp_is_recommend;
        }

        public String getEfp_target_support_num() {
            return efp_target_support_num;
        }

        public void setEfp_target_support_num(String efp_target_support_num) {
            this.efp_target_support_num = efp_target_support_num;
        }

        public String getEfpi_img_path() {
            return efpi_img_path;
        }

        public void setEfpi_img_path(String efpi_img_path) {
            this.efpi_img_path = efpi_img_path;
        }

        public Object getBannerList() {
            return bannerList;
        }

        public void setBannerList(Object bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * Returns whatever object was stored, or null; unlike ProjectListBean.getLabelList it
         * makes no promise of a list of labels.
         */
        public Object getLabelList() {
            return labelList;
        }

        public void setLabelList(Object labelList) {
            this.labelList = labelList;
        }

        public Object getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(Object buyerNum) {
            this.buyerNum = buyerNum;
        }

        public Object getScale() {
            return scale;
        }

        public void setScale(Object scale) {
            this.scale = scale;
        }

        public Object getRemmendeFpcName() {
            return remmendeFpcName;
        }

        public void setRemmendeFpcName(Object remmendeFpcName) {
            this.remmendeFpcName = remmendeFpcName;
        }
    }
}
