/*
 * Wraps an ArrayList of NmrGroupInfo as a Parcelable, writing it with writeList and reading it
 * back with readArrayList through the protected constructor that CREATOR calls.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class NmrGroupInfoList extends BaseFeed implements Parcelable {
    private ArrayList<NmrGroupInfo> infoList;

    public ArrayList<NmrGroupInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(ArrayList<NmrGroupInfo> infoList) {
        this.infoList = infoList;
    }

    public NmrGroupInfoList() {
    }

    protected NmrGroupInfoList(Parcel in) {
        // The loader of NmrGroupInfo lets each stored class name resolve to NmrGroupInfo.CREATOR;
        // the raw result is assigned without a type check.
        infoList = in.readArrayList(NmrGroupInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(infoList);
    }

    public static final Creator<NmrGroupInfoList> CREATOR = new Creator<NmrGroupInfoList>() {
        @Override
        public NmrGroupInfoList createFromParcel(Parcel in) {
            return new NmrGroupInfoList(in);
        }

        @Override
        public NmrGroupInfoList[] newArray(int size) {
            return new NmrGroupInfoList[size];
        }
    };
}
