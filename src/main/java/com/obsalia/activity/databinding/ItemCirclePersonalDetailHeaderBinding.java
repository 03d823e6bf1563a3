/*
 * Wraps an inflated circle-page header so callers can set its hometown and circle-name TextViews
 * directly. Each inflate route reaches the constructor through DataBindingUtil.inflate or through
 * bind after its tag check. The constructor maps views by id into numbered slots, passes the root
 * tag to this binding and flags it dirty. With no variables, executeBindings only clears that
 * flag.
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
 * Holds the hometown and circle name of the header on a member's circle page. The layout has
 * no bound variables.
 */
public class ItemCirclePersonalDetailHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sets the slot order: tv_hometown goes to 1 and tv_circle_name to 2, while the root keeps 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final TextView tvCircleName;
    public final TextView tvHometown;
    /**
     * -1 means pending from the outset; only executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_hometown, 1);
        sViewsWithIds.put(R.id.tv_circle_name, 2);
    }

    public ItemCirclePersonalDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0);
        // 3 slots: root, hometown and circle name.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind verified; a second bind on the same view would throw.
        this.mboundView0.setTag(null);
        // Slot 2 holds the circle name because tv_circle_name was registered second; the hometown
        // at slot 1 follows the same mapping.
        this.tvCircleName = (TextView) bindings[2];
        this.tvHometown = (TextView) bindings[1];
        // Records this binding on the root for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requests the pass that will reset the flag set just above.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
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

    public static ItemCirclePersonalDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCirclePersonalDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemCirclePersonalDetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_circle_personal_detail_header, root, attachToRoot, bindingComponent);
    }

    public static ItemCirclePersonalDetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCirclePersonalDetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and validates the result in bind.
        return bind(inflater.inflate(R.layout.item_circle_personal_detail_header, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemCirclePersonalDetailHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_circle_personal_detail_header.
     */
    public static ItemCirclePersonalDetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Must match the tag exactly; a view from another layout throws.
        if ("layout/item_circle_personal_detail_header_0".equals(view.getTag())) {
            return new ItemCirclePersonalDetailHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
