/*
 * Wraps the fragment_address_no_group view tree, a LinearLayout holding one button, and hands the
 * button to callers as a public field so they can attach a click listener. The constructor
 * resolves the button once from the id table and the static inflate and bind methods create the
 * binding. The dirty flag only records whether a rebind is due, since the layout binds no values.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obsalia.activity.R;

/**
 * Holds the views of the page shown while no address group exists. The layout has no
 * bound variables.
 */
public class FragmentAddressNoGroupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnNewAddressGroup;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_new_address_group, 1);
    }

    public FragmentAddressNoGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 2 covers the root in slot 0 and the button in slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnNewAddressGroup = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which held the layout marker that bind checks, so that marker is
        // gone from this view from here on.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once; the scheduled rebind then runs executeBindings, which
        // resets the flag to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true from creation until the first executeBindings, while the flag is -1 and
        // then 1. After that it returns false until invalidateAll is called again.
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

    public static FragmentAddressNoGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddressNoGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil checks the layout and returns the binding; with attachToRoot true the
        // inflated tree is also added to root.
        return (FragmentAddressNoGroupBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_address_no_group, root, attachToRoot, bindingComponent);
    }

    public static FragmentAddressNoGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddressNoGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not resolved against any container;
        // the bind call then confirms the layout tag.
        return bind(inflater.inflate(R.layout.fragment_address_no_group, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentAddressNoGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name fragment_address_no_group.
     */
    public static FragmentAddressNoGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, passing the button or any other non-root view finds no matching tag and
        // throws.
        if ("layout/fragment_address_no_group_0".equals(view.getTag())) {
            return new FragmentAddressNoGroupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
