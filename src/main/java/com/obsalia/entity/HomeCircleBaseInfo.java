/*
 * Holds a state, three home fields, a signature and a certification state, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. CREATOR is the hook Android uses to rebuild the object from a
 * Parcel.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

/**
 * desc: app 用户改变信息后的 基础信息 实体类
 */
public class HomeCircleBaseInfo extends BaseFeed implements Parcelable{

    private String state;
    private String homeArr;
    private String homeId;
    private String homeAddr;

    public String getHcmm_signature() {
        return hcmm_signature;
    }

    public void setHcmm_signature(String hcmm_signature) {
        this.hcmm_signature = hcmm_signature;
    }

    /**
     * hcmm_signature and certificationState are neither written to nor read from the Parcel, so a
     * copy rebuilt through CREATOR has both set to null.
     */
    private String hcmm_signature;
    private Integer certificationState;

    public Integer getCertificationState() {
        return certificationState;
    }

    public void setCertificationState(Integer certificationState) {
        this.certificationState = certificationState;
    }

    public HomeCircleBaseInfo() {
        super();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHomeArr() {
        return homeArr;
    }

    public void setHomeArr(String homeArr) {
        this.homeArr = homeArr;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    /**
     * Reads state, homeArr, homeId and homeAddr in exactly the order that writeToParcel writes
     * them. Parcel strings carry no names, so swapping any two reads would put values into the
     * wrong fields.
     */
    protected HomeCircleBaseInfo(Parcel in) {
        state = in.readString();
        homeArr = in.readString();
        homeId = in.readString();
        homeAddr = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the type. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<HomeCircleBaseInfo> CREATOR = new Creator<HomeCircleBaseInfo>() {
        @Override
        public HomeCircleBaseInfo createFromParcel(Parcel in) {
            return new HomeCircleBaseInfo(in);
        }

        @Override
        public HomeCircleBaseInfo[] newArray(int size) {
            return new HomeCircleBaseInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it as null, so an unset field comes back
     * null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(homeArr);
        dest.writeString(homeId);
        dest.writeString(homeAddr);
    }
}
