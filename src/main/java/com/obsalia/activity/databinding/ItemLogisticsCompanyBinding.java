/*
 * Binds one list-item layout to a KuaidiInfo and shows its eName in the layout's only TextView.
 * setInfo and field-change notices set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and writes the text. Every static inflate and
 * bind path ends in the constructor, which maps the two views and marks the binding dirty so the
 * first pass always runs.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;
import com.obsalia.entity.KuaidiInfo;

public class ItemLogisticsCompanyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // variables
    private KuaidiInfo mInfo;

    public ItemLogisticsCompanyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings returns two entries: index 0 is the root LinearLayout and index 1 is the
        // TextView. Each view's setTag(null) then removes the layout tag that was used to find it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them. No setter sets bit 0x2, so it
                // exists only to make the next pass clear the 0x3 mask, even before any info is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
                // 22 is the id of the info variable. Any other id returns false, meaning this
                // layout does not declare that variable.
                case 22 :
                    setInfo((KuaidiInfo) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setInfo(KuaidiInfo Info) {
        // Registers Info in observable slot 0, so the object's own change notices reach
        // onFieldChange.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public KuaidiInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((KuaidiInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(KuaidiInfo Info, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-object notice, marks info dirty. A notice for any other
            // field id returns false, and eName is not reread until the whole object is reported
            // changed or setInfo runs again.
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
            // The flags are copied and zeroed under the lock. A setter that runs during this pass
            // therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoEName = null;
        com.obsalia.entity.KuaidiInfo info = mInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // When info is null, infoEName stays null and null is written to the TextView.
                if (info != null) {
                    // read info.eName
                    infoEName = info.getEName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoEName);
        }
    }

    public static ItemLogisticsCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLogisticsCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLogisticsCompanyBinding) DataBindingUtil.inflate(inflater, R.layout.item_logistics_company, root, attachToRoot, bindingComponent);
    }
    public static ItemLogisticsCompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLogisticsCompanyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_logistics_company, null, false), bindingComponent);
    }
    public static ItemLogisticsCompanyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLogisticsCompanyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from any other layout fails here
        // with a RuntimeException that names the tag it found.
        if (!"layout/item_logistics_company_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLogisticsCompanyBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
