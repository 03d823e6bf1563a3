/*
 * Binds one nearby home-circle row: a Nmr_HomeCircleNearbyInfo set through setInfo or setVariable
 * is copied into one image view and three text views each time the binding runs. Setters and
 * change callbacks only record bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits and pushes the current item's values to the
 * views. Bit 0x1 means the item was replaced or notified a change, bit 0x2 means a full refresh,
 * and both lead to the same full update. The static inflate and bind methods build the binding
 * from the item_nearby_home_circle_list layout.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_HomeCircleNearbyInfo;
import com.obsalia.util.CommonUtil;

public class ItemNearbyHomeCircleListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id. tv_intro gets slot 5 of the mapped
        // array, after the tagged slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_intro, 5);
    }
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private Nmr_HomeCircleNearbyInfo mInfo;

    // General Methods
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A change notified while the views are
        // being updated then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoHcName = null;
        java.lang.String infoHcSumNum = null;
        java.lang.String infoHcSimpleDesc = null;
        java.lang.String infoHcHeadImg = null;
        com.obsalia.entity.Nmr_HomeCircleNearbyInfo info = mInfo;

        // 0x3 covers both the item bit and the full-refresh bit. A null item leaves all four
        // values null, so the views get null text and CommonUtil.loadImage gets a null value.
        if ((dirtyFlags & 0x3L) != 0) {

                if (info != null) {
                    // read info.hc_name
                    infoHcName = info.getHc_name();
                    // read info.hc_sum_num
                    infoHcSumNum = info.getHc_sum_num();
                    // read info.hc_simple_desc
                    infoHcSimpleDesc = info.getHc_simple_desc();
                    // read info.hc_head_img
                    infoHcHeadImg = info.getHc_head_img();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A single bit tracks the whole item, so all four views are rewritten together even if
            // only one property differs.
            CommonUtil.loadImage(this.imageView, infoHcHeadImg);
            TextViewBindingAdapter.setText(this.mboundView4, infoHcSimpleDesc);
            TextViewBindingAdapter.setText(this.tvCount, infoHcSumNum);
            TextViewBindingAdapter.setText(this.tvName, infoHcName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemNearbyHomeCircleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots are mapped: tagged views 0 to 4 plus tv_intro at 5. The super argument 1
        // reserves the one observable slot that setInfo uses.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        // Tags are set to null only on views mapped from slots 0 to 4. tvIntro, found by id, keeps
        // its tag.
        this.imageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCount = (TextView) bindings[3];
        this.tvCount.setTag(null);
        this.tvIntro = (TextView) bindings[5];
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass fills every view even if setInfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending item bit is replaced. That is
                // harmless, because 0x2 alone already matches the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial refresh bit, means the views are not yet in step
            // with the item.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 22. A value of another type under that id fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 22 :
                setInfo((Nmr_HomeCircleNearbyInfo) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setInfo(@Nullable Nmr_HomeCircleNearbyInfo Info) {
        // Points observable slot 0 at the new item, so its later notifications arrive in
        // onFieldChange as slot 0.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that property 22 changed before the rebind is requested.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public Nmr_HomeCircleNearbyInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((Nmr_HomeCircleNearbyInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(Nmr_HomeCircleNearbyInfo Info, int fieldId) {
        // Only field id 0 marks the item dirty and returns true. A notification with any other
        // field id is ignored and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static ItemNearbyHomeCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyHomeCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ItemNearbyHomeCircleListBinding)DataBindingUtil.<ItemNearbyHomeCircleListBinding>inflate(inflater, com.obsalia.activity.R.layout.item_nearby_home_circle_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNearbyHomeCircleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyHomeCircleListBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root gets no layout params from a parent.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_nearby_home_circle_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNearbyHomeCircleListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyHomeCircleListBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker string, for example a root inflated
        // from another layout, with a RuntimeException that names the tag found.
        if (!"layout/item_nearby_home_circle_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNearbyHomeCircleListBinding(bindingComponent, view);
    }
}
