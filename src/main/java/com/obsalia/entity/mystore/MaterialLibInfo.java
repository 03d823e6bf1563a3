/*
 * Wraps a list of DataBean entries, each holding a member id, name and face, a dm code,
 * description, check status and upload time, plus a nested list of ImgUrlArrBean image records.
 * DataBean overrides equals and hashCode over four fields only, member_name, member_face, dm_code
 * and imgUrlArr, so HashSet, List.contains or indexOf treat entries that match on those four as
 * the same. ImgUrlArrBean keeps Object's identity equality, so the image-list part of that match
 * holds only for the same element instances in the same order, or for two empty lists.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class MaterialLibInfo extends BaseFeed {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int dm_upload_memberid;
        private String member_name;
        private String member_face;
        private String dm_desc;
        private String dm_code;
        /**
         * Integer, so it is null when never set; unboxing it into an int then throws
         * NullPointerException.
         */
        private Integer dm_check_status;
        private String dm_upload_time;

        public String getDm_upload_time() {
            return dm_upload_time;
        }

        public void setDm_upload_time(String dm_upload_time) {
            this.dm_upload_time = dm_upload_time;
        }

        public Integer getDm_check_status() {
            return dm_check_status;
        }

        public void setDm_check_status(Integer dm_check_status) {
            this.dm_check_status = dm_check_status;
        }

        public String getDm_code() {
            return dm_code;
        }

        public void setDm_code(String dm_code) {
            this.dm_code = dm_code;
        }

        public String getDm_desc() {
            return dm_desc;
        }

        public void setDm_desc(String dm_desc) {
            this.dm_desc = dm_desc;
        }

        public int getDm_upload_memberid() {
            return dm_upload_memberid;
        }

        public void setDm_upload_memberid(int dm_upload_memberid) {
            this.dm_upload_memberid = dm_upload_memberid;
        }

        public String getMember_face() {
            return member_face;
        }

        public void setMember_face(String member_face) {
            this.member_face = member_face;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        private List<ImgUrlArrBean> imgUrlArr;

        public List<ImgUrlArrBean> getImgUrlArr() {
            return imgUrlArr;
        }

        public void setImgUrlArr(List<ImgUrlArrBean> imgUrlArr) {
            this.imgUrlArr = imgUrlArr;
        }

        /**
         * Does not override equals or hashCode, so two instances with identical field values are
         * still unequal.
         */
        public static class ImgUrlArrBean {

            private String dmi_img_path;
            private int dmi_create_time;
            private int dmi_id;

            public int getDmi_create_time() {
                return dmi_create_time;
            }

            public void setDmi_create_time(int dmi_create_time) {
                this.dmi_create_time = dmi_create_time;
            }

            public int getDmi_id() {
                return dmi_id;
            }

            public void setDmi_id(int dmi_id) {
                this.dmi_id = dmi_id;
            }

            public String getDmi_img_path() {
                return dmi_img_path;
            }

            public void setDmi_img_path(String dmi_img_path) {
                this.dmi_img_path = dmi_img_path;
            }
        }

        @Override
        public int hashCode() {
            // Sums four hash codes with silent int wraparound; all four fields must be non-null,
            // since a null one throws NullPointerException here instead of being caught as in
            // equals.
            return member_name.hashCode() + imgUrlArr.hashCode() + member_face.hashCode() + dm_code.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null) {
                try {
                    if (obj instanceof DataBean) {
                        DataBean info = (DataBean) obj;
                        // Example: two entries with the same name, face and code and both with
                        // empty image lists are equal even when dm_desc or dm_check_status differ;
                        // a null field on this side throws inside the try, gets its trace printed
                        // and yields false.
                        return member_name.equals(info.getMember_name()) && imgUrlArr.equals(info.getImgUrlArr()) && member_face.equals(info.getMember_face()) && dm_code.equals(info.getDm_code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
}
