/*
 * Holds a list of custom package records, each with a selection flag that starts false and is
 * changed through setIs_checked. Each record carries the same efpc_ field names as
 * CustomConfirmBean.CustomBean. However, efpc_storage, efpc_buy_piece, efpc_is_index_recommend and
 * efpc_limit_price are Strings here, so moving values between the two types needs parsing or
 * formatting by the caller. No method reads one field to compute another.
 */
package com.obsalia.entity.ecologyfarm;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class EcologyCustomBean extends BaseFeed {

    /**
     * Null until setCustomList; the list reference is stored and returned as is, so edits through
     * the returned list affect this object.
     */
    private List<CustomListBean> customList;

    public List<CustomListBean> getCustomList() {
        return customList;
    }

    public void setCustomList(List<CustomListBean> customList) {
        this.customList = customList;
    }

    /**
     * Plain mutable record with no validation; is_checked is the only field that has no
     * counterpart of the same name in CustomConfirmBean.CustomBean.
     */
    public static class CustomListBean {
        private int efpc_id;
        private int efpc_efp_id;
        private String efpc_name;
        private int efpc_custom_type;
        /**
         * A String, unlike the int of the same name in CustomConfirmBean.CustomBean, so numeric
         * use needs parsing and can fail on null or non-numeric text.
         */
        private String efpc_storage;
        private String efpc_buy_piece;
        private int efpc_buy_person_num;
        private String efpc_buy_desc;
        private String efpc_custom_desc;
        private String efpc_logo_img;
        private String efpc_give_gift;
        private String efpc_is_index_recommend;
        private int efpc_could_invoice;
        /**
         * Typed Object, so callers must check the runtime type before casting.
         */
        private Object efpc_transport_id;
        /**
         * Also a String here, while CustomConfirmBean.CustomBean keeps it as a Double; a value
         * such as "12.50" must be parsed before any arithmetic.
         */
        private String efpc_limit_price;

        /**
         * Per-record selection flag that starts false for every new record, so nothing is selected
         * until setIs_checked(true) is called.
         */
        private boolean is_checked = false;

        public int getEfpc_id() {
            return efpc_id;
        }

        public void setEfpc_id(int efpc_id) {
            this.efpc_id = efpc_id;
        }

        public int getEfpc_efp_id() {
            return efpc_efp_id;
        }

        public void setEfpc_efp_id(int efpc_efp_id) {
            this.efpc_efp_id = efpc_efp_id;
        }

        public String getEfpc_name() {
            return efpc_name;
        }

        public void setEfpc_name(String efpc_name) {
            this.efpc_name = efpc_name;
        }

        public int getEfpc_custom_type() {
            return efpc_custom_type;
        }

        public void setEfpc_custom_type(int efpc_custom_type) {
            this.efpc_custom_type = efpc_custom_type;
        }

        public String getEfpc_storage() {
            return efpc_storage;
        }

        public void setEfpc_storage(String efpc_storage) {
            this.efpc_storage = efpc_storage;
        }

        public String getEfpc_buy_piece() {
            return efpc_buy_piece;
        }

        public void setEfpc_buy_piece(String efpc_buy_piece) {
            this.efpc_buy_piece = efpc_buy_piece;
        }

        public int getEfpc_buy_person_num() {
            return efpc_buy_person_num;
        }

        public void setEfpc_buy_person_num(int efpc_buy_person_num) {
            this.efpc_buy_person_num = efpc_buy_person_num;
        }

        public String getEfpc_is_index_recommend() {
            return efpc_is_index_recommend;
        }

        public void setEfpc_is_index_recommend(String efpc_is_index_recommend) {
            this.efpc_is_index_recommend = efpc_is_index_recommend;
        }

        public String getEfpc_limit_price() {
            return efpc_limit_price;
        }

        public void setEfpc_limit_price(String efpc_limit_price) {
            this.efpc_limit_price = efpc_limit_price;
        }

        public String getEfpc_buy_desc() {
            return efpc_buy_desc;
        }

        public void setEfpc_buy_desc(String efpc_buy_desc) {
            this.efpc_buy_desc = efpc_buy_desc;
        }

        public String getEfpc_custom_desc() {
            return efpc_custom_desc;
        }

        public void setEfpc_custom_desc(String efpc_custom_desc) {
            this.efpc_custom_desc = efpc_custom_desc;
        }

        public String getEfpc_logo_img() {
            return efpc_logo_img;
        }

        public void setEfpc_logo_img(String efpc_logo_img) {
            this.efpc_logo_img = efpc_logo_img;
        }

        public String getEfpc_give_gift() {
            return efpc_give_gift;
        }

        public void setEfpc_give_gift(String efpc_give_gift) {
            this.efpc_give_gift = efpc_give_gift;
        }

        public int getEfpc_could_invoice() {
            return efpc_could_invoice;
        }

        public void setEfpc_could_invoice(int efpc_could_invoice) {
            this.efpc_could_invoice = efpc_could_invoice;
        }

        public Object getEfpc_transport_id() {
            return efpc_transport_id;
        }

        public void setEfpc_transport_id(Object efpc_transport_id) {
            this.efpc_transport_id = efpc_transport_id;
        }

        /**
         * Reads the flag written by setIs_checked; the getter is named is_checked(), the same as
         * the field, rather than in an isX form.
         */
        public boolean is_checked() {
            return is_checked;
        }

        public void setIs_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }
    }
}
