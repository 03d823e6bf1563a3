package com.obsalia.activity.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

/**
 * Shows either the LinearLayout at slot 2 or the side bar at slot 1, chosen by isDefault. Bit 0x1
 * means isDefault changed, and 0x2 forces a full rebind.
 */
public class FragmentAddressNewGroup2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // recycler_view has no expression, so it is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView2;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.obsalia.view.SideBar sideBar;
    // variables
    private boolean mIsDefault;

    public FragmentAddressNewGroup2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the three tagged views plus the recycler view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The recycler view keeps its tag, because only views with expressions have theirs
        // cleared.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.sideBar = (com.obsalia.view.SideBar) bindings[1];
        this.sideBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 passes the 0x3 test, so both visibilities are set on the first pass even if
            // isDefault is never set.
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
            case 25:
                // Unboxing a null Boolean throws NullPointerException, and a non-Boolean throws
                // ClassCastException.
                setIsDefault((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setIsDefault(boolean IsDefault) {
        this.mIsDefault = IsDefault;
        synchronized (this) {
            // The visibilities change only on the next executeBindings pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field callbacks never trigger a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a concurrent setIsDefault from being lost.
            mDirtyFlags = 0;
        }
        boolean isDefault = mIsDefault;
        int mboundView2AndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        int sideBarAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;

        // true gives slot 2 VISIBLE and the side bar GONE, and false gives the reverse. Exactly
        // one of the two is shown. isDefault is false until set, so the side bar shows first.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(isDefault) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read isDefault ? View.VISIBLE : View.GONE
                mboundView2AndroidVisibilityVISIBLEAndroidVisibilityGONE = ((isDefault) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isDefault ? View.GONE : View.VISIBLE
                sideBarAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((isDefault) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Both views are always updated together, so they cannot both end up visible or both
        // hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setVisibility(mboundView2AndroidVisibilityVISIBLEAndroidVisibilityGONE);
            this.sideBar.setVisibility(sideBarAndroidVisibilityGONEAndroidVisibilityVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#fragment_address_new_group_2} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup2Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#fragment_address_new_group_2} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup2Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddressNewGroup2Binding) android.databinding.DataBindingUtil.<FragmentAddressNewGroup2Binding>inflate(
            inflater, com.obsalia.activity.R.layout.fragment_address_new_group_2, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#fragment_address_new_group_2} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#fragment_address_new_group_2} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @throws RuntimeException if the inflated view's tag does not match this layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup2Binding inflate(LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the same tag check as bind().
        return bind(inflater.inflate(com.obsalia.activity.R.layout.fragment_address_new_group_2, null, false), bindingComponent);
    }

    /**
     * Binds the provided View and returns the associated ViewDataBinding.
     *
     * @param view The root view of the inflated layout.
     * @return The binding for the provided view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static FragmentAddressNewGroup2Binding bind(View view) {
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
    public static FragmentAddressNewGroup2Binding bind(View view,
        android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted. Otherwise it throws before any
        // binding is built.
        if (!"layout/fragment_address_new_group_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddressNewGroup2Binding(bindingComponent, view);
    }
}
