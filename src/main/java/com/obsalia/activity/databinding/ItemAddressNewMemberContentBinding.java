/*
 * Binds an address row of a checkbox and two text labels to one observable NmrGroupAddress.
 * setContract registers the contract as observed field 0, stores it, sets bit 0x1 and asks for a
 * rebind; a field-0 change reported by the contract sets the same bit through onChangeContract.
 * executeBindings clears the bits under the lock and, when the contract bit or the invalidate-all
 * bit 0x2 is present, copies the contract's selected state, username and mobile phone into the
 * views. The static factories check the root tag before constructing, and checkbox and layoutItem
 * are public for callers.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.entity.NmrGroupAddress;

public class ItemAddressNewMemberContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.CheckBox checkbox;

    public final android.widget.LinearLayout layoutItem;

    private final android.widget.TextView textUsername;

    private final android.widget.TextView textMobPhone;

    // variables
    private NmrGroupAddress mContract;

    /**
     * Bits: 0x1 contract, 0x2 everything. The field starts all-set; invalidateAll then narrows it
     * to 0x2 so the first pass fills every view.
     */
    private long mDirtyFlags = -1L;

    public ItemAddressNewMemberContentBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, is the number of observed local fields, matching slot 0 used by
        // setContract.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds);
        // Index order follows the layout: 0 is the root row, 1 the checkbox, 2 the username text
        // and 3 the phone text.
        this.checkbox = (android.widget.CheckBox) bindings[1];
        this.checkbox.setTag(null);
        this.layoutItem = (android.widget.LinearLayout) bindings[0];
        this.layoutItem.setTag(null);
        this.textUsername = (android.widget.TextView) bindings[2];
        this.textUsername.setTag(null);
        this.textMobPhone = (android.widget.TextView) bindings[3];
        this.textMobPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setContract((NmrGroupAddress) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContract(NmrGroupAddress Contract) {
        // Moves the slot-0 observer to the new contract, or clears it for null, before the field
        // changes, so later notifications come from the current object only.
        updateRegistration(0, Contract);
        this.mContract = Contract;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public NmrGroupAddress getContract() {
        return mContract;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContract((NmrGroupAddress) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContract(NmrGroupAddress Contract, int fieldId) {
        // Only field id 0 re-marks the contract and returns true; other ids return false and cause
        // no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits atomically, so a change arriving mid-pass is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkboxSelected = false;
        boolean contractIsSelected = false;
        java.lang.String contractUsername = null;
        java.lang.String contractMobPhone = null;
        NmrGroupAddress contract = mContract;

        // 0x3 matches either bit. Example: the first pass after construction sees 0x2 and fills
        // all three views; with a null contract the box is unchecked and both labels get null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (contract != null) {
                    // read contract.username
                    contractUsername = contract.getUsername();
                    // read contract.selected
                    contractIsSelected = contract.isSelected();
                    // read contract.mobPhone
                    contractMobPhone = contract.getMobPhone();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(contractIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                checkboxSelected = contractIsSelected;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, checkboxSelected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, contractUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textMobPhone, contractMobPhone);
        }
    }
    public static ItemAddressNewMemberContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddressNewMemberContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAddressNewMemberContentBinding>inflate(inflater, R.layout.item_address_new_member_content, root, attachToRoot, bindingComponent);
    }
    public static ItemAddressNewMemberContentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddressNewMemberContentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_address_new_member_content, null, false), bindingComponent);
    }
    public static ItemAddressNewMemberContentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddressNewMemberContentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including an untagged view, since
        // equals on null returns false.
        if (!"layout/item_address_new_member_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressNewMemberContentBinding(bindingComponent, view);
    }
}
