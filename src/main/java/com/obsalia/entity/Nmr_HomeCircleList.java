/*
 * Holds a list of Nmr_HomeCircleInfo and parcels it as a typed list, which writes no per-element
 * class names, so the element CREATOR must rebuild each entry on read.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class Nmr_HomeCircleList extends BaseFeed implements Parcelable {

    private ArrayList<Nmr_HomeCircleInfo> homeList;

    public Nmr_HomeCircleList() {

    }

    public ArrayList<Nmr_HomeCircleInfo> getHomeList() {
        return homeList;
    }

    public void setHomeList(ArrayList<Nmr_HomeCircleInfo> homeList) {
        this.homeList = homeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's fields; a null list is
        // marked so that createTypedArrayList returns null again rather than an empty list.
        dest.writeTypedList(this.homeList);
    }

    protected Nmr_HomeCircleList(Parcel in) {
        this.homeList = in.createTypedArrayList(Nmr_HomeCircleInfo.CREATOR);
    }

    public static final Creator<Nmr_HomeCircleList> CREATOR = new Creator<Nmr_HomeCircleList>() {
        @Override
        public Nmr_HomeCircleList createFromParcel(Parcel source) {
            return new Nmr_HomeCircleList(source);
        }

        @Override
        public Nmr_HomeCircleList[] newArray(int size) {
            return new Nmr_HomeCircleList[size];
        }
    };
}
