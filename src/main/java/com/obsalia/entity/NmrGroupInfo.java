/*
 * Describes one address group: a count, group id and name, a share flag and the group's
 * NmrGroupAddress members. It parcels its four strings in a fixed order followed by the member
 * list, and a private Parcel constructor reads them back in that same order for CREATOR. Equality
 * and hashing use mgGroupId alone.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class NmrGroupInfo extends BaseFeed implements Parcelable {
    private String countNum;
    private String mgGroupId;//分组id
    private String mgGroupName;//分组名
    private String mgIsShare;
    private ArrayList<NmrGroupAddress> userGroup;

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getMgGroupId() {
        return mgGroupId;
    }

    public void setMgGroupId(String mgGroupId) {
        this.mgGroupId = mgGroupId;
    }

    public String getMgGroupName() {
        return mgGroupName;
    }

    public void setMgGroupName(String mgGroupName) {
        this.mgGroupName = mgGroupName;
    }

    public ArrayList<NmrGroupAddress> getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(ArrayList<NmrGroupAddress> userGroup) {
        this.userGroup = userGroup;
    }

    public String getMgIsShare() {
        return mgIsShare;
    }

    public void setMgIsShare(String mgIsShare) {
        this.mgIsShare = mgIsShare;
    }

    public NmrGroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countNum);
        dest.writeString(mgGroupId);
        dest.writeString(mgGroupName);
        dest.writeString(mgIsShare);
        // writeList writes each element with its class name, so reading needs a class loader that
        // can find NmrGroupAddress; the constructor passes one.
        dest.writeList(userGroup);
    }


    private NmrGroupInfo(Parcel source) {
        countNum = source.readString();
        mgGroupId = source.readString();
        mgGroupName = source.readString();
        mgIsShare = source.readString();
        // readArrayList returns a raw ArrayList, assigned here without any element type check.
        userGroup = source.readArrayList(NmrGroupAddress.class.getClassLoader());
    }

    public static final Creator<NmrGroupInfo> CREATOR = new Creator<NmrGroupInfo>() {
        @Override
        public NmrGroupInfo createFromParcel(Parcel source) {
            return new NmrGroupInfo(source);
        }

        @Override
        public NmrGroupInfo[] newArray(int size) {
            return new NmrGroupInfo[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NmrGroupInfo that = (NmrGroupInfo) o;
        // Two groups with the same id are equal even if their names, counts or members differ.
        return mgGroupId.equals(that.mgGroupId);
    }

    @Override
    public int hashCode() {
        return mgGroupId.hashCode();
    }


}
