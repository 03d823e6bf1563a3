/*
 * Binds two plain strings, a title and a value, to two text views of a dialog layout that also
 * holds a confirm button. Each setter stores its string, sets its own dirty bit and requests a
 * rebind. executeBindings writes only the views whose bits are set. The strings are not observed,
 * so new text reaches the views only through the setters, setVariable or invalidateAll.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class CommonDialogFragmentLayout10Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * btnConfirm is found by id alone in slot 3, and executeBindings never writes it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    // views
    public final android.widget.Button btnConfirm;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private String mTitle;
    private String mValue;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x6 and 0x5 masks, so this forces both text views to be
                // rewritten.
                mDirtyFlags = 0x4L;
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

    /**
     * Id 51 routes to setTitle and id 58 to setValue; other ids return false. A non-String value
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 51 :
                    setTitle((String) variable);
                    break;
                case 58 :
                    setValue((String) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public CommonDialogFragmentLayout10Binding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots are needed, because the two strings are stored without registering
        // for changes.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[3];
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, there is no field whose change could need handling, so this
        // returns false.
        return false;
    }

    /**
     * Sets bit 0x1 only, leaving the title bit alone, so only the value view is rewritten.
     */
    public void setValue(String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public String getValue() {
        return mValue;
    }
    /**
     * Sets bit 0x2, which only the title mask 0x6 checks.
     */
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both strings are read once, after the flags were taken, so the pass writes consistent
        // values.
        String value = mValue;
        String title = mTitle;

        // Example: only setValue ran, so the flags are 0x1. 0x1 & 0x6 is 0, so the title view is
        // left as it is; 0x1 & 0x5 is 1, so the value view is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, value);
        }
    }
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
    public static CommonDialogFragmentLayout10Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogFragmentLayout10Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CommonDialogFragmentLayout10Binding)DataBindingUtil.inflate(inflater, com.obsalia.activity.R.layout.common_dialog_fragment_layout_10, root, attachToRoot, bindingComponent);
    }
    public static CommonDialogFragmentLayout10Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogFragmentLayout10Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind for the root tag check.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_dialog_fragment_layout_10, null, false), bindingComponent);
    }
    public static CommonDialogFragmentLayout10Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommonDialogFragmentLayout10Binding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's tag, a null tag included, throws a
        // RuntimeException that quotes the tag found.
        if (!"layout/common_dialog_fragment_layout_10_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonDialogFragmentLayout10Binding(bindingComponent, view);
    }
}
