/*
 * Holds six String properties and makes them Parcelable so an instance can be written into and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. The platform uses CREATOR to rebuild instances and arrays.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class NmrCharge extends BaseFeed implements Parcelable {
	private String r_give_amount;
	private String r_id;
	private String r_type;
	private String r_value;
	private String r_img;
	private String r_give_beans;

	public String getR_img() {
		return r_img;
	}

	public void setR_img(String r_img) {
		this.r_img = r_img;
	}

	public String getR_give_amount() {
		return r_give_amount;
	}

	public void setR_give_amount(String r_give_amount) {
		this.r_give_amount = r_give_amount;
	}

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public String getR_type() {
		return r_type;
	}

	public void setR_type(String r_type) {
		this.r_type = r_type;
	}

	public String getR_value() {
		return r_value;
	}

	public void setR_value(String r_value) {
		this.r_value = r_value;
	}

	public String getR_give_beans() {
		return r_give_beans;
	}

	public void setR_give_beans(String r_give_beans) {
		this.r_give_beans = r_give_beans;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order here must match the read order in NmrCharge(Parcel). A new field must go at
		// the same position in both, or every later value lands in the wrong field.
		dest.writeString(this.r_give_amount);
		dest.writeString(this.r_id);
		dest.writeString(this.r_type);
		dest.writeString(this.r_value);
		dest.writeString(this.r_img);
		dest.writeString(this.r_give_beans);
	}

	public NmrCharge() {
	}

	/**
	 * Only these six fields are read. Anything inherited from BaseFeed is not in the parcel and
	 * holds whatever BaseFeed's no-argument constructor sets.
	 */
	protected NmrCharge(Parcel in) {
		this.r_give_amount = in.readString();
		this.r_id = in.readString();
		this.r_type = in.readString();
		this.r_value = in.readString();
		this.r_img = in.readString();
		this.r_give_beans = in.readString();
	}

	public static final Parcelable.Creator<NmrCharge> CREATOR = new Parcelable.Creator<NmrCharge>() {
		@Override
		public NmrCharge createFromParcel(Parcel source) {
			return new NmrCharge(source);
		}

		@Override
		public NmrCharge[] newArray(int size) {
			return new NmrCharge[size];
		}
	};
}
