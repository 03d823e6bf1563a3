/*
 * Binds a group list item to an NmrMyGroupBean. The first TextView gets the my_group_title string
 * formatted with groupName and itemCount, and the second gets itemName. The bean is not observed,
 * so only setNmrGroupBean or invalidateAll set dirty bits and cause executeBindings to refresh the
 * texts. Every static inflate and bind path leads to the constructor, which maps the three views
 * and schedules the first pass.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;
import com.obsalia.entity.NmrMyGroupBean;

public class ItemMyGroupAddressBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private NmrMyGroupBean mNmrGroupBean;

    public ItemMyGroupAddressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument gives zero observable slots, so the bean is never registered and its
        // own property changes do not reach this binding.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a bit no setter sets. It makes the 0x3 mask checks in executeBindings
                // pass even before any bean is set.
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
                // 39 is the id of nmrGroupBean. Any other id returns false.
                case 39 :
                    setNmrGroupBean((NmrMyGroupBean) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setNmrGroupBean(NmrMyGroupBean NmrGroupBean) {
        // There is no updateRegistration here. To show changed values, the bean must be set again
        // or invalidateAll called.
        this.mNmrGroupBean = NmrGroupBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public NmrMyGroupBean getNmrGroupBean() {
        return mNmrGroupBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every field-change notice is ignored and reported as no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView1AndroidStringMyGroupTitleNmrGroupBeanGroupNameNmrGroupBeanItemCount = null;
        com.obsalia.entity.NmrMyGroupBean nmrGroupBean = mNmrGroupBean;
        java.lang.String nmrGroupBeanItemName = null;
        java.lang.String nmrGroupBeanGroupName = null;
        java.lang.String nmrGroupBeanItemCount = null;

        // Both TextViews share mask 0x3, so any dirty bit rewrites both. With a null bean all
        // three reads stay null, the title is still formatted with two null arguments, and
        // mboundView2 gets null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (nmrGroupBean != null) {
                    // read nmrGroupBean.itemName
                    nmrGroupBeanItemName = nmrGroupBean.getItemName();
                    // read nmrGroupBean.groupName
                    nmrGroupBeanGroupName = nmrGroupBean.getGroupName();
                    // read nmrGroupBean.itemCount
                    nmrGroupBeanItemCount = nmrGroupBean.getItemCount();
                }


                // read @string/my_group_title(nmrGroupBean.groupName, nmrGroupBean.itemCount)
                mboundView1AndroidStringMyGroupTitleNmrGroupBeanGroupNameNmrGroupBeanItemCount = mboundView1.getResources().getString(R.string.my_group_title, nmrGroupBeanGroupName, nmrGroupBeanItemCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringMyGroupTitleNmrGroupBeanGroupNameNmrGroupBeanItemCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nmrGroupBeanItemName);
        }
    }

    public static ItemMyGroupAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyGroupAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMyGroupAddressBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_group_address, root, attachToRoot, bindingComponent);
    }
    public static ItemMyGroupAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyGroupAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_my_group_address, null, false), bindingComponent);
    }
    public static ItemMyGroupAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyGroupAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from any other layout fails here
        // with a RuntimeException that names the tag it found.
        if (!"layout/item_my_group_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyGroupAddressBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nmrGroupBean
        flag 1 (0x2L): null
    flag mapping end*/
}
