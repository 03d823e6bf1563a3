/*
 * Describes one payment option twice: as plain public fields and as observables that a
 * data-binding layout can watch.
 */
package com.obsalia.entity;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

public class NmrPayBean {

    /**
     * No code here copies the plain fields into the observables, so each side must be set on its
     * own.
     */
    public int iconId;
    public String payName;
    public String payDesc;
    public boolean paySelected;
    // What the row's binding (item_pay_type) shows.
    public final ObservableField<Drawable> itemTypeIcon = new ObservableField<>();
    public final ObservableField<String> itemTypeName = new ObservableField<>();
    public final ObservableField<String> itemTypeDescribe = new ObservableField<>();
    public final ObservableBoolean itemTypeSelected = new ObservableBoolean();

}
