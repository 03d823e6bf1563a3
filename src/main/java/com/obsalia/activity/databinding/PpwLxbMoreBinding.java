/*
 * Binds the popup layout's four linear layouts and sends clicks on three of them to one position
 * listener. The constructor collects the views, tags the three clickable rows "0", "1" and "2",
 * and calls invalidateAll, which sets a dirty bit and asks for a rebind. setListener stores the
 * listener and sets its own dirty bit. executeBindings then clears the bits and gives all three
 * rows the same OnClickListenerImpl, which passes the clicked view to the listener's
 * onClickPosition.
 */
package com.obsalia.activity.databinding;

import android.view.View;

public class PpwLxbMoreBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    // variables
    private com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener mListener;
    private OnClickListenerImpl mListenerOnClickPositionAndroidViewViewOnClickListener;

    public PpwLxbMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for four slots, indices 0 to 3. With no includes and no id table, only these four
        // views are collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The three rows share one click listener, so these tags are the only per-row difference
        // the listener can read from the clicked view.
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
        synchronized (this) {
                // This is a plain assignment, not an OR, so only bit 0x2 is set. The 0x3 mask in
                // executeBindings still catches it, so the rows get their click listener again.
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
            switch(variableId) {
            // 31 is the same id that setListener reports through notifyPropertyChanged. Any other
            // id returns false and changes nothing.
            case 31 :
                setListener((com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setListener(com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener Listener) {
        // The field is written outside the lock; only the dirty bit is guarded, and
        // executeBindings reads the field after taking the bits.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener is not observed, so no field change notice ever asks for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under one lock means a setListener call during the bind
            // sets them again for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener listener = mListener;
        android.view.View.OnClickListener listenerOnClickPositionAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The single OnClickListenerImpl is made on first need and then reused. setValue
                // returns that stub for a non-null listener.
                if (listener != null) {
                    // read listener::onClickPosition
                    listenerOnClickPositionAndroidViewViewOnClickListener = (((mListenerOnClickPositionAndroidViewViewOnClickListener == null) ? (mListenerOnClickPositionAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mListenerOnClickPositionAndroidViewViewOnClickListener).setValue(listener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no listener this value is null, so all three rows lose any click handler set
            // earlier.
            this.mboundView1.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(listenerOnClickPositionAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is set only through setValue. onClick relies on it being non-null, and
         * executeBindings installs the stub only for a non-null listener.
         */
        private com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener value;
        public OnClickListenerImpl setValue(com.obsalia.popupwindow.LxbMorePpw.OnClickPositionListener value) {
            this.value = value;
            // Returning null for a null value lets the caller set no click listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked row itself, so its "0", "1" or "2" tag goes along with it.
            this.value.onClickPosition(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    public static PpwLxbMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and inflates through DataBindingUtil in the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwLxbMoreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PpwLxbMoreBinding>inflate(inflater, com.obsalia.activity.R.layout.ppw_lxb_more, root, attachToRoot, bindingComponent);
    }
    public static PpwLxbMoreBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwLxbMoreBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.ppw_lxb_more, null, false), bindingComponent);
    }
    public static PpwLxbMoreBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PpwLxbMoreBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's tag throws a RuntimeException that quotes the
        // tag found. This includes a view with no tag, since equals then gets null.
        if (!"layout/ppw_lxb_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PpwLxbMoreBinding(bindingComponent, view);
    }
}
