/*
 * Binds one payment-type row to an NmrPayBean: its icon, name, description and selected flag are
 * observable fields, each shown in its own view. Each field has its own observable slot and dirty
 * bit (icon 0x1, selected 0x2, describe 0x4, name 0x8). Bit 0x10 marks a replaced bean and 0x20 a
 * full refresh. executeBindings reads and re-registers only the fields whose own bit, the bean bit
 * or the refresh bit is set, then updates only the matching views, so a change in one field
 * touches one view. Setters and callbacks only set bits under the lock; the views change when the
 * rebind runs.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.entity.NmrPayBean;

public class ItemPayTypeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: every view in this layout is mapped from its binding tag, and none by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // variables
    @Nullable
    private NmrPayBean mBean;

    // General Methods
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a notification that arrives during
        // the view updates sets new bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable beanItemTypeIconGet = null;
        boolean beanItemTypeSelectedGet = false;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> beanItemTypeIcon = null;
        android.databinding.ObservableBoolean beanItemTypeSelected = null;
        android.databinding.ObservableField<java.lang.String> beanItemTypeDescribe = null;
        java.lang.String beanItemTypeNameGet = null;
        android.databinding.ObservableField<java.lang.String> beanItemTypeName = null;
        com.obsalia.entity.NmrPayBean bean = mBean;
        java.lang.String beanItemTypeDescribeGet = null;

        // 0x3f is the union of all six bits and guards only the reading phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is icon 0x1 plus bean 0x10 plus refresh 0x20. After setBean the flags are 0x10,
            // which matches all four masks, so every field is read. After only a name change they
            // are 0x8, which matches 0x38 alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (bean != null) {
                        // read bean.itemTypeIcon
                        beanItemTypeIcon = bean.itemTypeIcon;
                    }
                    // Re-registers slot 0 on the current icon field, which is null when the bean
                    // is absent. Later notifications from that field reach
                    // onChangeBeanItemTypeIcon.
                    updateRegistration(0, beanItemTypeIcon);


                    if (beanItemTypeIcon != null) {
                        // read bean.itemTypeIcon.get()
                        beanItemTypeIconGet = beanItemTypeIcon.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (bean != null) {
                        // read bean.itemTypeSelected
                        beanItemTypeSelected = bean.itemTypeSelected;
                    }
                    updateRegistration(1, beanItemTypeSelected);


                    // With no bean or no field the flag stays false, so the check box is shown
                    // unchecked.
                    if (beanItemTypeSelected != null) {
                        // read bean.itemTypeSelected.get()
                        beanItemTypeSelectedGet = beanItemTypeSelected.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (bean != null) {
                        // read bean.itemTypeDescribe
                        beanItemTypeDescribe = bean.itemTypeDescribe;
                    }
                    // Slot 2 follows the describe field of whichever bean is current at this pass.
                    updateRegistration(2, beanItemTypeDescribe);


                    if (beanItemTypeDescribe != null) {
                        // read bean.itemTypeDescribe.get()
                        beanItemTypeDescribeGet = beanItemTypeDescribe.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (bean != null) {
                        // read bean.itemTypeName
                        beanItemTypeName = bean.itemTypeName;
                    }
                    updateRegistration(3, beanItemTypeName);


                    if (beanItemTypeName != null) {
                        // read bean.itemTypeName.get()
                        beanItemTypeNameGet = beanItemTypeName.get();
                    }
            }
        }
        // Each view is written under the same mask that read its value, so a null or false default
        // is never applied from a branch that skipped the read.
        if ((dirtyFlags & 0x31L) != 0) {

            // A missing bean or icon field passes a null drawable to the image view.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, beanItemTypeIconGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanItemTypeNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanItemTypeDescribeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, beanItemTypeSelectedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPayTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots, one per bean field, and five tagged views at indices 0 to 4.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20, which matches every mask in executeBindings, so the first pass reads
                // all four fields and sets all four views.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 8. A value of another type under that id fails the
        // cast.
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setBean((NmrPayBean) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setBean(@Nullable NmrPayBean Bean) {
        // The bean itself is never registered, so a replaced bean is seen only through this
        // setter. Its field registrations move to the new bean's fields on the next
        // executeBindings.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property 8 is announced to listeners of this binding before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public NmrPayBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number given to updateRegistration picks the handler: 0 icon, 1 selected, 2
        // describe, 3 name. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBeanItemTypeIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeBeanItemTypeSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBeanItemTypeDescribe((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBeanItemTypeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanItemTypeIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> BeanItemTypeIcon, int fieldId) {
        // Only field id 0 is accepted. It sets 0x1, which matches 0x31 and 0x3f, so only the icon
        // view is redrawn.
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
    private boolean onChangeBeanItemTypeSelected(android.databinding.ObservableBoolean BeanItemTypeSelected, int fieldId) {
        // Sets 0x2, which among the view masks matches only 0x32, so only the check box is
        // redrawn.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBeanItemTypeDescribe(android.databinding.ObservableField<java.lang.String> BeanItemTypeDescribe, int fieldId) {
        // Sets 0x4, matched only by 0x34 among the view masks, so only the description text is
        // rewritten.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBeanItemTypeName(android.databinding.ObservableField<java.lang.String> BeanItemTypeName, int fieldId) {
        // Sets 0x8, matched only by 0x38 among the view masks, so only the name text is rewritten.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ItemPayTypeBinding)DataBindingUtil.<ItemPayTypeBinding>inflate(inflater, com.obsalia.activity.R.layout.item_pay_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPayTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_pay_type, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPayTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPayTypeBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker string is rejected with a RuntimeException
        // that names the tag found.
        if (!"layout/item_pay_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPayTypeBinding(bindingComponent, view);
    }
}
