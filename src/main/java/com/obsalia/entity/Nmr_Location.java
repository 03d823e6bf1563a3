/*
 * Carries a chosen place between screens through Android's Parcelable mechanism. writeToParcel
 * flattens the five fields in a fixed sequence, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that sequence. The no-argument constructor plus the setters
 * builds instances in code.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置：a place near the member (name, address, city, coordinates). Returned by
 * HomeChooseLocationActivity as the Parcelable extra "result"; the member's own point is stored
 * as JSON under "locationPoint".
 * The field order in writeToParcel and in the Parcel constructor must stay identical.
 */
public class Nmr_Location implements Parcelable {
    private String location;
    private String addr;
    private String cityName;
    private double latitude;
    private double longitude;

    public Nmr_Location() {
    }

    /**
     * Reads the three strings first, then the two doubles. If a new string were written after
     * cityName but not read here, latitude would be read from that string's bytes.
     */
    protected Nmr_Location(Parcel in) {
        location = in.readString();
        addr = in.readString();
        cityName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content this bitmask
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(addr);
        dest.writeString(cityName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Must be a public static field named exactly CREATOR, because the Android framework finds it
     * by reflection to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Nmr_Location> CREATOR = new Creator<Nmr_Location>() {
        @Override
        public Nmr_Location createFromParcel(Parcel in) {
            return new Nmr_Location(in);
        }

        @Override
        public Nmr_Location[] newArray(int size) {
            return new Nmr_Location[size];
        }
    };
}
