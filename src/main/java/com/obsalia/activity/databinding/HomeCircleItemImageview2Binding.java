/*
 * Wraps an inflated two-image row so callers can reach its ImageViews as fields. Each inflate path
 * ends in bind or DataBindingUtil.inflate, and either one leads to the constructor. The
 * constructor maps views by id, moves the root's tag over to this binding and marks it dirty.
 * Nothing is bound, so a later rebind only resets the dirty flag.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsalia.activity.R;

/**
 * Holds the two images of a two-image circle row. The layout has no bound variables.
 */
public class HomeCircleItemImageview2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView1;
    public final ImageView imageView2;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding already counts as pending before the constructor calls
     * invalidateAll; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image_view1, 1);
        sViewsWithIds.put(R.id.image_view2, 2);
    }

    public HomeCircleItemImageview2Binding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // The 3 is the slot count: the root plus the two ids listed above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView1 = (ImageView) bindings[1];
        this.imageView2 = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind a second time on this same view
        // throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // The lock keeps this write and the reset in executeBindings from interleaving across
        // threads.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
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

    public static HomeCircleItemImageview2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeCircleItemImageview2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeCircleItemImageview2Binding) DataBindingUtil.inflate(inflater, R.layout.home_circle_item_imageview_2, root, attachToRoot, bindingComponent);
    }

    public static HomeCircleItemImageview2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeCircleItemImageview2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the tag.
        return bind(inflater.inflate(R.layout.home_circle_item_imageview_2, (ViewGroup) null, false), bindingComponent);
    }

    public static HomeCircleItemImageview2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name home_circle_item_imageview_2.
     */
    public static HomeCircleItemImageview2Binding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/home_circle_item_imageview_2_0".equals(view.getTag())) {
            return new HomeCircleItemImageview2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
