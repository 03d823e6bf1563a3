/*
 * Turns the inflated ppw_common layout into an object whose public fields hold its three
 * TextViews. A static inflate or bind call checks the root's layout tag. The constructor then has
 * mapBindings fill a 4-slot array by the static id table and casts each slot into its field. With
 * no variables, the dirty flag only tracks a pending rebind, and executeBindings clears it.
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
 * Holds the three entries of the drop-down menu. The entries keep their layout tags "0", "1"
 * and "2", which the click handler reads. The layout has no bound variables.
 */
public class PpwCommonBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the three TextViews to slots 1 to 3 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    public final TextView tvPopBalancePay;
    public final TextView tvPopMyCash;
    public final TextView tvPopMyCommission;
    /**
     * Starts as all ones; invalidateAll then sets 1, and either value reads as pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_pop_my_commission, 1);
        sViewsWithIds.put(R.id.tv_pop_balance_pay, 2);
        sViewsWithIds.put(R.id.tv_pop_my_cash, 3);
    }

    public PpwCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root in slot 0 and the three entries.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears only the root's layout tag; after this, the static bind would reject this view.
        this.mboundView0.setTag(null);
        this.tvPopBalancePay = (TextView) bindings[2];
        this.tvPopMyCash = (TextView) bindings[3];
        this.tvPopMyCommission = (TextView) bindings[1];
        setRootTag(root);
        // Registers this binding on the root, then schedules the first rebind.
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
            // Example: true right after construction (flag 1), false once executeBindings has set
            // it to 0.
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
        // Every id returns false, since the layout declares no variables.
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
            // Read and cleared under the lock shared with invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static PpwCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PpwCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates this class for R.layout.ppw_common, so the cast matches.
        return (PpwCommonBinding) DataBindingUtil.inflate(inflater, R.layout.ppw_common, root, attachToRoot, bindingComponent);
    }

    public static PpwCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PpwCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root gets no LayoutParams before bind checks its tag.
        return bind(inflater.inflate(R.layout.ppw_common, (ViewGroup) null, false), bindingComponent);
    }

    public static PpwCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name ppw_common.
     */
    public static PpwCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, including a null one, falls through to the exception.
        if ("layout/ppw_common_0".equals(view.getTag())) {
            return new PpwCommonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
