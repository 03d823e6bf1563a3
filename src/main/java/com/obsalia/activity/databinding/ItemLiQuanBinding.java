/*
 * Wraps one inflated coupon row and exposes its image, name and price views so callers can fill
 * them. Each inflate overload reaches the constructor, through DataBindingUtil.inflate or through
 * bind after its tag check. The constructor takes each view from its mapped slot, gives the root
 * tag to this binding and marks it dirty. With no variables, executeBindings only resets the flag.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * Holds the image, name and price of one gift coupon. The layout has no bound variables.
 */
public class ItemLiQuanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registration order fixes the slots: image 1, name 2, price 3, with the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivItemEgciImg;
    private final LinearLayout mboundView0;
    public final TextView tvItemEgcName;
    public final TextView tvItemEgcPrice;
    /**
     * Starts at -1 so the row reads as pending before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_item_egci_img, 1);
        sViewsWithIds.put(R.id.tv_item_egc_name, 2);
        sViewsWithIds.put(R.id.tv_item_egc_price, 3);
    }

    public ItemLiQuanBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the image, name and price.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivItemEgciImg = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag checked in bind; a second bind on this view would throw.
        this.mboundView0.setTag(null);
        this.tvItemEgcName = (TextView) bindings[2];
        // The price is read from slot 3 because tv_item_egc_price was registered third.
        this.tvItemEgcPrice = (TextView) bindings[3];
        // Attaches this binding to the root so DataBindingUtil can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings, which sees the 1 set above and clears it.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Shares the lock with invalidateAll and executeBindings, which both change the flag.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemLiQuanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiQuanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLiQuanBinding) DataBindingUtil.inflate(inflater, R.layout.item_li_quan, root, attachToRoot, bindingComponent);
    }

    public static ItemLiQuanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiQuanBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_li_quan, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemLiQuanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_li_quan.
     */
    public static ItemLiQuanBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires an exact tag match; any other value, including null, throws.
        if ("layout/item_li_quan_0".equals(view.getTag())) {
            return new ItemLiQuanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
