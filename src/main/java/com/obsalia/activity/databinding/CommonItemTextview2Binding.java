package com.obsalia.activity.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

/**
 * Binds one String variable, value1, to the TextView at slot 1, which sits inside the root
 * RelativeLayout at slot 0. Bit 0x1 means value1 changed, and 0x2 forces a full rebind.
 */
public class CommonItemTextview2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // variables
    private String mValue1;

    public CommonItemTextview2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root at index 0 and the text view at index 1. Both are found by their
        // tags, so no id table is needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's tag makes a second bind() on this view fail the tag check.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The text view's tag is cleared too, so views keep only tags the layout itself did not
        // set.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is outside value1's bit, yet it satisfies the 0x3 test, so a full pass always
            // rewrites the text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            case 59:
                // Arguments other than String throw ClassCastException. A null argument is allowed
                // and later clears the text.
                setValue1((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setValue1(String Value1) {
        this.mValue1 = Value1;
        synchronized (this) {
            // The view is not touched here. Only the dirty bit is set, and a rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public String getValue1() {
        return mValue1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field callbacks always report no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock means a setter racing this pass leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Value1 = null;
        // field: Value1
        Value1 = mValue1;

        // Runs when value1 changed (0x1) or a full rebind was asked for (0x2). On the first pass a
        // never-set value1 writes null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, Value1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#common_item_textview_2} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview2Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#common_item_textview_2} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview2Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (CommonItemTextview2Binding) android.databinding.DataBindingUtil.<CommonItemTextview2Binding>inflate(
            inflater, com.obsalia.activity.R.layout.common_item_textview_2, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#common_item_textview_2} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#common_item_textview_2} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @throws RuntimeException if the inflated view's tag does not match this layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static CommonItemTextview2Binding inflate(LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the same tag check as bind().
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_textview_2, null, false), bindingComponent);
    }

    /**
     * Binds the provided View and returns the associated ViewDataBinding.
     *
     * @param view The root view of the inflated layout.
     * @return The binding for the provided view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static CommonItemTextview2Binding bind(View view) {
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
    public static CommonItemTextview2Binding bind(View view,
        android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted. Otherwise it throws before any
        // binding is built.
        if (!"layout/common_item_textview_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemTextview2Binding(bindingComponent, view);
    }
}
