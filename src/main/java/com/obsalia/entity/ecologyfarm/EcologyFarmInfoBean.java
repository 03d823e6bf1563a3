/*
 * Holds a project with its media and labels plus a set of share texts, all as plain mutable state
 * with getters and setters and no logic. The top-level object keeps a flowInfo flag, one
 * ProjectBean and eight share strings. ProjectBean in turn holds scalar project fields and three
 * lists, of BannerListBean, LabelListBean and EcoVideoListBean. Every list and nested object is
 * stored and returned by reference, so a caller that edits a returned list changes the bean
 * itself. No method checks or converts values, and there is no required call order beyond setting
 * a field before reading it.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * Fields start at Java defaults except shareGroupTitle, so on a new object flowInfo is false and
 * project and the other share strings are null.
 */
public class EcologyFarmInfoBean extends BaseFeed {

    /**
     * Primitive boolean, so it reads false until set and can never be null.
     */
    private boolean flowInfo;
    /**
     * Null until setProject, so readers must check it before reaching into the nested lists.
     */
    private ProjectBean project;
    /**
     * The only share string given a starting value, so getShareGroupTitle returns non-null until a
     * caller passes null to the setter.
     */
    private String shareGroupTitle = "";
    /**
     * This and the remaining share strings start null and are kept exactly as set.
     */
    private String shareGroupContent;
    private String shareNDDesc;
    private String shareNDTip;
    private String shareTitle;
    private String shareContent;
    private String shareAddress;
    private String shareImg;

    public boolean isFlowInfo() {
        return flowInfo;
    }

