/*
 * Wraps an inflated letter-title row and exposes its title TextView as a field. Both inflate
 * routes reach the constructor, either through DataBindingUtil.inflate or through bind after its
 * tag check. The constructor maps the views, hands the root's tag to this binding and marks it
 * dirty. Callers set the title text themselves, since the binding writes no view.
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
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * Holds the letter title row of the member and contact lists. The layout has no bound
 * variables.
 */
public class ItemAddressNewMemberTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives tv_member_name_title slot 1 in the mapped array; slot 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final TextView tvMemberNameTitle;
    /**
     * -1 has every bit set, so the row counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_member_name_title, 1);
    }

    public ItemAddressNewMemberTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 observable fields, matching onFieldChange, which never accepts a change.
        super(bindingComponent, root, 0);
        // 2 slots: the root at 0 and the title at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag once it has been checked; a repeated bind on this view would then
        // find no tag and throw.
        this.mboundView0.setTag(null);
        this.tvMemberNameTitle = (TextView) bindings[1];
        // Puts this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for a rebind after the flag is set, so executeBindings later sees 1 and resets it
        // to 0.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // True after construction or any invalidateAll, and false once executeBindings has run.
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

    public static ItemAddressNewMemberTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAddressNewMemberTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemAddressNewMemberTitleBinding) DataBindingUtil.inflate(inflater, R.layout.item_address_new_member_title, root, attachToRoot, bindingComponent);
    }

    public static ItemAddressNewMemberTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAddressNewMemberTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_address_new_member_title, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemAddressNewMemberTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_address_new_member_title.
     */
    public static ItemAddressNewMemberTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an exact match of the root tag passes; a null tag or another layout's tag falls
        // through to the exception.
        if ("layout/item_address_new_member_title_0".equals(view.getTag())) {
            return new ItemAddressNewMemberTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
