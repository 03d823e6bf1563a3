/*
 * Connects the ppw_address_more layout to an OnClickPositionListener. setListener stores the
 * listener, sets dirty bit 0x1 and requests a rebind. executeBindings then wraps the listener in a
 * reused OnClickListenerImpl and installs it on all three row views. invalidateAll sets bit 0x2
 * instead, which triggers the same rewiring without a new listener. Both paths share mDirtyFlags
 * under the binding's lock.
 */
package com.obsalia.activity.databinding;

import android.view.View;

/**
 * Binds the ppw_address_more layout: three tagged rows that all report a click to the listener
 * variable. Each row gets its position "0", "1" or "2" as its tag, which is what the listener
 * reads from the clicked view.
 */
public class PpwAddressMoreBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table: mapBindings finds rows 1 to 3 by the binding tags the layout gives them.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    // variables
    private com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener mListener;
    /**
     * Cached wrapper, created on the first rebind with a listener and reused on later ones.
     */
    private OnClickListenerImpl mListenerOnClickPositionAndroidViewViewOnClickListener;

    public PpwAddressMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root in slot 0 and the three rows in slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Overwrites the binding tag that mapBindings used to find this row.
        this.mboundView1.setTag("0");
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag("1");
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag("2");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below, which belongs to no variable. Setting it
                // forces the rows to be rewired even though the listener is unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is all ones before the first rebind, 0x2 after invalidateAll and 0x1 after
            // setListener; any of these is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 31 is "listener" in DataBinderMapper's name table.
            case 31 :
                // A value of any other type throws ClassCastException at this cast.
                setListener((com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setListener(com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener Listener) {
        // Stored before the flag is set under the lock, so a rebind that sees the flag also sees
        // this listener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks that the listener changed.
        notifyPropertyChanged(31);
        // Schedules executeBindings so the rows pick up the new listener.
        super.requestRebind();
    }
    public com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Takes one local copy so the whole pass uses a single listener even if setListener runs
        // meanwhile.
        com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener listener = mListener;
        android.view.View.OnClickListener listenerOnClickPositionAndroidViewViewOnClickListener = null;

        // Example: setListener leaves 0x1, and 0x1 & 0x3 = 0x1, so this runs. invalidateAll leaves
        // 0x2, and 0x2 & 0x3 = 0x2, so it runs too.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null listener leaves the rows without a click listener.
                if (listener != null) {
                    // read listener::onClickPosition
                    listenerOnClickPositionAndroidViewViewOnClickListener = (((mListenerOnClickPositionAndroidViewViewOnClickListener == null) ? (mListenerOnClickPositionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickPositionAndroidViewViewOnClickListener).setValue(listener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same instance, or null, goes on all three rows; the rows differ only by their
            // tags.
            this.mboundView1.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener value;
        /**
         * Reuses this wrapper by swapping the listener it forwards to.
         */
        public OnClickListenerImpl setValue(com.obsalia.popupwindow.AddressMorePpw.OnClickPositionListener value) {
            this.value = value;
            // Returns null for a null value, so the result can go straight into setOnClickListener
            // and clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked row view on unchanged.
            this.value.onClickPosition(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    public static PpwAddressMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwAddressMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PpwAddressMoreBinding>inflate(inflater, com.obsalia.activity.R.layout.ppw_address_more, root, attachToRoot, bindingComponent);
    }
    public static PpwAddressMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwAddressMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obsalia.activity.R.layout.ppw_address_more, null, false), bindingComponent);
    }
    public static PpwAddressMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwAddressMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the root tag of ppw_address_more, including an
        // untagged one.
        if (!"layout/ppw_address_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PpwAddressMoreBinding(bindingComponent, view);
    }
}
