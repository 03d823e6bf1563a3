/*
 * Describes where a gift purchase started, so it can travel between Android components as a
 * Parcelable: from as an int code plus the topicId, distributionCode and flag strings.
 * writeToParcel writes the int first and then the three strings, and the Parcel constructor reads
 * them back in that same sequence. CREATOR hands that constructor to Android's unparcelling.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物入口：where a gift purchase started.
 * from: 1 路线礼物 (request type "z"), 2 话题 (topicId), 3 分销 (distributionCode).
 * The field order in writeToParcel and in the Parcel constructor must stay identical.
 */
public class Nmr_Gift_from implements Parcelable {
    private int from;
    private String topicId;
    private String distributionCode;
    private String flag;

    public Nmr_Gift_from() {
    }

    /**
     * Reads back exactly what writeToParcel wrote; a missing or reordered read would shift each
     * later string into the wrong field.
     */
    protected Nmr_Gift_from(Parcel in) {
        from = in.readInt();
        topicId = in.readString();
        distributionCode = in.readString();
        flag = in.readString();
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getDistributionCode() {
        return distributionCode;
    }

    public void setDistributionCode(String distributionCode) {
        this.distributionCode = distributionCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only an int and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(from);
        dest.writeString(topicId);
        dest.writeString(distributionCode);
        dest.writeString(flag);
    }

    public static final Creator<Nmr_Gift_from> CREATOR = new Creator<Nmr_Gift_from>() {
        @Override
        public Nmr_Gift_from createFromParcel(Parcel in) {
            return new Nmr_Gift_from(in);
        }

        @Override
        public Nmr_Gift_from[] newArray(int size) {
            return new Nmr_Gift_from[size];
        }
    };
}
