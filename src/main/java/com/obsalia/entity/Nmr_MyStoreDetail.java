/*
 * Combines a goods list, a list of Nmr_MyStore objects, an int red-dot flag and share data into
 * one Parcelable result. Both lists are parceled through their element types' CREATORs. This
 * object therefore reads back correctly only while Nmr_MyStoreGood and Nmr_MyStore keep their own
 * writes and reads in step.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class Nmr_MyStoreDetail extends BaseFeed implements Parcelable {
    /**
     * Declared as ArrayList because createTypedArrayList returns one, and the Parcel constructor
     * assigns its result directly.
     */
    private ArrayList<Nmr_MyStoreGood> nmr_DistributionList;
    private ArrayList<Nmr_MyStore> myStore;
    private int isShowRed;//0:不显示小红点 1:显示小红点

    public void setIsShowRed(int isShowRed) {
        this.isShowRed = isShowRed;
    }

    public int getIsShowRed() {
        return isShowRed;
    }

    /**
     * Written with writeValue, which only accepts types Parcel knows how to write, such as
     * Parcelable or Serializable, and throws at write time for any other type.
     */
    private Nmr_MyStoreShare shareData;

    public Nmr_MyStoreShare getShareData() {
        return shareData;
    }

    public void setShareData(Nmr_MyStoreShare shareData) {
        this.shareData = shareData;
    }

    public ArrayList<Nmr_MyStoreGood> getNmr_DistributionList() {
        return nmr_DistributionList;
    }

    public void setNmr_DistributionList(ArrayList<Nmr_MyStoreGood> nmr_DistributionList) {
        this.nmr_DistributionList = nmr_DistributionList;
    }

    public ArrayList<Nmr_MyStore> getMyStore() {
        return myStore;
    }

    public void setMyStore(ArrayList<Nmr_MyStore> myStore) {
        this.myStore = myStore;
    }

    public Nmr_MyStoreDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is distribution list, store list, the red-dot flag, then share data, and the constructor
     * must read them in that order. A null list is written as a marker and read back as null, not
     * as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.nmr_DistributionList);
        dest.writeTypedList(this.myStore);
        dest.writeInt(this.isShowRed);
        dest.writeValue(this.shareData);
    }

    protected Nmr_MyStoreDetail(Parcel in) {
        this.nmr_DistributionList = in.createTypedArrayList(Nmr_MyStoreGood.CREATOR);
        this.myStore = in.createTypedArrayList(Nmr_MyStore.CREATOR);
        this.isShowRed = in.readInt();
        // readValue needs a class loader that can resolve the stored type. Passing
        // Nmr_MyStoreShare's own loader lets Parcel find that class.
        this.shareData = (Nmr_MyStoreShare) in.readValue(Nmr_MyStoreShare.class.getClassLoader());
    }

    public static final Creator<Nmr_MyStoreDetail> CREATOR = new Creator<Nmr_MyStoreDetail>() {
        @Override
        public Nmr_MyStoreDetail createFromParcel(Parcel source) {
            return new Nmr_MyStoreDetail(source);
        }

        @Override
        public Nmr_MyStoreDetail[] newArray(int size) {
            return new Nmr_MyStoreDetail[size];
        }
    };
}
