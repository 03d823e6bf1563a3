/*
 * Represents one contact address in a grouped list together with its UI state: a row type,
 * selection and check flags, a gift quantity and plus or minus button flags. It moves between
 * components as a Parcelable, where writeToParcel and CREATOR.createFromParcel must keep the same
 * field order and types. Identity for equals and hashCode rests on addressId alone, so collections
 * treat two objects with the same addressId as one even when their quantities or flags differ.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class NmrGroupAddress extends BaseFeed implements Parcelable {
    /**
     * 字母索引类型
     */
    public static final int LETTER_TYPE = -1;
    /**
     * 主数据类型
     */
    public static final int LIST_TYPE = 1;

    private String address;
    private String addressId;
    private String mobPhone;
    private String username;
    private String agIsShare;

    /**
     * Meant to hold LETTER_TYPE or LIST_TYPE; it starts at 0, which matches neither, until
     * setCurrentType is called.
     */
    private int currentType;
    private boolean isSelected;

    /**
     * Starts at "1" and is a String, so code that adjusts it must parse and re-format; a Parcel
     * read replaces it with whatever was written.
     */
    private String giftQuantity = "1";
    private boolean isChecked;
    private boolean isMinus;
    /**
     * isPlus starts true and isMinus false; these are independent flags and nothing here ties them
     * to giftQuantity.
     */
    private boolean isPlus = true;

    private boolean isShare = false;

    public boolean isPlus() {
        return isPlus;
    }

    public void setPlus(boolean plus) {
        isPlus = plus;
    }

    public boolean isMinus() {
        return isMinus;
    }

    public void setMinus(boolean minus) {
        isMinus = minus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getMobPhone() {
        return mobPhone;
    }

    public void setMobPhone(String mobPhone) {
        this.mobPhone = mobPhone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAgIsShare() {
        return agIsShare;
    }

    public void setAgIsShare(String agIsShare) {
        this.agIsShare = agIsShare;
    }

    public String getGiftQuantity() {
        return giftQuantity;
    }

    public void setGiftQuantity(String giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressId);
        dest.writeString(mobPhone);
        dest.writeString(username);
        dest.writeString(agIsShare);
        dest.writeInt(currentType);
        // isSelected goes out as a byte while isChecked, isMinus and isPlus go out as ints; the
        // reader must use readByte and readInt at the same positions or every later field shifts.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeString(giftQuantity);
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeString(address);
        dest.writeInt(isMinus ? 1 : 0);
        dest.writeInt(isPlus ? 1 : 0);
    }

    public static final Creator<NmrGroupAddress> CREATOR = new Creator<NmrGroupAddress>() {

        @Override
        public NmrGroupAddress createFromParcel(Parcel source) {
            // Builds the object with the no-arg constructor and setters, so field defaults apply
            // first and are then replaced by the values read.
            NmrGroupAddress address = new NmrGroupAddress();
            address.setAddressId(source.readString());
            address.setMobPhone(source.readString());
            address.setUsername(source.readString());
            address.setAgIsShare(source.readString());
            address.setCurrentType(source.readInt());
            address.setSelected(source.readByte() != 0);
            address.setGiftQuantity(source.readString());
            address.setChecked(source.readInt() != 0);
            address.setAddress(source.readString());
            address.setMinus(source.readInt() != 0);
            address.setPlus(source.readInt() != 0);
            return address;
        }

        @Override
        public NmrGroupAddress[] newArray(int size) {
            return new NmrGroupAddress[size];
        }

    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NmrGroupAddress that = (NmrGroupAddress) o;
        // Compares by addressId only; for example, entries with addressId "5" and quantities "1"
        // and "3" are equal, so list contains or remove with either matches the first one found.
        return addressId.equals(that.addressId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so hash-based collections keep at most one entry per addressId.
        return addressId.hashCode();
    }

    @Override
    public String toString() {
        // Prints only address, id, phone, name and isChecked; quantity and the other flags are
        // left out.
        return "NmrGroupAddress{" +
                "address='" + address + '\'' +
                ", addressId='" + addressId + '\'' +
                ", mobPhone='" + mobPhone + '\'' +
                ", username='" + username + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
