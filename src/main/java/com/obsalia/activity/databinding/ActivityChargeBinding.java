/*
 * Binds one String, currency, into a formatted text line of a layout that also holds a title bar
 * and a RecyclerView, which are exposed as-is for callers to set up. setCurrency sets dirty bit
 * 0x1 and requests a rebind. executeBindings then formats R.string.currency with the value and
 * writes it to mboundView1 when bit 0x1 or the invalidate-all bit 0x2 is set.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

public class ActivityChargeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the title bar and the RecyclerView to bindings slots 2 and 3; both have ids
     * but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nmr_title_bar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    public final com.obsalia.view.titlebar.NmrTitleBar1 nmrTitleBar;
    public final RecyclerView recyclerView;
    // variables
    private String mCurrency;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;

    public ActivityChargeBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, since currency is a plain String with no change callbacks.
        super(bindingComponent, root, 0);
        // Fills a 4-slot array: the root at 0, the text view at 1 and the id views at 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag used to find the view; views found by id keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nmrTitleBar = (com.obsalia.view.titlebar.NmrTitleBar1) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        // Marks everything dirty so the first pass writes the currency line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and the binding mask 0x3 includes it.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 16 :
                setCurrency((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCurrency(String Currency) {
        // The field is written before the bit is set, so a pass that sees 0x1 reads the new value.
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public String getCurrency() {
        return mCurrency;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setCurrency during the pass causes
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currency = mCurrency;
        java.lang.String mboundView1AndroidStringCurrencyCurrency = null;

        // 0x3 matches either the currency bit or invalidate-all.
        if ((dirtyFlags & 0x3L) != 0) {
            // read @string/currency
            mboundView1AndroidStringCurrencyCurrency = mboundView1.getResources().getString(R.string.currency, currency);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringCurrencyCurrency);
        }
    }

    public static ActivityChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChargeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_charge, root, attachToRoot, bindingComponent);
    }
    public static ActivityChargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_charge, null, false), bindingComponent);
    }
    public static ActivityChargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag, or a RuntimeException is thrown.
        if (!"layout/activity_charge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChargeBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currency
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
