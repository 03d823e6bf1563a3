/*
 * Carries eight string fields between Android components by implementing Parcelable on top of
 * BaseFeed. writeToParcel flattens them in one fixed order, the protected Parcel constructor reads
 * them back in that same order, and CREATOR routes parcels to that constructor, so all three must
 * change together. The accessors do no checks, and any field may be null.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class NmrInviteCode extends BaseFeed implements Parcelable {

    private String firstScore;
    private String content;
    private String title;
    private String smstext;
    private String shaerMoney;
    private String inviteCode;
    private String yqgName;
    private String address;


    public NmrInviteCode() {

    }

    /**
     * Reads in the order firstScore, shaerMoney, inviteCode, yqgName, address, title, content,
     * smstext, which is not the declaration order; swapping two reads would silently put one
     * field's text into another.
     */
    protected NmrInviteCode(Parcel in) {
        firstScore = in.readString();
        shaerMoney = in.readString();
        inviteCode = in.readString();
        yqgName = in.readString();
        address = in.readString();
        title = in.readString();
        content = in.readString();
        smstext = in.readString();
    }

    public String getFirstScore() {
        return firstScore;
    }

    public void setFirstScore(String firstScore) {
        this.firstScore = firstScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmstext() {
        return smstext;
    }

    public void setSmstext(String smstext) {
        this.smstext = smstext;
    }

    public String getShaerMoney() {
        return shaerMoney;
    }

    public void setShaerMoney(String shaerMoney) {
        this.shaerMoney = shaerMoney;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getYqgName() {
        return yqgName;
    }

    public void setYqgName(String yqgName) {
        this.yqgName = yqgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes only the eight fields declared here; writeString accepts null,
     * which readString then returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstScore);
        dest.writeString(this.shaerMoney);
        dest.writeString(this.inviteCode);
        dest.writeString(this.yqgName);
        dest.writeString(this.address);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.smstext);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances; newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<NmrInviteCode> CREATOR = new Creator<NmrInviteCode>() {
        @Override
        public NmrInviteCode createFromParcel(Parcel source) {
            return new NmrInviteCode(source);
        }

        @Override
        public NmrInviteCode[] newArray(int size) {
            return new NmrInviteCode[size];
        }
    };
}
