package com.obsalia.activity.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

/**
 * Binds one String variable, value, to the text of the TextView at binding slot 0. Dirty bit 0x1
 * means value changed, and bit 0x2 forces a full rebind.
 */
public class CommonItemTextview1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView mboundView0;
    // variables
    private String mValue;

    public CommonItemTextview1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot holds just the tagged view at index 0. No included layouts and no id-only views
        // exist, so both lookup tables are null.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clearing the plain tag means a later bind() on this same view fails the layout tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 belongs to no variable. executeBindings tests 0x3, so the text is written on the
            // next pass even if setValue was never called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the setters and executeBindings use, so a
            // half-updated value is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids this layout does not declare return false, so the caller can tell the variable
            // was not accepted.
            case 58:
                // An argument that is not a String throws ClassCastException here. A null argument
                // is accepted.
                setValue((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setValue(String Value) {
        this.mValue = Value;
        synchronized (this) {
            // Only marks the value dirty. The view changes on the next executeBindings pass, not
            // in this call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public String getValue() {
        return mValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so field changes never cause a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared inside the lock. A setter that runs during this pass
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Value = mValue;
        // 0x3 is the value bit plus the rebind bit. A null value is passed straight to setText.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, Value);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#common_item_textview_1} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview1Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#common_item_textview_1} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview1Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CommonItemTextview1Binding) android.databinding.DataBindingUtil.<CommonItemTextview1Binding>inflate(
            inflater, com.obsalia.activity.R.layout.common_item_textview_1, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#common_item_textview_1} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#common_item_textview_1} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @throws RuntimeException if the inflated view's tag does not match this layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview1Binding inflate(LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the result has no parent and goes through the same
        // tag check as bind().
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_textview_1, null, false), bindingComponent);
    }

    /**
     * Binds the provided View and returns the associated ViewDataBinding.
     *
     * @param view The root view of the inflated layout.
     * @return The binding for the provided view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static CommonItemTextview1Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the provided View and returns the associated ViewDataBinding.
     *
     * @param view The root view of the inflated layout.
     * @param bindingComponent The Data Binding Component that will be associated with this View.
     * @return The binding for the provided view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static CommonItemTextview1Binding bind(View view,
        android.databinding.DataBindingComponent bindingComponent) {
        // The tag on the layout root identifies this layout. Any other view, or one whose tag was
        // already cleared by binding, is rejected.
        if (!"layout/common_item_textview_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemTextview1Binding(bindingComponent, view);
    }
}
