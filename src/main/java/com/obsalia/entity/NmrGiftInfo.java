/*
 * Carries a gift selection between Android components as a Parcelable: product id, storage spec,
 * quantity, recipient addresses, a source int and a Nmr_Gift_from value. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel is read back strictly in
 * sequence. CREATOR hands each incoming Parcel to that constructor. The address list is written as
 * a typed list, so its elements are rebuilt through NmrGroupAddress.CREATOR.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NmrGiftInfo implements Parcelable {
    private String productId;
    // 规格
    private String productStorage;
    /**
     * Starts at "1", so a newly built gift counts as one unit until a caller sets a quantity; a
     * Parcel read overwrites it, possibly with null.
     */
    private String productAmount = "1";
    private ArrayList<NmrGroupAddress> addresses;
    private int source;
    private Nmr_Gift_from giftFrom;


    public NmrGiftInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would put one
     * field's value into another or fail on a type mismatch.
     */
    protected NmrGiftInfo(Parcel in) {
        productId = in.readString();
        productStorage = in.readString();
        productAmount = in.readString();
        // Yields null when a null list was written, so addresses may be null after unparceling.
        addresses = in.createTypedArrayList(NmrGroupAddress.CREATOR);
        source = in.readInt();
        giftFrom   = in.readParcelable(Nmr_Gift_from.class.getClassLoader());
    }

    public Nmr_Gift_from getGiftFrom() {
        return giftFrom;
    }

    public void setGiftFrom(Nmr_Gift_from giftFrom) {
        this.giftFrom = giftFrom;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductStorage() {
        return productStorage;
    }

    public void setProductStorage(String productStorage) {
        this.productStorage = productStorage;
    }

    public ArrayList<NmrGroupAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<NmrGroupAddress> addresses) {
        this.addresses = addresses;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productStorage);
        dest.writeString(productAmount);
        dest.writeTypedList(addresses);
        dest.writeInt(source);
        // The flags are passed on so the nested parcelable is written under the same context as
        // this object.
        dest.writeParcelable(giftFrom,flags);
    }

    public static final Creator<NmrGiftInfo> CREATOR = new Creator<NmrGiftInfo>() {
        @Override
        public NmrGiftInfo createFromParcel(Parcel in) {
            return new NmrGiftInfo(in);
        }

        @Override
        public NmrGiftInfo[] newArray(int size) {
            return new NmrGiftInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NmrGiftInfo{" +
                "productId='" + productId + '\'' +
                ", productStorage='" + productStorage + '\'' +
                ", productAmount='" + productAmount + '\'' +
                ", addresses=" + addresses +
                ", source=" + source +
                ", giftFrom=" + giftFrom +
                '}';
    }
}
