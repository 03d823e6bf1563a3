package com.obsalia.activity.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

/**
 * Flag bits: 0x1 means fragment changed, 0x2 means count changed, 0x4 forces a full rebind. Masks
 * 0x5 and 0x6 pair each variable with the rebind bit.
 */
public class FragmentAddressNewGroup1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression get slots 4 to 10 through this table. Tagged
     * views with expressions take slots 0 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.share_switchView_parent_layout, 4);
        sViewsWithIds.put(R.id.share_btn, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.share_parent_layout, 7);
        sViewsWithIds.put(R.id.share_all_btn, 8);
        sViewsWithIds.put(R.id.share_count_title, 9);
        sViewsWithIds.put(R.id.share_confirm_btn, 10);
    }
    // views
    public final android.widget.EditText etGroupName;
    public final com.obsalia.view.recycler.NmrRecyclerView recyclerView;
    public final android.widget.TextView shareAllBtn;
    public final com.obsalia.view.SwitchView shareBtn;
    public final android.widget.TextView shareConfirmBtn;
    public final android.widget.TextView shareCountTitle;
    public final android.widget.RelativeLayout shareParentLayout;
    public final android.widget.LinearLayout shareSwitchViewParentLayout;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // variables
    private com.obsalia.fragment.address.AddressNewGroupFragment1 mFragment;
    private OnClickListenerImpl mFragmentOnAddNewGroupAndroidViewViewOnClickListener;
    private int mCount;
    private AfterTextChangedImpl mFragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;

    public FragmentAddressNewGroup1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: four tagged views plus seven found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etGroupName = (android.widget.EditText) bindings[1];
        // Tagged views with expressions have their tags cleared. The id-only views below keep
        // theirs.
        this.etGroupName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Id-only views are exposed as public fields for the fragment's own use. The binding never
        // writes to them.
        this.recyclerView = (com.obsalia.view.recycler.NmrRecyclerView) bindings[6];
        this.shareAllBtn = (android.widget.TextView) bindings[8];
        this.shareBtn = (com.obsalia.view.SwitchView) bindings[5];
        this.shareConfirmBtn = (android.widget.TextView) bindings[10];
        this.shareCountTitle = (android.widget.TextView) bindings[9];
        this.shareParentLayout = (android.widget.RelativeLayout) bindings[7];
        this.shareSwitchViewParentLayout = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 satisfies both the 0x5 and 0x6 tests, so listeners and the member text are all
            // rewritten.
            mDirtyFlags = 0x4L;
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
            case 19:
                setFragment((com.obsalia.fragment.address.AddressNewGroupFragment1) variable);
                break;
            case 15:
                // Unboxing a null Integer throws NullPointerException, and a non-Integer throws
                // ClassCastException.
                setCount((Integer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFragment(com.obsalia.fragment.address.AddressNewGroupFragment1 Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Only the listener half of executeBindings reacts to this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public com.obsalia.fragment.address.AddressNewGroupFragment1 getFragment() {
        return mFragment;
    }

    public void setCount(int Count) {
        this.mCount = Count;
        synchronized (this) {
            // Only the member-count text reacts to this bit. count stays 0 until set, so the first
            // pass formats 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public int getCount() {
        return mCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            mDirtyFlags = 0;
        }
        com.obsalia.fragment.address.AddressNewGroupFragment1 fragment = mFragment;
        android.view.View.OnClickListener fragmentOnAddNewGroupAndroidViewViewOnClickListener = null;
        int count = mCount;
        java.lang.String mboundView2AndroidStringGroupMemberCount = null;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged fragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;

        // This outer test covers every bit. The inner test limits listener work to fragment or
        // full-rebind passes.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                // With a null fragment both listeners stay null, and null is what gets applied to
                // the edit text and the click view below.
                if (fragment != null) {
                    // read com.obsalia.fragment.address.AddressNewGroupFragment1.onAddNewGroup(android.view.View)
                    fragmentOnAddNewGroupAndroidViewViewOnClickListener = (((mFragmentOnAddNewGroupAndroidViewViewOnClickListener == null) ? (mFragmentOnAddNewGroupAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnAddNewGroupAndroidViewViewOnClickListener).setValue(fragment));
                    // read com.obsalia.fragment.address.AddressNewGroupFragment1.afterTextChanged(android.text.Editable)
                    fragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mFragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mFragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mFragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(fragment));
                }
            }
        }
        // For example, count 3 calls getString(R.string.group_member, 3), formatting 3 into that
        // string resource.
        if ((dirtyFlags & 0x6L) != 0) {

                // read @{@string/group_member(count)}
                mboundView2AndroidStringGroupMemberCount = this.mboundView2.getResources().getString(R.string.group_member, count);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Only an after-text-changed callback is installed. The before, on-change and
            // inverse-binding slots are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etGroupName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, fragmentAfterTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (android.databinding.InverseBindingListener)null);
            // Setting null here removes any earlier click listener when the fragment is cleared.
            this.mboundView3.setOnClickListener(fragmentOnAddNewGroupAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringGroupMemberCount);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obsalia.fragment.address.AddressNewGroupFragment1 value;
        public OnClickListenerImpl setValue(com.obsalia.fragment.address.AddressNewGroupFragment1 value) {
            this.value = value;
            // Returning null for a null fragment is how executeBindings ends up applying no
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's onAddNewGroup.
            this.value.onAddNewGroup(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.obsalia.fragment.address.AddressNewGroupFragment1 value;
        public AfterTextChangedImpl setValue(com.obsalia.fragment.address.AddressNewGroupFragment1 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Forwards each edit to the fragment's afterTextChanged with the current Editable.
            this.value.afterTextChanged(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#fragment_address_new_group_1} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup1Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout. It is equivalent to calling {@link android.view.LayoutInflater#inflate(int,
     * android.view.ViewGroup, boolean) inflate(LayoutInflater, root, attachToRoot)} and passing
     * {@link R.layout#fragment_address_new_group_1} as the layout resource id.
     *
     * @param inflater   The layout inflater used to inflate the view.
     * @param root       The root view used for the generated layout.
     * @param attachToRoot Whether the inflated layout should be attached to the given root.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup1Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddressNewGroup1Binding) android.databinding.DataBindingUtil.<FragmentAddressNewGroup1Binding>inflate(
            inflater, com.obsalia.activity.R.layout.fragment_address_new_group_1, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#fragment_address_new_group_1} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return The binding instance for the inflated layout.
     * @see #inflate(android.view.LayoutInflater, android.databinding.DataBindingComponent)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the data binding layout without a parent. It is equivalent to calling
     * {@link android.view.LayoutInflater#inflate(int, android.view.ViewGroup, boolean) inflate(layout, null, false)}
     * and passing {@link R.layout#fragment_address_new_group_1} as the layout resource id.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @param bindingComponent The DataBindingComponent to be used by the generated layout.
     * @return The binding instance for the inflated layout.
     * @throws RuntimeException if the inflated view's tag does not match this layout.
     * @see #inflate(android.view.LayoutInflater)
     * @see #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean, android.databinding.DataBindingComponent)
     */
    public static FragmentAddressNewGroup1Binding inflate(LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is unattached, and it must still pass bind()'s
        // tag check.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.fragment_address_new_group_1, null, false), bindingComponent);
    }

    /**
     * Binds the provided View and returns the associated ViewDataBinding.
     *
     * @param view The root view of the inflated layout.
     * @return The binding for the provided view.
     * @throws RuntimeException if the view's tag does not match this layout.
     */
    public static FragmentAddressNewGroup1Binding bind(View view) {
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
    public static FragmentAddressNewGroup1Binding bind(View view,
        android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag. That includes a view already
        // bound, whose tag was cleared.
        if (!"layout/fragment_address_new_group_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddressNewGroup1Binding(bindingComponent, view);
    }
}
