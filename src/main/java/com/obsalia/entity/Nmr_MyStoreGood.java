/*
 * Describes one goods item with six string fields and makes it Parcelable, so it can be parceled
 * alone or inside Nmr_MyStoreDetail's typed list. writeToParcel and the protected Parcel
 * constructor handle the fields in the same order, goodsId first and d_is_recommend last. equals
 * and hashCode look only at goodsId, so items with the same id but a different price or name count
 * as equal.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class Nmr_MyStoreGood extends BaseFeed implements Parcelable {
    private String goodsId;
    private String goodsPrice;
    private String goodsImage;
    private String goodsName;
    private String d_code;
    private String d_is_recommend;


    public String getD_is_recommend() {
        return d_is_recommend;
    }

    public void setD_is_recommend(String d_is_recommend) {
        this.d_is_recommend = d_is_recommend;
    }

    public Nmr_MyStoreGood() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getD_code() {
        return d_code;
    }

    public void setD_code(String d_code) {
        this.d_code = d_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These six writes must stay in the same order as the six reads in the Parcel constructor.
     * Reads are positional, so a swap silently moves a value into another field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsPrice);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsName);
        dest.writeString(this.d_code);
        dest.writeString(this.d_is_recommend);
    }

    protected Nmr_MyStoreGood(Parcel in) {
        this.goodsId = in.readString();
        this.goodsPrice = in.readString();
        this.goodsImage = in.readString();
        this.goodsName = in.readString();
        this.d_code = in.readString();
        this.d_is_recommend = in.readString();
    }

    /**
     * Compares goodsId alone, so two items whose goodsId is null are equal. Because getClass is
     * compared rather than using instanceof, an instance of a subclass never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Nmr_MyStoreGood that = (Nmr_MyStoreGood) o;

        return goodsId != null ? goodsId.equals(that.goodsId) : that.goodsId == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: equal goodsIds give equal hashes, and a null id hashes to 0. For
        // example, items with goodsId "12" and different prices collapse to one entry in a
        // HashSet. Changing goodsId after insertion leaves the item under its old hash.
        return goodsId != null ? goodsId.hashCode() : 0;
    }

    public static final Creator<Nmr_MyStoreGood> CREATOR = new Creator<Nmr_MyStoreGood>() {
        @Override
        public Nmr_MyStoreGood createFromParcel(Parcel source) {
            return new Nmr_MyStoreGood(source);
        }

        @Override
        public Nmr_MyStoreGood[] newArray(int size) {
            return new Nmr_MyStoreGood[size];
        }
    };
}
