/*
 * Holds one coupon as presented to a client, with most values, including price, store id and use
 * flag, kept as strings. Two instances count as equal when their exact classes match and their
 * couponsDate values are equal or both null. No other field takes part, and hashCode hashes only
 * that same field, so the two stay consistent in hash-based collections.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/** 
* @ClassName: Nmr_CouponsDTO 
* @Description: 优惠券
*/
public class Nmr_CouponsDTO extends BaseFeed {

    public String getCoupons_appoint_goods_id() {
        return coupons_appoint_goods_id;
    }

    public void setCoupons_appoint_goods_id(String coupons_appoint_goods_id) {
        this.coupons_appoint_goods_id = coupons_appoint_goods_id;
    }

    private String coupons_appoint_goods_id;

    public String getCp_type() {
        return cp_type;
    }

    public void setCp_type(String cp_type) {
        this.cp_type = cp_type;
    }

    private String cp_type;

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    /**
     * This is a string here, while Nmr_Coupons keeps its use flag as an Integer, so values copied
     * between the two need converting.
     */
    private String isUse;

    public String getCouponsDate() {
        return couponsDate;
    }

    public void setCouponsDate(String couponsDate) {
        this.couponsDate = couponsDate;
    }

    private String couponsDate;

    public String getCouponsStoreId() {
        return couponsStoreId;
    }

    public void setCouponsStoreId(String couponsStoreId) {
        this.couponsStoreId = couponsStoreId;
    }

    /**
     * Separate from the Integer storeId field below; the two are stored independently.
     */
    private String couponsStoreId;

    public String getCouponsTitleShow() {
        return couponsTitleShow;
    }

    public void setCouponsTitleShow(String couponsTitleShow) {
        this.couponsTitleShow = couponsTitleShow;
    }

    private String couponsTitleShow;

    public Integer getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(Integer couponsId) {
        this.couponsId = couponsId;
    }

    private Integer couponsId;  //优惠券ID
    private String couponsTitle;  //优惠券主题
    private Integer isGet; //是否可领取

    public String getCouponsTitle() {
        return couponsTitle;
    }

    public void setCouponsTitle(String couponsTitle) {
        this.couponsTitle = couponsTitle;
    }

    public Integer getIsGet() {
        return isGet;
    }

    public void setIsGet(Integer isGet) {
        this.isGet = isGet;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    private Integer storeId;

    public String getCouponsEndDate() {
        return couponsEndDate;
    }

    public void setCouponsEndDate(String couponsEndDate) {
        this.couponsEndDate = couponsEndDate;
    }

    private String couponsEndDate;

    public String getCouponsPrice() {
        return couponsPrice;
    }

    public void setCouponsPrice(String couponsPrice) {
        this.couponsPrice = couponsPrice;
    }

    /**
     * Kept as a string, so no arithmetic or rounding happens inside this class.
     */
    private String couponsPrice;

    public String getCouponsStartDate() {
        return couponsStartDate;
    }

    public void setCouponsStartDate(String couponsStartDate) {
        this.couponsStartDate = couponsStartDate;
    }

    private String couponsStartDate;

    public String getCouponsExampleImage() {
        return couponsExampleImage;
    }

    public void setCouponsExampleImage(String couponsExampleImage) {
        this.couponsExampleImage = couponsExampleImage;
    }

    private String couponsExampleImage;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain Nmr_CouponsDTO, which keeps equality symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_CouponsDTO that = (Nmr_CouponsDTO) o;

        // Only the date decides: two coupons with different ids but the same couponsDate are
        // equal, so a HashSet would keep just one of them. A null date matches only another null
        // date.
        return couponsDate != null ? couponsDate.equals(that.couponsDate) : that.couponsDate == null;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects always get equal hashes; a null
        // date hashes to 0.
        return couponsDate != null ? couponsDate.hashCode() : 0;
    }

    public String getCoupons_new_user_spec() {
        return coupons_new_user_spec;
    }

    public void setCoupons_new_user_spec(String coupons_new_user_spec) {
        this.coupons_new_user_spec = coupons_new_user_spec;
    }

    private String coupons_new_user_spec;


}
