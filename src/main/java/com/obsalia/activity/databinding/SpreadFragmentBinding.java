/*
 * Binds the store page's scrolling layout, exposes its named child views as public fields and
 * shows the store logo from an observed store object. The constructor collects the views, then
 * calls invalidateAll to schedule a first bind. setMyStore registers the store in observer slot 0,
 * so change notices come back through onFieldChange and onChangeMyStore, which set dirty bit 0x1.
 * executeBindings clears the bits and passes the store's ds_logo, or null without a store, to
 * CommonUtil.loadImage for imageStoreIcon.
 */
package com.obsalia.activity.databinding;

import android.view.View;

import com.obsalia.activity.R;

public class SpreadFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 2 to 10. Slot 0, the root ScrollView, and slot 1, the logo
     * image, are not in this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.tv_store_name_top, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.rl_1, 6);
        sViewsWithIds.put(R.id.tv_store_name_mid, 7);
        sViewsWithIds.put(R.id.rl_2, 8);
        sViewsWithIds.put(R.id.iv_store_code, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView imageStoreIcon;
    public final android.widget.ImageView ivIcon;
    public final android.widget.ImageView ivStoreCode;
    public final android.widget.LinearLayout ll;
    private final android.widget.ScrollView mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rl1;
    public final android.widget.LinearLayout rl2;
    public final android.widget.RelativeLayout rlRoot;
    public final android.widget.TextView tvStoreNameMid;
    public final android.widget.TextView tvStoreNameTop;
    // variables
    private com.obsalia.entity.Nmr_MyStore mMyStore;

    public SpreadFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, reserves one observer slot, the one setMyStore fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Eleven slots covers indices 0 to 10: the nine id-mapped views plus slots 0 and 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageStoreIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.imageStoreIcon.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[5];
        this.ivStoreCode = (android.widget.ImageView) bindings[9];
        this.ll = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[10];
        this.rl1 = (android.widget.RelativeLayout) bindings[6];
        this.rl2 = (android.widget.LinearLayout) bindings[8];
        this.rlRoot = (android.widget.RelativeLayout) bindings[2];
        this.tvStoreNameMid = (android.widget.TextView) bindings[7];
        this.tvStoreNameTop = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only bit 0x2, not the store bit. The 0x3 mask in executeBindings still
                // catches it, so the logo is loaded again.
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
            // 36 matches the id setMyStore passes to notifyPropertyChanged. Other ids return false
            // and change nothing.
            case 36 :
                setMyStore((com.obsalia.entity.Nmr_MyStore) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setMyStore(com.obsalia.entity.Nmr_MyStore MyStore) {
        // Registering comes before the field is set, so change notices from the new store reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, MyStore);
        this.mMyStore = MyStore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public com.obsalia.entity.Nmr_MyStore getMyStore() {
        return mMyStore;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; 0 is the only slot used, so any
        // other value returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMyStore((com.obsalia.entity.Nmr_MyStore) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyStore(com.obsalia.entity.Nmr_MyStore MyStore, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the store dirty and returns true. A notice with any other field
            // id returns false and leaves the logo as it is.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits under one lock means a store change during the bind
            // sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsalia.entity.Nmr_MyStore myStore = mMyStore;
        java.lang.String myStoreDsLogo = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no store the logo value stays null and is still passed to loadImage below.
                if (myStore != null) {
                    // read myStore.ds_logo
                    myStoreDsLogo = myStore.getDs_logo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the first bind, after each setMyStore, and after a store notice with field
            // id 0. For example, if ds_logo changes but the store reports it only under another
            // field id, the image is not reloaded.
            com.obsalia.util.CommonUtil.loadImage(this.imageStoreIcon, myStoreDsLogo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myStore
        flag 1 (0x2L): null
    flag mapping end*/
    public static SpreadFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SpreadFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the spread_fragment layout through DataBindingUtil and attaches it to root only
        // when attachToRoot is true.
        return android.databinding.DataBindingUtil.<SpreadFragmentBinding>inflate(inflater, com.obsalia.activity.R.layout.spread_fragment, root, attachToRoot, bindingComponent);
    }
    public static SpreadFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SpreadFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.spread_fragment, null, false), bindingComponent);
    }
    public static SpreadFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SpreadFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's tag throws a RuntimeException that quotes the
        // tag found. This includes a view with no tag, since equals then gets null.
        if (!"layout/spread_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpreadFragmentBinding(bindingComponent, view);
    }
}
