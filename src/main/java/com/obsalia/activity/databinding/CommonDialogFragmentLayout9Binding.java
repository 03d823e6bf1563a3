/*
 * Wraps an inflated common_dialog_fragment_layout_9 view tree and gives callers its image and
 * description views as public fields to fill in directly. The static inflate and bind methods
 * create it, and the constructor looks the views up once through the id table. A single dirty flag
 * tracks whether a rebind is pending, though a rebind writes nothing because the layout declares
 * no variables.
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
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * Holds the views of the result dialog: the success or failure image and its text. The
 * layout has no bound variables.
 */
public class CommonDialogFragmentLayout9Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings: the image goes to 1 and the
     * text to 2, and slot 0 holds the root, which has no id here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivDialog9;
    private final LinearLayout mboundView0;
    public final TextView tvDialog9Desc;
    /**
     * It starts at -1, so hasPendingBindings reports true even before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_dialog9, 1);
        sViewsWithIds.put(R.id.tv_dialog9_desc, 2);
    }

    public CommonDialogFragmentLayout9Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 3 is the array size, the root plus two views with ids; a smaller count would leave
        // no slot for the description.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivDialog9 = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialog9Desc = (TextView) bindings[2];
        // Attaches this binding to the root so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind runs outside the lock and only schedules executeBindings for a later frame
        // rather than running it now.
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
        // Takes the same lock as invalidateAll. A concurrent invalidate that lands before the
        // reset is cleared with it, and one that lands after stays pending.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static CommonDialogFragmentLayout9Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CommonDialogFragmentLayout9Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommonDialogFragmentLayout9Binding) DataBindingUtil.inflate(inflater, R.layout.common_dialog_fragment_layout_9, root, attachToRoot, bindingComponent);
    }

    public static CommonDialogFragmentLayout9Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CommonDialogFragmentLayout9Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.common_dialog_fragment_layout_9, (ViewGroup) null, false), bindingComponent);
    }

    public static CommonDialogFragmentLayout9Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name common_dialog_fragment_layout_9.
     */
    public static CommonDialogFragmentLayout9Binding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view inflated from another layout, or this root after a binding has
        // cleared its tag, carries a different or null tag and falls through to the throw.
        if ("layout/common_dialog_fragment_layout_9_0".equals(view.getTag())) {
            return new CommonDialogFragmentLayout9Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
