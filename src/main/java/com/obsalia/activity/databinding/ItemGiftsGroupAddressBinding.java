/*
 * Binds one NmrGroupAddress to a card layout that holds a checkbox and three text views.
 * setAddress or setVariable installs the address, registers it for change callbacks, sets a bit in
 * mDirtyFlags and requests a rebind. onFieldChange sets further bits when the observed address
 * reports a change. executeBindings later takes and clears the bits under the lock and updates
 * only the views whose bits are set. The static inflate and bind methods build an instance from
 * the item_gifts_group_address layout.
 */
package com.obsalia.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ItemGiftsGroupAddressBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts and no id-located views, so mapBindings finds every bound view
     * through its binding tag.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.CheckBox checkbox;
    private final android.support.v7.widget.CardView mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // variables
    private com.obsalia.entity.NmrGroupAddress mAddress;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1L;

    public ItemGiftsGroupAddressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills a five-slot array: slot 0 is the root card, slot 1 the checkbox, and
        // slots 2 to 4 the text views for username, phone and address as executeBindings uses
        // them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkbox = (android.widget.CheckBox) bindings[1];
        // Each tag-located view has its lookup tag cleared once the field holds it.
        this.checkbox.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the all-set starting value of the flags with the invalidate bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything. It lies inside both the 0x7 and 0x5 masks in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the starting value -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 6 is accepted. Any other id leaves the state untouched and returns
            // false, so the caller can tell the value was not used.
            case 6 :
                setAddress((com.obsalia.entity.NmrGroupAddress) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAddress(com.obsalia.entity.NmrGroupAddress Address) {
        // Observes the new address at local field id 0 and replaces the earlier registration, so
        // later changes on this object reach onFieldChange with localFieldId 0.
        updateRegistration(0, Address);
        this.mAddress = Address;
        synchronized(this) {
            // Bit 0x1 marks the address itself as replaced, which makes executeBindings refresh
            // both the checkbox and the three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // This only requests the rebind; the views change when executeBindings runs later.
        super.requestRebind();
    }
    public com.obsalia.entity.NmrGroupAddress getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddress((com.obsalia.entity.NmrGroupAddress) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddress(com.obsalia.entity.NmrGroupAddress Address, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-object notification, so it is handled the same way as a new
            // address.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 10 sets bit 0x2, which is inside mask 0x7 but not inside 0x5. With
            // dirtyFlags == 0x2, only the checkbox is reset and the text views keep their values.
            case 10: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Returning false tells the caller that this change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under one lock, so a change that arrives mid-pass sets a
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean addressIsChecked = false;
        java.lang.String addressMobPhone = null;
        com.obsalia.entity.NmrGroupAddress address = mAddress;
        java.lang.String addressUsername = null;
        java.lang.String addressAddress = null;

        // When the address is null the defaults stay in place: the checkbox is unchecked and the
        // texts are null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (address != null) {
                // read address.checked
                addressIsChecked = address.isChecked();
            }


            // The texts are read only for a new address or a full invalidation, that is, bits 0x1
            // or 0x4.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (address != null) {
                        // read address.mobPhone
                        addressMobPhone = address.getMobPhone();
                        // read address.username
                        addressUsername = address.getUsername();
                        // read address.address
                        addressAddress = address.getAddress();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, addressIsChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // mboundView2 shows the username, mboundView3 the mobile phone and mboundView4 the
            // address text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, addressUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, addressMobPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, addressAddress);
        }
    }

    public static ItemGiftsGroupAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftsGroupAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil inflates the layout and creates the binding
        // itself.
        return android.databinding.DataBindingUtil.<ItemGiftsGroupAddressBinding>inflate(inflater, R.layout.item_gifts_group_address, root, attachToRoot, bindingComponent);
    }
    public static ItemGiftsGroupAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftsGroupAddressBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent the view is inflated detached and passed through bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.item_gifts_group_address, null, false), bindingComponent);
    }
    public static ItemGiftsGroupAddressBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftsGroupAddressBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this exact layout. A view inflated from any other layout makes
        // bind throw a RuntimeException.
        if (!"layout/item_gifts_group_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGiftsGroupAddressBinding(bindingComponent, view);
    }
}
