/*
 * Wraps an ArrayList of NmrGroupAddress so the whole list can travel as one Parcelable, written as
 * a parcelable array and rebuilt into a new ArrayList on read.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NmrGroupAddressList extends BaseFeed implements Parcelable {

    private ArrayList<NmrGroupAddress> list;

    public ArrayList<NmrGroupAddress> getList() {
        return list;
    }

    public void setList(ArrayList<NmrGroupAddress> list) {
        this.list = list;
    }

    public NmrGroupAddressList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(list.toArray(new NmrGroupAddress[list.size()]),flags);
    }

    public static final Creator<NmrGroupAddressList> CREATOR = new Creator<NmrGroupAddressList>() {

        @Override
        public NmrGroupAddressList createFromParcel(Parcel source) {
            NmrGroupAddressList list = new NmrGroupAddressList();
            // readParcelableArray returns a Parcelable[], which cannot be cast to
            // NmrGroupAddress[], so elements are copied into a typed array; an element of another
            // class raises ArrayStoreException.
            Object[] objects = source.readParcelableArray(NmrGroupAddress.class.getClassLoader());
            List<NmrGroupAddress> addresses = Arrays.asList(
                    Arrays.asList(objects).toArray(new NmrGroupAddress[objects.length])
            );
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add
            // to or remove from.
            list.setList(new ArrayList<>(addresses));
            return list;
        }

        @Override
        public NmrGroupAddressList[] newArray(int size) {
            return new NmrGroupAddressList[size];
        }
    };
}
