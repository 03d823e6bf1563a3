/*
 * Binds an address row of a checkbox and two text labels to an NmrGroupAddress and a nullable
 * Boolean share-style flag. Setting the contract also registers it as observed field 0, so a
 * change it reports through onFieldChange re-marks it dirty, just like a fresh setter call.
 * executeBindings clears the pending bits under the lock and then, mask by mask, sets the checkbox
 * visibility from the flag and the checked state and both texts from the contract. The static
 * inflate and bind factories check the root tag before constructing the binding, and checkbox and
 * layoutItem are public so callers can reach them directly.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.entity.NmrGroupAddress;

public class ItemAddressNewMemberContent2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.CheckBox checkbox;

    public final android.widget.LinearLayout layoutItem;

    private final android.widget.TextView textUsername;

    private final android.widget.TextView textMobPhone;

    // variables
    private NmrGroupAddress mContract;

    private Boolean mShareStyle;

    /**
     * Bits: 0x1 contract, 0x2 shareStyle, 0x4 everything. The field starts all-set; the
     * constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemAddressNewMemberContent2Binding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, is the number of observed local fields, matching the single slot 0
        // that setContract registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds);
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
            mDirtyFlags = 0x4L;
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
        if (48 == variableId) {
            setShareStyle((Boolean) variable);
        }
        else if (14 == variableId) {
            setContract((NmrGroupAddress) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShareStyle(Boolean ShareStyle) {
        this.mShareStyle = ShareStyle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public Boolean getShareStyle() {
        return mShareStyle;
    }
    public void setContract(NmrGroupAddress Contract) {
        // Moves the observer in slot 0 to the new contract before the field is replaced; without
        // it, changes reported by the object would never reach onChangeContract.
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
        // Only field id 0 marks the contract dirty and returns true; any other id is ignored and
        // returns false, so it triggers no rebind.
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
        // Snapshots and clears the bits in one locked step, so setters called during the pass set
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkboxSelected = false;
        java.lang.Boolean boolBoxShareStyle = null;
        boolean contractIsSelected = false;
        java.lang.String contractUsername = null;
        boolean javaLangBooleanUnboxBooleanBoxShareStyle = false;
        java.lang.String contractMobPhone = null;
        NmrGroupAddress contract = mContract;
        int checkboxVisibleGone = 0;

        boolBoxShareStyle = mShareStyle;

        // 0x6 means shareStyle changed or everything was invalidated. safeUnbox turns a null flag
        // into false, so a null or false shareStyle gives GONE and only TRUE gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                javaLangBooleanUnboxBooleanBoxShareStyle = DynamicUtil.safeUnbox(boolBoxShareStyle);
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangBooleanUnboxBooleanBoxShareStyle) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                checkboxVisibleGone = ((javaLangBooleanUnboxBooleanBoxShareStyle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null contract, the texts stay null and selected stays false, so the row
                // shows empty labels and an unchecked box instead of failing.
                if (contract != null) {
                    // read contract.username
                    contractUsername = contract.getUsername();
                    // read contract.selected
                    contractIsSelected = contract.isSelected();
                    // read contract.mobPhone
                    contractMobPhone = contract.getMobPhone();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(contractIsSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                checkboxSelected = contractIsSelected;
        }
        // Visibility and the contract values sit under separate masks. Example: after
        // setShareStyle(true) alone the bits are 0x2, which matches 0x6 but not 0x5, so the texts
        // and the checked state are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.checkbox.setVisibility(checkboxVisibleGone);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, checkboxSelected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textUsername, contractUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textMobPhone, contractMobPhone);
        }
    }
    public static ItemAddressNewMemberContent2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddressNewMemberContent2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAddressNewMemberContent2Binding>inflate(inflater, R.layout.item_address_new_member_content_2, root, attachToRoot, bindingComponent);
    }
    public static ItemAddressNewMemberContent2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddressNewMemberContent2Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_address_new_member_content_2, null, false), bindingComponent);
    }
    public static ItemAddressNewMemberContent2Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root tag; an untagged view also fails, since
     * equals on null returns false.
     */
    public static ItemAddressNewMemberContent2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_address_new_member_content_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressNewMemberContent2Binding(bindingComponent, view);
    }
}
