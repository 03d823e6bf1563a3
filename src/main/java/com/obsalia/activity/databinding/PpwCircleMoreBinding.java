/*
 * Turns the inflated ppw_circle_more layout into an object whose public fields hold its three row
 * LinearLayouts. The static inflate or bind methods check the root's layout tag. The constructor
 * lets mapBindings fill a 4-slot array through the static id table and casts each slot into its
 * field. No variables are bound, so mDirtyFlags only records whether a rebind is pending.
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
 * Holds the three rows of the circle "more" popup. The rows keep their layout tags "2", "3"
 * and "4", which the click handler reads. The layout has no bound variables.
 */
public class PpwCircleMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three row ids to slots 1 to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llPopMyCircle;
    public final LinearLayout llPopNearCircle;
    public final LinearLayout llPopSendTopic;
    private final LinearLayout mboundView0;
    /**
     * Every bit set until the constructor's invalidateAll writes 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_pop_send_topic, 1);
        sViewsWithIds.put(R.id.ll_pop_my_circle, 2);
        sViewsWithIds.put(R.id.ll_pop_near_circle, 3);
    }

    public PpwCircleMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three rows.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Assigned by slot, not by declaration order: llPopMyCircle is slot 2, and llPopSendTopic
        // is slot 1.
        this.llPopMyCircle = (LinearLayout) bindings[2];
        this.llPopNearCircle = (LinearLayout) bindings[3];
        this.llPopSendTopic = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's layout tag is cleared; the rows keep whatever tags the layout gave them.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Same lock as executeBindings, so an invalidation racing a rebind is not lost.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is still due.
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
        // No fields are observed, so nothing here asks for a rebind.
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flag is the only effect of a rebind here.
            this.mDirtyFlags = 0;
        }
    }

    public static PpwCircleMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PpwCircleMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds this class for R.layout.ppw_circle_more.
        return (PpwCircleMoreBinding) DataBindingUtil.inflate(inflater, R.layout.ppw_circle_more, root, attachToRoot, bindingComponent);
    }

    public static PpwCircleMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PpwCircleMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root gets no LayoutParams from its layout_ attributes.
        return bind(inflater.inflate(R.layout.ppw_circle_more, (ViewGroup) null, false), bindingComponent);
    }

    public static PpwCircleMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name ppw_circle_more.
     */
    public static PpwCircleMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal comes first, so a null tag gives false and leads to the exception.
        if ("layout/ppw_circle_more_0".equals(view.getTag())) {
            return new PpwCircleMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
