/*
 * Holds two coupon lists side by side, one typed for coupons that can be used and one for coupons
 * that cannot, each a list of its own nested bean class. Every field has a plain getter and
 * setter. No method reads, filters or moves coupons between the lists, so whatever fills an
 * instance decides which list a coupon lands in. Both lists start as null, and the nested beans
 * hold only String fields, so flags, prices and dates all stay as text until a caller converts
 * them.
 */
package com.obsalia.entity.cart;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * Only the two lists are declared here; everything else an instance carries comes from BaseFeed.
 */
public class Order_CouponsList extends BaseFeed {
    /**
     * Stays null until setAll_cannot_use_coupons is called, so callers must check for null before
     * iterating; a missing list and an empty list are distinct states.
     */
    private List<AllCannotUseCouponsBean> all_cannot_use_coupons;
    /**
     * Starts null like the other list. The two lists are independent, so a coupon placed in both
     * is neither detected nor removed.
     */
    private List<AllCanUseCouponsBean> all_can_use_coupons;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object's contents.
     */
    public List<AllCannotUseCouponsBean> getAll_cannot_use_coupons() {
        return all_cannot_use_coupons;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here; passing null puts the field back to its unset state.
     */
    public void setAll_cannot_use_coupons(List<AllCannotUseCouponsBean> all_cannot_use_coupons) {
        this.all_cannot_use_coupons = all_cannot_use_coupons;
    }

    /**
     * Hands back the live list, like the other getter, so sorting or filtering it in place alters
     * what later callers see.
     */
    public List<AllCanUseCouponsBean> getAll_can_use_coupons() {
        return all_can_use_coupons;
    }

    /**
     * Stores the given reference directly, with no check for null elements or duplicate coupons
     * inside the list.
     */
    public void setAll_can_use_coupons(List<AllCanUseCouponsBean> all_can_use_coupons) {
        this.all_can_use_coupons = all_can_use_coupons;
    }

    /**
     * Coupon entry for the cannot-use list. It carries the same twenty String fields as
     * AllCanUseCouponsBean, but neither class extends the other. Moving an entry to the other list
     * therefore means copying each field into a new AllCanUseCouponsBean.
     */
    public static class AllCannotUseCouponsBean {
        /**
         * Every field here defaults to null, and no setter validates or trims its input, so an
         * unset value and one set to null look the same to readers.
         */
        private String couponsId;
        private String couponsTitle;
        /**
         * isGet, like isUse, isChecked and isDisabled, is a String rather than a boolean, so tests
         * on it must compare text; no default false is supplied, and an unset flag reads as null.
         */
        private String isGet;
        private String storeId;
        /**
         * Start, end and the other date fields are stored as unparsed text; nothing here orders
         * them or checks that the start precedes the end.
         */
        private String couponsStartDate;
        private String couponsEndDate;
        /**
         * The price is text, so any arithmetic or comparison needs an explicit parse by the
         * caller, which must also cope with null and non-numeric values.
         */
        private String couponsPrice;
        private String couponsDate;
        private String usecouponsDate;
        private String couponsExampleImage;
        /**
         * couponsStoreId and storeId are two independent fields; setting one never updates the
         * other.
         */
        private String couponsStoreId;
        private String isUse;
        private String couponsCode;
        private String isChecked;
        private String isDisabled;
        private String couponsTitleShow;
        private String goods_name;
        private String store_name;
        private String cp_type;
        /**
         * Last of the twenty fields shared with AllCanUseCouponsBean, which adds only hasChecked.
         */
        private String usecouponsId;

        /**
         * Each accessor below reads or writes exactly one field with no side effects, so the order
         * in which setters are called does not change the result.
         */
        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getCouponsTitle() {
            return couponsTitle;
        }

        public void setCouponsTitle(String couponsTitle) {
            this.couponsTitle = couponsTitle;
        }

        public String getIsGet() {
            return isGet;
        }

        public void setIsGet(String isGet) {
            this.isGet = isGet;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getCouponsStartDate() {
            return couponsStartDate;
        }

        public void setCouponsStartDate(String couponsStartDate) {
            this.couponsStartDate = couponsStartDate;
        }

        public String getCouponsEndDate() {
            return couponsEndDate;
        }

        public void setCouponsEndDate(String couponsEndDate) {
            this.couponsEndDate = couponsEndDate;
        }

        public String getCouponsPrice() {
            return couponsPrice;
        }

        public void setCouponsPrice(String couponsPrice) {
            this.couponsPrice = couponsPrice;
        }

        public String getCouponsDate() {
            return couponsDate;
        }

        public void setCouponsDate(String couponsDate) {
            this.couponsDate = couponsDate;
        }

        public String getUsecouponsDate() {
            return usecouponsDate;
        }

        public void setUsecouponsDate(String usecouponsDate) {
            this.usecouponsDate = usecouponsDate;
        }

        public String getCouponsExampleImage() {
            return couponsExampleImage;
        }

        public void setCouponsExampleImage(String couponsExampleImage) {
            this.couponsExampleImage = couponsExampleImage;
        }

        public String getCouponsStoreId() {
            return couponsStoreId;
        }

        public void setCouponsStoreId(String couponsStoreId) {
            this.couponsStoreId = couponsStoreId;
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public String getCouponsCode() {
            return couponsCode;
        }

        public void setCouponsCode(String couponsCode) {
            this.couponsCode = couponsCode;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public String getIsDisabled() {
            return isDisabled;
        }

        public void setIsDisabled(String isDisabled) {
            this.isDisabled = isDisabled;
        }

        public String getCouponsTitleShow() {
            return couponsTitleShow;
        }

        public void setCouponsTitleShow(String couponsTitleShow) {
            this.couponsTitleShow = couponsTitleShow;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getCp_type() {
            return cp_type;
        }

        public void setCp_type(String cp_type) {
            this.cp_type = cp_type;
        }

        public String getUsecouponsId() {
            return usecouponsId;
        }

        public void setUsecouponsId(String usecouponsId) {
            this.usecouponsId = usecouponsId;
        }
    }

    /**
     * Coupon entry for the can-use list, with the same fields as AllCannotUseCouponsBean plus
     * hasChecked. Since neither type extends the other, code that handles both must either be
     * written twice or copy fields across.
     */
    public static class AllCanUseCouponsBean {
        private String couponsId;
        private String couponsTitle;
        private String isGet;
        private String storeId;
        private String couponsStartDate;
        private String couponsEndDate;
        private String couponsPrice;
        private String couponsDate;
        private String usecouponsDate;
        private String couponsExampleImage;
        private String couponsStoreId;
        private String isUse;
        private String couponsCode;
        /**
         * isChecked and hasChecked are separate fields; the bean never derives one from the other
         * or keeps them in step.
         */
        private String isChecked;
        private String isDisabled;
        private String couponsTitleShow;
        private String goods_name;
        private String store_name;
        private String cp_type;
        private String usecouponsId;
        /**
         * Only field this class has that AllCannotUseCouponsBean lacks. When a coupon is copied
         * over from the cannot-use type, this field stays null unless it is set explicitly.
         */
        private String hasChecked;

        public String getHasChecked() {
            return hasChecked;
        }

        /**
         * Accepts any String, null included, and a later getHasChecked returns exactly what was
         * stored.
         */
        public void setHasChecked(String hasChecked) {
            this.hasChecked = hasChecked;
        }

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getCouponsTitle() {
            return couponsTitle;
        }

        public void setCouponsTitle(String couponsTitle) {
            this.couponsTitle = couponsTitle;
        }

        public String getIsGet() {
            return isGet;
        }

        public void setIsGet(String isGet) {
            this.isGet = isGet;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getCouponsStartDate() {
            return couponsStartDate;
        }

        public void setCouponsStartDate(String couponsStartDate) {
            this.couponsStartDate = couponsStartDate;
        }

        public String getCouponsEndDate() {
            return couponsEndDate;
        }

        public void setCouponsEndDate(String couponsEndDate) {
            this.couponsEndDate = couponsEndDate;
        }

        public String getCouponsPrice() {
            return couponsPrice;
        }

        public void setCouponsPrice(String couponsPrice) {
            this.couponsPrice = couponsPrice;
        }

        public String getCouponsDate() {
            return couponsDate;
        }

        public void setCouponsDate(String couponsDate) {
            this.couponsDate = couponsDate;
        }

        public String getUsecouponsDate() {
            return usecouponsDate;
        }

        public void setUsecouponsDate(String usecouponsDate) {
            this.usecouponsDate = usecouponsDate;
        }

        public String getCouponsExampleImage() {
            return couponsExampleImage;
        }

        public void setCouponsExampleImage(String couponsExampleImage) {
            this.couponsExampleImage = couponsExampleImage;
        }

        public String getCouponsStoreId() {
            return couponsStoreId;
        }

        public void setCouponsStoreId(String couponsStoreId) {
            this.couponsStoreId = couponsStoreId;
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public String getCouponsCode() {
            return couponsCode;
        }

        public void setCouponsCode(String couponsCode) {
            this.couponsCode = couponsCode;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public String getIsDisabled() {
            return isDisabled;
        }

        public void setIsDisabled(String isDisabled) {
            this.isDisabled = isDisabled;
        }

        public String getCouponsTitleShow() {
            return couponsTitleShow;
        }

        public void setCouponsTitleShow(String couponsTitleShow) {
            this.couponsTitleShow = couponsTitleShow;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getCp_type() {
            return cp_type;
        }

        public void setCp_type(String cp_type) {
            this.cp_type = cp_type;
        }

        public String getUsecouponsId() {
            return usecouponsId;
        }

        public void setUsecouponsId(String usecouponsId) {
            this.usecouponsId = usecouponsId;
        }
    }
}
