/*
 * Pairs one Nmr_HomeCircleInfo with three state strings and makes the bundle Parcelable.
 * writeToParcel writes followerState, joinState, the nested home object and ownerState in that
 * order. The protected Parcel constructor reads them back in the same order, with CREATOR joining
 * the two.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class Nmr_HomeCircleInfo2 extends BaseFeed implements Parcelable {

    private String followerState;
    private String joinState;
    private Nmr_HomeCircleInfo home;
    private String ownerState;

    public Nmr_HomeCircleInfo2() {
    }

    public String getFollowerState() {
        return followerState;
    }

    public void setFollowerState(String followerState) {
        this.followerState = followerState;
    }

    public String getJoinState() {
        return joinState;
    }

    public void setJoinState(String joinState) {
        this.joinState = joinState;
    }

    public Nmr_HomeCircleInfo getHome() {
        return home;
    }

    public void setHome(Nmr_HomeCircleInfo home) {
        this.home = home;
    }

    public String getOwnerState() {
        return ownerState;
    }

    public void setOwnerState(String ownerState) {
        this.ownerState = ownerState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.followerState);
        dest.writeString(this.joinState);
        // writeParcelable records the nested object's class name before its fields, so a null home
        // comes back as null, and the outer flags pass through to the nested writeToParcel.
        dest.writeParcelable(this.home, flags);
        dest.writeString(this.ownerState);
    }

    protected Nmr_HomeCircleInfo2(Parcel in) {
        this.followerState = in.readString();
        this.joinState = in.readString();
        // The class loader of Nmr_HomeCircleInfo resolves the class name that writeParcelable
        // recorded; the result is whatever that class's CREATOR builds.
        this.home = in.readParcelable(Nmr_HomeCircleInfo.class.getClassLoader());
        this.ownerState = in.readString();
    }

    public static final Creator<Nmr_HomeCircleInfo2> CREATOR = new Creator<Nmr_HomeCircleInfo2>() {
        @Override
        public Nmr_HomeCircleInfo2 createFromParcel(Parcel source) {
            return new Nmr_HomeCircleInfo2(source);
        }

        @Override
        public Nmr_HomeCircleInfo2[] newArray(int size) {
            return new Nmr_HomeCircleInfo2[size];
        }
    };
}
