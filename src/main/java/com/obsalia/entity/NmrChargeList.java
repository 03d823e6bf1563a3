/*
 * Wraps a list of NmrCharge entries and makes it Parcelable, delegating each element's encoding to
 * NmrCharge's own writeToParcel and CREATOR.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

import java.util.ArrayList;

public class NmrChargeList extends BaseFeed implements Parcelable {
	private ArrayList<NmrCharge> rechargeList;

	public ArrayList<NmrCharge> getRechargeList() {
		return rechargeList;
	}

	public void setRechargeList(ArrayList<NmrCharge> rechargeList) {
		this.rechargeList = rechargeList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes a -1 length for a null list, and createTypedArrayList then returns
		// null. A null list therefore stays null after a round trip rather than becoming empty.
		dest.writeTypedList(this.rechargeList);
	}

	public NmrChargeList() {
	}

	protected NmrChargeList(Parcel in) {
		this.rechargeList = in.createTypedArrayList(NmrCharge.CREATOR);
	}

	public static final Parcelable.Creator<NmrChargeList> CREATOR = new Parcelable.Creator<NmrChargeList>() {
		@Override
		public NmrChargeList createFromParcel(Parcel source) {
			return new NmrChargeList(source);
		}

		@Override
		public NmrChargeList[] newArray(int size) {
			return new NmrChargeList[size];
		}
	};
}
