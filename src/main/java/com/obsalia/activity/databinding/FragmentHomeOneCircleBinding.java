/*
 * Wraps the fragment_home_one_circle view tree and exposes its single EditText for the circle
 * name. Callers read and write the field directly because the layout binds no values. The static
 * inflate and bind methods build it, and the constructor looks the field up once through the id
 * table. The dirty flag only tracks whether a rebind, which writes nothing here, is pending.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obsalia.activity.R;

/**
 * Holds the name field of the first create-circle step. The layout has no bound
 * variables.
 */
public class FragmentHomeOneCircleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etCircleName;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // The name field is the only view with an id, so it takes slot 1 and the LinearLayout root
        // takes slot 0.
        sViewsWithIds.put(R.id.et_circle_name, 1);
    }

    public FragmentHomeOneCircleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 2 matches the root plus the name field; typed text is not copied anywhere by
        // this binding.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.etCircleName = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checks; it is cleared once the views are
        // mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, which clears it again without touching the
        // text the user has typed.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Synchronized with invalidateAll and executeBindings. It reports true until the first
        // rebind has run, then false until the next invalidation.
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
        // No fields are observed, so edits to the name field never mark this binding dirty.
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

    public static FragmentHomeOneCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeOneCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root if attachToRoot is true and returns the
        // binding attached to the new tree.
        return (FragmentHomeOneCircleBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_one_circle, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeOneCircleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeOneCircleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached with a null parent, then lets bind confirm the root tag.
        return bind(inflater.inflate(R.layout.fragment_home_one_circle, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentHomeOneCircleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name fragment_home_one_circle.
     */
    public static FragmentHomeOneCircleBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, calling bind with the EditText itself rather than the root finds no such
        // tag and throws.
        if ("layout/fragment_home_one_circle_0".equals(view.getTag())) {
            return new FragmentHomeOneCircleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
