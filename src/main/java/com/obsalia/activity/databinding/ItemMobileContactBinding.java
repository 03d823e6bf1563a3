/*
 * Turns an inflated item_mobile_contact row into an object whose public fields hold a CheckBox and
 * three TextViews. A static inflate or bind call checks the root's layout tag. The constructor
 * then lets mapBindings fill a 5-slot array from the static id table and casts each slot into its
 * field. Since no variables are bound, the dirty flag only signals a pending rebind, which
 * executeBindings clears.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * Holds the views of one phone contact row. The layout has no bound variables.
 */
public class ItemMobileContactBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids take slots 1 to 4; slot 0 is the root's.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkbox;
    private final LinearLayout mboundView0;
    public final TextView tvJoinStatus;
    public final TextView tvName;
    public final TextView tvPhone;
    /**
     * Every bit set at start, so a pending rebind is reported before invalidateAll has even run.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_phone, 3);
        sViewsWithIds.put(R.id.tv_join_status, 4);
    }

    public ItemMobileContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus slots 1 to 4 from the table.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that marked this root for mapBindings; the static bind would now
        // reject this view.
        this.mboundView0.setTag(null);
        this.tvJoinStatus = (TextView) bindings[4];
        this.tvName = (TextView) bindings[2];
        this.tvPhone = (TextView) bindings[3];
        setRootTag(root);
        // Registers this binding on the root view, then invalidates so the first rebind is
        // scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero flag covers both the initial all-ones value and the 1 written by
            // invalidateAll.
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
        // No id is accepted, so passing a value here never changes anything.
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
            // Clearing under the lock ends the pending state that hasPendingBindings reports.
            this.mDirtyFlags = 0;
        }
    }

    public static ItemMobileContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMobileContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates this binding class for
        // R.layout.item_mobile_contact.
        return (ItemMobileContactBinding) DataBindingUtil.inflate(inflater, R.layout.item_mobile_contact, root, attachToRoot, bindingComponent);
    }

    public static ItemMobileContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMobileContactBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent means no LayoutParams are generated for the root before it is bound.
        return bind(inflater.inflate(R.layout.item_mobile_contact, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemMobileContactBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_mobile_contact.
     */
    public static ItemMobileContactBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or not tagged at all, fails this check.
        if ("layout/item_mobile_contact_0".equals(view.getTag())) {
            return new ItemMobileContactBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
