/*
 * Describes one store as twelve string fields and implements Parcelable so it can cross Android
 * Parcel boundaries. writeToParcel writes the fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence. CREATOR is how the Android runtime and
 * Nmr_MyStoreDetail's createTypedArrayList rebuild instances. The no-argument constructor leaves
 * every field null for code that fills the object through setters.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

public class Nmr_MyStore extends BaseFeed implements Parcelable {

    /**
     * Every field is a String, counts included, so sc_count and view_count must be parsed before
     * arithmetic. Declaration order does not set Parcel order: this field is declared first but
     * written tenth.
     */
    private String ds_shop_extension_qrcode;
    private String ds_shop_background;
    private String member_truename;
    private String ds_shop_desc;
    private String ds_logo;
    private String ds_state;
    private String ds_name;
    private String isConcern;
    private String ds_id;
    private String sc_count;
    private String view_count;

    /**
     * This setter sits above the ds_level declaration, which Java allows. The field's Parcel
     * position, ninth of twelve, comes only from writeToParcel.
     */
    public void setDs_level(String ds_level) {
        this.ds_level = ds_level;
    }

    private String ds_level;

    public String getDs_level() {
        return ds_level;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getSc_count() {
        return sc_count;
    }

    public void setSc_count(String sc_count) {
        this.sc_count = sc_count;
    }

    public String getDs_shop_extension_qrcode() {
        return ds_shop_extension_qrcode;
    }

    public void setDs_shop_extension_qrcode(String ds_shop_extension_qrcode) {
        this.ds_shop_extension_qrcode = ds_shop_extension_qrcode;
    }

    public String getDs_shop_background() {
        return ds_shop_background;
    }

    public void setDs_shop_background(String ds_shop_background) {
        this.ds_shop_background = ds_shop_background;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getDs_shop_desc() {
        return ds_shop_desc;
    }

    public void setDs_shop_desc(String ds_shop_desc) {
        this.ds_shop_desc = ds_shop_desc;
    }

    public String getDs_logo() {
        return ds_logo;
    }

    public void setDs_logo(String ds_logo) {
        this.ds_logo = ds_logo;
    }

    public String getDs_state() {
        return ds_state;
    }

    public void setDs_state(String ds_state) {
        this.ds_state = ds_state;
    }

    public String getDs_name() {
        return ds_name;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getDs_id() {
        return ds_id;
    }

    public void setDs_id(String ds_id) {
        this.ds_id = ds_id;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor. This empty one
     * is needed for new Nmr_MyStore() to compile.
     */
    public Nmr_MyStore() {
    }

    @Override
    public int describeContents() {
        // Returning 0 states that the contents hold no file descriptors, which matches
        // writeToParcel writing only strings.
        return 0;
    }

    /**
     * These twelve writes must keep the same order as the reads in the Parcel constructor. Parcel
     * values are read back by position, so swapping two lines puts one string into another field
     * without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ds_shop_background);
        dest.writeString(this.member_truename);
        dest.writeString(this.ds_shop_desc);
        dest.writeString(this.ds_logo);
        dest.writeString(this.ds_state);
        dest.writeString(this.ds_name);
        dest.writeString(this.isConcern);
        dest.writeString(this.ds_id);
        dest.writeString(this.ds_level);
        dest.writeString(this.ds_shop_extension_qrcode);
        dest.writeString(this.sc_count);
        dest.writeString(this.view_count);
    }

    /**
     * Must consume exactly twelve strings. Reading fewer or more shifts the position, so the next
     * object read from the same Parcel starts in the wrong place.
     */
    protected Nmr_MyStore(Parcel in) {
        this.ds_shop_background = in.readString();
        this.member_truename = in.readString();
        this.ds_shop_desc = in.readString();
        this.ds_logo = in.readString();
        this.ds_state = in.readString();
        this.ds_name = in.readString();
        this.isConcern = in.readString();
        this.ds_id = in.readString();
        this.ds_level = in.readString();
        this.ds_shop_extension_qrcode = in.readString();
        this.sc_count = in.readString();
        this.view_count = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR, because Android looks it up by that name when
     * unparceling. Nmr_MyStoreDetail also passes it directly to createTypedArrayList.
     */
    public static final Creator<Nmr_MyStore> CREATOR = new Creator<Nmr_MyStore>() {
        @Override
        public Nmr_MyStore createFromParcel(Parcel source) {
            return new Nmr_MyStore(source);
        }

        @Override
        public Nmr_MyStore[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new Nmr_MyStore[size];
        }
    };
}
