/*
 * Binds the header of a store page to an Nmr_MyStore. The logo and background image URLs go to an
 * image loader, and the store name and description go into text views. The owner's true name is
 * formatted through the my_store_master string resource. The two collect buttons, the command text
 * and the dynamic layout are found by id and exposed as public fields; executeBindings sets no
 * values on them. setMyStore, or setVariable with id 36, stores the object, registers for its
 * changes and sets bit 0x1, invalidateAll sets 0x2, and executeBindings applies every value when
 * either bit is set.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_MyStore;

public class ItemMyStoreHeaderBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final android.widget.Button btnCollect;
    public final android.widget.Button btnHasCollect;
    public final de.hdodenhof.circleimageview.CircleImageView imageStoreIcon;
    public final android.widget.LinearLayout layoutStoreDynamic;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    public final android.widget.TextView tvCommand;
    public final android.widget.TextView tvStoreName;
    /**
     * Current store; may be null, which leaves every bound value null.
     */
    private Nmr_MyStore mMyStore;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views located by id at slots 6 to 9; none of them receive values in
        // executeBindings.
        sViewsWithIds.put(R.id.layout_store_dynamic, 6);
        sViewsWithIds.put(R.id.btn_collect, 7);
        sViewsWithIds.put(R.id.btn_has_collect, 8);
        sViewsWithIds.put(R.id.tv_command, 9);
    }
    /**
     * Bit 0x1 marks a store change and bit 0x2 a full invalidate. The initial -1 is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemMyStoreHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Ten slots: 0 to 5 come from tagged views and 6 to 9 from sViewsWithIds. The casts below
        // rely on the layout's views having these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Views found by id keep their tags; only the data-bound views have theirs cleared.
        this.btnCollect = (android.widget.Button) bindings[7];
        this.btnHasCollect = (android.widget.Button) bindings[8];
        this.imageStoreIcon = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.imageStoreIcon.setTag(null);
        this.layoutStoreDynamic = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCommand = (android.widget.TextView) bindings[9];
        this.tvStoreName = (android.widget.TextView) bindings[3];
        this.tvStoreName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the header is filled even before setMyStore is called.
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; the two overloads that take a parent let the caller
     * choose whether to attach to it.
     */
    public static ItemMyStoreHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyStoreHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMyStoreHeaderBinding>inflate(inflater, R.layout.item_my_store_header, root, attachToRoot, bindingComponent);
    }

    public static ItemMyStoreHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyStoreHeaderBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies on
        // this path too.
        return bind(inflater.inflate(R.layout.item_my_store_header, null, false), bindingComponent);
    }

    public static ItemMyStoreHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyStoreHeaderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including an untagged one,
        // fails with a RuntimeException before any child is cast.
        if (!"layout/item_my_store_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyStoreHeaderBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
            // mask, so every view is refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this id is accepted. Any other id returns false and leaves the binding
            // unchanged.
            case 36:
                setMyStore((Nmr_MyStore) variable);
                return true;
        }
        return false;
    }

    public void setMyStore(Nmr_MyStore myStore) {
        // Registers the new store in listener slot 0, so its change events reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, myStore);
        this.mMyStore = myStore;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified with the same id that setVariable accepts.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public Nmr_MyStore getMyStore() {
        return mMyStore;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMyStore((Nmr_MyStore) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMyStore(Nmr_MyStore MyStore, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the store's dirty bit; other field ids return false and set no
            // bit.
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs are kept for a
            // later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obsalia.entity.Nmr_MyStore myStore = mMyStore;
        java.lang.String myStoreDsName = null;
        java.lang.String myStoreMemberTruename = null;
        android.content.res.Resources mboundView4MyStoreMemberTruenameMboundView4AndroidStringMyStoreMaster = null;
        java.lang.String mboundView4AndroidStringMyStoreMasterMyStoreMemberTruename = null;
        java.lang.String myStoreDsShopDesc = null;
        java.lang.String myStoreDsShopBackground = null;
        java.lang.String myStoreDsLogo = null;

        // 0x3 means the store changed or everything was invalidated; each read and each view
        // update in this method depends on that mask.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null store all five strings stay null, yet the owner line below is still
            // formatted, using mboundView4's Resources and a null argument.
            if (myStore != null) {
                // read myStore.ds_name
                myStoreDsName = myStore.getDs_name();
                // read myStore.member_truename
                myStoreMemberTruename = myStore.getMember_truename();
                // read myStore.ds_shop_desc
                myStoreDsShopDesc = myStore.getDs_shop_desc();
                // read myStore.ds_shop_background
                myStoreDsShopBackground = myStore.getDs_shop_background();
                // read myStore.ds_logo
                myStoreDsLogo = myStore.getDs_logo();
            }
            // read mboundView4.getResources()
            mboundView4MyStoreMemberTruenameMboundView4AndroidStringMyStoreMaster = mboundView4.getResources();
            // read mboundView4.getResources().getString(R.string.my_store_master, myStore.member_truename)
            mboundView4AndroidStringMyStoreMasterMyStoreMemberTruename = mboundView4MyStoreMemberTruenameMboundView4AndroidStringMyStoreMaster.getString(R.string.my_store_master, myStoreMemberTruename);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The logo goes to the round icon view and the background URL to mboundView1; either
            // is passed as null when the store is null.
            com.obsalia.util.CommonUtil.loadImage(this.imageStoreIcon, myStoreDsLogo);
            com.obsalia.util.CommonUtil.loadImage(this.mboundView1, myStoreDsShopBackground);
            // The formatted owner line goes into mboundView4, the shop description into
            // mboundView5, and the store name into tvStoreName.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringMyStoreMasterMyStoreMemberTruename);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, myStoreDsShopDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreName, myStoreDsName);
        }
    }
}