    public void setFlowInfo(boolean flowInfo) {
        this.flowInfo = flowInfo;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public String getShareGroupTitle() {
        return shareGroupTitle;
    }

    public void setShareGroupTitle(String shareGroupTitle) {
        this.shareGroupTitle = shareGroupTitle;
    }

    public String getShareGroupContent() {
        return shareGroupContent;
    }

    public void setShareGroupContent(String shareGroupContent) {
        this.shareGroupContent = shareGroupContent;
    }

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

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    /**
     * Project record whose text, id, time and media fields are set independently; nothing here
     * derives one field from another.
     */
    public static class ProjectBean {

        /**
         * amountSum and minPrice are Strings, so callers that compare or add them must parse them
         * first and handle null or non-numeric text.
         */
        private String amountSum;
        private String minPrice;
        private String efp_button_text;
        private int efp_id;
        private String efp_name;
        private int efp_status;
        /**
         * The start time is held as a String while efp_end_time is a long, so comparing the two
         * needs a conversion this bean does not supply.
         */
        private String efp_start_time;
        /**
         * The _f fields are separate Strings that are not derived from efp_start_time or
         * efp_end_time here, so they can disagree if only one side is set.
         */
        private String efp_start_time_f;
        /**
         * Primitive long, so it reads 0 when never set, which cannot be told apart from a stored
         * 0.
         */
        private long efp_end_time;
        private String efp_end_time_f;
        private String efp_buy_notice;
        private String efp_forbid_provinceid;
        private String efp_project_detail;
        private int efp_is_recommend;
        private int efp_target_support_num;
        /**
         * Shares its name with the field in BannerListBean but is a separate value on the project
         * itself; setting one does not change the other.
         */
        private String efpi_img_path;
        /**
         * Plain int that is stored as given, not counted from any list here.
         */
        private int buyerNum;
        /**
         * Boxed Double, so it can be null; unboxing a null here throws NullPointerException.
         */
        private Double scale;
        /**
         * Typed Object, so the stored value's runtime type must be checked before casting.
         */
        private Object remmendeFpcName;
        private String detailUrl;
        /**
         * Null until setBannerList, then stored and returned as the same reference.
         */
        private List<BannerListBean> bannerList;
        /**
         * A single String kept next to eco_video_list; the two are set independently of each
         * other.
         */
        private String eco_video;

        /**
         * eco_video_list and labelList start null and, like bannerList, are stored by reference.
         */
        private List<EcoVideoListBean> eco_video_list;
        private List<LabelListBean> labelList;

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public List<EcoVideoListBean> getEco_video_list() {
            return eco_video_list;
        }

        public void setEco_video_list(List<EcoVideoListBean> eco_video_list) {
            this.eco_video_list = eco_video_list;
        }

        public String getAmountSum() {
            return amountSum;
        }

        public void setAmountSum(String amountSum) {
            this.amountSum = amountSum;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getEco_video() {
            return eco_video;
        }

        public void setEco_video(String eco_video) {
            this.eco_video = eco_video;
        }

        public String getEfp_button_text() {
            return efp_button_text;
        }

        public void setEfp_button_text(String efp_button_text) {
            this.efp_button_text = efp_button_text;
        }

        public int getEfp_id() {
            return efp_id;
        }

        public void setEfp_id(int efp_id) {
            this.efp_id = efp_id;
        }

        public String getEfp_name() {
            return efp_name;
        }

        public void setEfp_name(String efp_name) {
            this.efp_name = efp_name;
        }

        public int getEfp_status() {
            return efp_status;
        }

        public void setEfp_status(int efp_status) {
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

        public int getEfp_is_recommend() {
            return efp_is_recommend;
        }

        public void setEfp_is_recommend(int efp_is_recommend) {
            this.efp_is_recommend = efp_is_recommend;
        }

        public int getEfp_target_support_num() {
            return efp_target_support_num;
        }

        public void setEfp_target_support_num(int efp_target_support_num) {
            this.efp_target_support_num = efp_target_support_num;
        }

        public String getEfpi_img_path() {
            return efpi_img_path;
        }

        public void setEfpi_img_path(String efpi_img_path) {
            this.efpi_img_path = efpi_img_path;
        }

        public int getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(int buyerNum) {
            this.buyerNum = buyerNum;
        }

        public Double getScale() {
            return scale;
        }

        public void setScale(Double scale) {
            // Accepts null, which any later unboxing of getScale will reject with
            // NullPointerException.
            this.scale = scale;
        }

        public Object getRemmendeFpcName() {
            return remmendeFpcName;
        }

        public void setRemmendeFpcName(Object remmendeFpcName) {
            this.remmendeFpcName = remmendeFpcName;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * One banner entry with an Object id, an image path and an int type; no code here
         * interprets the type value.
         */
        public static class BannerListBean {

            /**
             * Typed Object, so the id can hold any value type and needs a runtime check before
             * use.
             */
            private Object efpi_ef_id;
            private String efpi_img_path;
            private int efpi_img_type;

            public Object getEfpi_ef_id() {
                return efpi_ef_id;
            }

            public void setEfpi_ef_id(Object efpi_ef_id) {
                this.efpi_ef_id = efpi_ef_id;
            }

            public int getEfpi_img_type() {
                return efpi_img_type;
            }

            public void setEfpi_img_type(int efpi_img_type) {
                this.efpi_img_type = efpi_img_type;
            }

            public String getEfpi_img_path() {
                return efpi_img_path;
            }

            public void setEfpi_img_path(String efpi_img_path) {
                this.efpi_img_path = efpi_img_path;
            }
        }


        /**
         * One label entry pairing two int ids with a name string and a logo string; the ids are
         * plain values, and nothing here resolves them to other objects.
         */
        public static class LabelListBean {
            private int efpxl_efp_id;
            private String efpl_label_name;
            private String efpl_label_logo;
            private int efpxl_efpl_id;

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


        /**
         * One video entry. A list of these keeps whatever order the setter received, since
         * epva_video_order is only a stored value and nothing here sorts by it.
         */
        public static class EcoVideoListBean {
            private int epva_ep_id;
            private int epva_id;
            /**
             * epva_is_del and epva_is_use are ints rather than booleans, and no code here filters
             * entries by them, so a list can hold entries with any values in these fields.
             */
            private int epva_is_del;
            private int epva_is_use;
            private String epva_preview_img;
            private String epva_video_address;
            /**
             * Both times are primitive longs, so an unset value reads 0; no unit or conversion is
             * applied here.
             */
            private long epva_video_create_time;
            private long epva_video_edit_time;
            private int epva_video_order;
            /**
             * Name and address text are plain Strings that start null.
             */
            private String epva_video_name;
            private String epva_farm_addr_desc;
            /**
             * Plain int type value with no interpretation in this class.
             */
            private int epva_video_type;

            public String getEpva_video_name() {
                return epva_video_name;
            }

            public void setEpva_video_name(String epva_video_name) {
                this.epva_video_name = epva_video_name;
            }

            public String getEpva_farm_addr_desc() {
                return epva_farm_addr_desc;
            }

            public void setEpva_farm_addr_desc(String epva_farm_addr_desc) {
                this.epva_farm_addr_desc = epva_farm_addr_desc;
            }

            public int getEpva_ep_id() {
                return epva_ep_id;
            }

            public void setEpva_ep_id(int epva_ep_id) {
                this.epva_ep_id = epva_ep_id;
            }

            public int getEpva_id() {
                return epva_id;
            }

            public void setEpva_id(int epva_id) {
                this.epva_id = epva_id;
            }

            public int getEpva_is_del() {
                return epva_is_del;
            }

            public void setEpva_is_del(int epva_is_del) {
                this.epva_is_del = epva_is_del;
            }

            public int getEpva_is_use() {
                return epva_is_use;
            }

            public void setEpva_is_use(int epva_is_use) {
                this.epva_is_use = epva_is_use;
            }

            public String getEpva_preview_img() {
                return epva_preview_img;
            }

            public void setEpva_preview_img(String epva_preview_img) {
                this.epva_preview_img = epva_preview_img;
            }

            public String getEpva_video_address() {
                return epva_video_address;
            }

            public void setEpva_video_address(String epva_video_address) {
                this.epva_video_address = epva_video_address;
            }

            public long getEpva_video_create_time() {
                return epva_video_create_time;
            }

            public void setEpva_video_create_time(long epva_video_create_time) {
                this.epva_video_create_time = epva_video_create_time;
            }

            public long getEpva_video_edit_time() {
                return epva_video_edit_time;
            }

            public void setEpva_video_edit_time(long epva_video_edit_time) {
                this.epva_video_edit_time = epva_video_edit_time;
            }

            public int getEpva_video_order() {
                return epva_video_order;
            }

            public void setEpva_video_order(int epva_video_order) {
                this.epva_video_order = epva_video_order;
            }

            public int getEpva_video_type() {
                return epva_video_type;
            }

            public void setEpva_video_type(int epva_video_type) {
                this.epva_video_type = epva_video_type;
            }
        }


    }
}
