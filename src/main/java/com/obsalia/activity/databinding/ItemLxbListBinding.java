/*
 * Turns an inflated item_lxb_list row into an object whose public fields hold a CircleImageView,
 * an ImageView, a CirclePercentView, a nested RecyclerView and nine TextViews. A static factory
 * checks the root's layout tag. The constructor then asks mapBindings for a 14-slot array keyed by
 * the static id table and casts each slot into its field. Nothing is bound to data, so the dirty
 * flag and executeBindings only track whether a rebind is pending.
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
 * Holds the views of one crowdfunding project row. The layout has no bound variables.
 */
public class ItemLxbListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids map to slots 1 to 13; slot 0 stays reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final com.obsalia.view.CirclePercentView circlePercentView;
    public final de.hdodenhof.circleimageview.CircleImageView imageHeadView;
    public final ImageView ivBigv;
    private final LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final TextView tvCircleContent;
    public final TextView tvCircleTitle;
    public final TextView tvFmtvhReleaseTime;
    public final TextView tvItemProgress;
    public final TextView tvLxbNowMoney;
    public final TextView tvLxbTargetMoney;
    public final TextView tvMemberTrueName;
    public final TextView tvProjectEnd;
    public final TextView tvSupportPersonNum;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.image_head_view, 1);
        sViewsWithIds.put(R.id.iv_bigv, 2);
        sViewsWithIds.put(R.id.tv_member_true_name, 3);
        sViewsWithIds.put(R.id.tv_fmtvh_release_time, 4);
        sViewsWithIds.put(R.id.tv_support_person_num, 5);
        sViewsWithIds.put(R.id.tv_project_end, 6);
        sViewsWithIds.put(R.id.tv_circle_title, 7);
        sViewsWithIds.put(R.id.tv_circle_content, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.tv_lxb_target_money, 10);
        sViewsWithIds.put(R.id.tv_lxb_now_money, 11);
        sViewsWithIds.put(R.id.circlePercentView, 12);
        sViewsWithIds.put(R.id.tv_item_progress, 13);
    }

    public ItemLxbListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the highest slot in the table, 13, plus one for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Fields are filled by slot, not by declaration order. circlePercentView is declared first
        // but sits in slot 12.
        this.circlePercentView = (com.obsalia.view.CirclePercentView) bindings[12];
        this.imageHeadView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.ivBigv = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag only marks the root for mapBindings, so it is cleared once mapping is
        // done. getTag on the root then returns null.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[9];
        this.tvCircleContent = (TextView) bindings[8];
        this.tvCircleTitle = (TextView) bindings[7];
        this.tvFmtvhReleaseTime = (TextView) bindings[4];
        this.tvItemProgress = (TextView) bindings[13];
        this.tvLxbNowMoney = (TextView) bindings[11];
        this.tvLxbTargetMoney = (TextView) bindings[10];
        this.tvMemberTrueName = (TextView) bindings[3];
        this.tvProjectEnd = (TextView) bindings[6];
        this.tvSupportPersonNum = (TextView) bindings[5];
        // Stores this binding on the root so that DataBindingUtil can hand it back for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings for later rather than running it on this call.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the flag is 1, so this returns true. After
            // executeBindings it is 0, so this returns false until invalidateAll runs again.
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
        // Returning false for every id lets generic callers see that no variable of theirs belongs
        // to this layout.
        return false;
    }

    /**
     * The layout observes no fields, so a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            // Taking the lock used by invalidateAll keeps a concurrent invalidation from being
            // lost between the read and the clear.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * When attachToRoot is true, the inflated row is added to root at once; otherwise root only
     * supplies its LayoutParams.
     */
    public static ItemLxbListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLxbListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for R.layout.item_lxb_list, which is why
        // the cast to this class holds.
        return (ItemLxbListBinding) DataBindingUtil.inflate(inflater, R.layout.item_lxb_list, root, attachToRoot, bindingComponent);
    }

    public static ItemLxbListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLxbListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_lxb_list, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemLxbListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_lxb_list.
     */
    public static ItemLxbListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_lxb_list_0".equals(view.getTag())) {
            return new ItemLxbListBinding(bindingComponent, view);
        }
        // A missing tag shows up as "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
