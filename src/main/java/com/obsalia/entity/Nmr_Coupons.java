/*
 * Describes one coupon record: its code, title, validity dates, amount, limit, owner and several
 * flag fields, exposed as getters and setters around private fields. Most setters store the value
 * unchanged. The setters for code, title, owner name and example image trim surrounding whitespace
 * and keep null as null, so values read back from those four may differ from what was passed in.
 * Flags and states are boxed types, so an unset one reads as null rather than zero.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.math.BigDecimal;

/**
* @ClassName: Nmr_Coupons
* @Description: 优惠券
*/
public class Nmr_Coupons extends BaseFeed {
    public String getUsecouponsId() {
        return usecouponsId;
    }

    public void setUsecouponsId(String usecouponsId) {
        this.usecouponsId = usecouponsId;
    }

    private String usecouponsId;

    public String getCouponsTitleShow() {
        return couponsTitleShow;
    }

    public void setCouponsTitleShow(String couponsTitleShow) {
        this.couponsTitleShow = couponsTitleShow;
    }

    private String couponsTitleShow;

    public Integer getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * This is a boxed Integer, so callers that compare or unbox it must handle null when it was
     * never set.
     */
    private Integer isChecked;

    public String getCouponsDate() {
        return couponsDate;
    }

    public void setCouponsDate(String couponsDate) {
        this.couponsDate = couponsDate;
    }

    private String couponsDate;

    public String getUsecouponsDate() {
        return usecouponsDate;
    }

    public void setUsecouponsDate(String usecouponsDate) {
        this.usecouponsDate = usecouponsDate;
    }

    private String usecouponsDate;



    private Integer isUse;

    public Integer getIsUse() {
		return isUse;
	}

	public void setIsUse(Integer isUse) {
		this.isUse = isUse;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	/**
	 * Kept apart from couponsStoreId; the two are independent fields, and setting one does not
	 * change the other.
	 */
	private Integer storeId;

	public Integer getIsGet() {
		return isGet;
	}

	public void setIsGet(Integer isGet) {
		this.isGet = isGet;
	}

	private Integer isGet;

    private Integer couponsId;

    private String couponsCode;

    private String couponsTitle;

    private String couponsStartDate;

    private String couponsEndDate;

    private Integer couponsPrice;

    private Integer couponsCirculation;

    /**
     * BigDecimal keeps the limit exact, unlike couponsPrice, which is a whole-number Integer.
     */
    private BigDecimal couponsLimit;

    private Integer couponsStoreId;

    /**
     * Byte holds small codes; an unset value is null, and unboxing it would throw
     * NullPointerException.
     */
    private Byte couponsState;

    private Integer couponsActiveDate;

    private Byte couponsType;

    private Integer couponsOwnerId;

    private String couponsOwnerName;

    private String couponsExampleImage;



    public Integer getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(Integer couponsId) {
        this.couponsId = couponsId;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        // Trims leading and trailing whitespace, so "  A1 " is stored as "A1", and null is kept as
        // null instead of throwing. An all-whitespace input becomes the empty string.
        this.couponsCode = couponsCode == null ? null : couponsCode.trim();
    }

    public String getCouponsTitle() {
        return couponsTitle;
    }

    public void setCouponsTitle(String couponsTitle) {
        // Follows the same trimming rule as the code setter, so " Spring sale " is stored as
        // "Spring sale".
        this.couponsTitle = couponsTitle == null ? null : couponsTitle.trim();
    }

    public String getCouponsStartDate() {
        return couponsStartDate;
    }

    public void setCouponsStartDate(String couponsStartDate) {
        // Stored exactly as given, with no trimming or date parsing, so the string format is
        // whatever the caller supplies.
        this.couponsStartDate = couponsStartDate;
    }

    public String getCouponsEndDate() {
        return couponsEndDate;
    }

    public void setCouponsEndDate(String couponsEndDate) {
        this.couponsEndDate = couponsEndDate;
    }

    public Integer getCouponsPrice() {
        return couponsPrice;
    }

    public void setCouponsPrice(Integer couponsPrice) {
        this.couponsPrice = couponsPrice;
    }

    public Integer getCouponsCirculation() {
        return couponsCirculation;
    }

    public void setCouponsCirculation(Integer couponsCirculation) {
        this.couponsCirculation = couponsCirculation;
    }

    public BigDecimal getCouponsLimit() {
        return couponsLimit;
    }

    public void setCouponsLimit(BigDecimal couponsLimit) {
        this.couponsLimit = couponsLimit;
    }

    public Integer getCouponsStoreId() {
        return couponsStoreId;
    }

    public void setCouponsStoreId(Integer couponsStoreId) {
        this.couponsStoreId = couponsStoreId;
    }

    public Byte getCouponsState() {
        return couponsState;
    }

    public void setCouponsState(Byte couponsState) {
        this.couponsState = couponsState;
    }

    public Integer getCouponsActiveDate() {
        return couponsActiveDate;
    }

    public void setCouponsActiveDate(Integer couponsActiveDate) {
        this.couponsActiveDate = couponsActiveDate;
    }

    public Byte getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(Byte couponsType) {
        this.couponsType = couponsType;
    }

    public Integer getCouponsOwnerId() {
        return couponsOwnerId;
    }

    public void setCouponsOwnerId(Integer couponsOwnerId) {
        this.couponsOwnerId = couponsOwnerId;
    }

    public String getCouponsOwnerName() {
        return couponsOwnerName;
    }

    public void setCouponsOwnerName(String couponsOwnerName) {
        // Trims like the code and title setters, and null passes through unchanged.
        this.couponsOwnerName = couponsOwnerName == null ? null : couponsOwnerName.trim();
    }

    public String getCouponsExampleImage() {
        return couponsExampleImage;
    }

    public void setCouponsExampleImage(String couponsExampleImage) {
        // Trims the image string before storing it, so a value with stray spaces around it is kept
        // without them.
        this.couponsExampleImage = couponsExampleImage == null ? null : couponsExampleImage.trim();
    }
}
