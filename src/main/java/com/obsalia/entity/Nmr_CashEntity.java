/*
 * Carries eight string fields and one int, and implements Parcelable so the object can be passed
 * between Android components. writeToParcel writes the eight strings and then the int, and the
 * Parcel constructor reads them back in that same order. The two sequences must stay aligned field
 * for field, or values land in the wrong fields. CREATOR is the entry point Android uses to
 * rebuild instances from a Parcel.
 */
package com.obsalia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsalia.base.BaseFeed;

/**
 * 提现金额
 */
public class Nmr_CashEntity extends BaseFeed implements Parcelable {

    private String account;
    private String principal;
    private String poundage;
    private String actual;
    private String zfb;
    private String truename;
    private String proportion;
    private String minMoney;
    private int txcs;

    /**
     * Reads values in exactly the order writeToParcel writes them: eight readString calls, then
     * readInt. Adding a field means inserting it at the same position in both methods.
     */
    protected Nmr_CashEntity(Parcel in) {
        account = in.readString();
        principal = in.readString();
        poundage = in.readString();
        actual = in.readString();
        zfb = in.readString();
        truename = in.readString();
        proportion = in.readString();
        minMoney = in.readString();
        txcs = in.readInt();
    }


    /**
     * This no-argument constructor leaves all strings null and txcs at 0.
     */
    public Nmr_CashEntity() {
        super();
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public int getTxcs() {
        return txcs;
    }

    public void setTxcs(int txcs) {
        this.txcs = txcs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(principal);
        dest.writeString(poundage);
        dest.writeString(actual);
        dest.writeString(zfb);
        dest.writeString(truename);
        dest.writeString(proportion);
        dest.writeString(minMoney);
        dest.writeInt(txcs);
    }

    public static final Creator<Nmr_CashEntity> CREATOR = new Creator<Nmr_CashEntity>() {
        @Override
        public Nmr_CashEntity createFromParcel(Parcel in) {
            return new Nmr_CashEntity(in);
        }

        @Override
        public Nmr_CashEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; Android fills it as it
            // unparcels arrays.
            return new Nmr_CashEntity[size];
        }
    };
}
