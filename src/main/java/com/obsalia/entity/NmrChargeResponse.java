/*
 * Holds four String values and makes them Parcelable; no method checks or converts them.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class NmrChargeResponse extends BaseFeed implements Parcelable {
	private String jyje; //充值金额
	private String trCode;
	private String userName;
	private String r_id;

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public String getJyje() {
		return jyje;
	}

	public void setJyje(String jyje) {
		this.jyje = jyje;
	}

	public String getTrCode() {
		return trCode;
	}

	public void setTrCode(String trCode) {
		this.trCode = trCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is jyje, trCode, userName, r_id, and the Parcel constructor reads in exactly
		// this order. A new field appended here must also be appended there.
		dest.writeString(this.jyje);
		dest.writeString(this.trCode);
		dest.writeString(this.userName);
		dest.writeString(this.r_id);
	}

	public NmrChargeResponse() {
	}

	/**
	 * Reads back only this class's four fields, so BaseFeed state is not carried through the
	 * parcel. Because all four are Strings, a mismatched order does not fail; it silently swaps
	 * values between fields.
	 */
	protected NmrChargeResponse(Parcel in) {
		this.jyje = in.readString();
		this.trCode = in.readString();
		this.userName = in.readString();
		this.r_id = in.readString();
	}

	public static final Parcelable.Creator<NmrChargeResponse> CREATOR = new Parcelable.Creator<NmrChargeResponse>() {
		@Override
		public NmrChargeResponse createFromParcel(Parcel source) {
			return new NmrChargeResponse(source);
		}

		@Override
		public NmrChargeResponse[] newArray(int size) {
			return new NmrChargeResponse[size];
		}
	};
}
