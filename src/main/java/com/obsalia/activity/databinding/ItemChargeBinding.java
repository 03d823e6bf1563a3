/*
 * Wraps an inflated charge row whose only mapped view is its root LinearLayout. The inflate
 * overloads reach the constructor through DataBindingUtil.inflate or through bind after the tag
 * check. The constructor moves the root's tag to this binding and marks it dirty. Later rebinds
 * only reset that flag.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsalia.activity.R;

/**
 * Binds a charge row. The layout has no bound variables and no view with an id, so only
 * the root is held.
 */
public class ItemChargeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in this layout has an id that the binding needs to map.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * -1 marks the binding as pending from the start; executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1;

    public ItemChargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 1 slot, holding just the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the checked layout tag; binding this same view again would throw because the tag
        // is gone.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can recover it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The lock guards the flag, which executeBindings also reads and resets.
            this.mDirtyFlags = 1;
        }
        // Queues a pass of executeBindings, which writes no view here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reports pending until executeBindings has zeroed the flag.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemChargeBinding) DataBindingUtil.inflate(inflater, R.layout.item_charge, root, attachToRoot, bindingComponent);
    }

    public static ItemChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the row is returned unattached
        // and then checked in bind.
        return bind(inflater.inflate(R.layout.item_charge, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemChargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_charge.
     */
    public static ItemChargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, skips construction and throws below.
        if ("layout/item_charge_0".equals(view.getTag())) {
            return new ItemChargeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
