/*
 * Wraps one inflated share-platform row and exposes its icon and name views to the caller. Both
 * inflate routes reach the constructor, through DataBindingUtil.inflate or through bind after its
 * tag check. The constructor pulls the views from mapped slots, hands the root tag to this binding
 * and marks it dirty. Rebinds touch no view and only zero the flag.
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
 * Holds the icon and name of one share platform on the invite page. The layout has no
 * bound variables.
 */
public class ItemInviteFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps iv_item_platform_icon to slot 1 and tv_item_platform_name to slot 2; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivItemPlatformIcon;
    private final LinearLayout mboundView0;
    public final TextView tvItemPlatformName;
    /**
     * -1 keeps the binding pending until executeBindings resets it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_item_platform_icon, 1);
        sViewsWithIds.put(R.id.tv_item_platform_name, 2);
    }

    public ItemInviteFriendsBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, so field-change callbacks are never accepted.
        super(bindingComponent, root, 0);
        // 3 slots: the root, the icon and the name.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivItemPlatformIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it, so binding the view again throws.
        this.mboundView0.setTag(null);
        this.tvItemPlatformName = (TextView) bindings[2];
        // Stores this binding on the root for lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requests the pass that moves the flag from 1 to 0.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Any non-zero flag, including the starting -1, reads as pending.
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

    public static ItemInviteFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteFriendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemInviteFriendsBinding) DataBindingUtil.inflate(inflater, R.layout.item_invite_friends, root, attachToRoot, bindingComponent);
    }

    public static ItemInviteFriendsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInviteFriendsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and leaves the view unattached before the check in bind.
        return bind(inflater.inflate(R.layout.item_invite_friends, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemInviteFriendsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_invite_friends.
     */
    public static ItemInviteFriendsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag passes; a null tag or a different layout throws below.
        if ("layout/item_invite_friends_0".equals(view.getTag())) {
            return new ItemInviteFriendsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
