/*
 * Holds references to the views of one taste-list row without binding any data. Because the row
 * has no variables, setVariable always returns false and executeBindings only clears the dirty
 * flag. All thirteen child views are found by id through sViewsWithIds and exposed as public
 * fields, so any content has to be set on them directly. The static factories build instances only
 * for a root tagged for item_my_taste.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

public class ItemMyTasteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's view id to its slot (1 to 13) in the bindings array; slot 0 is the root,
     * which is the only view found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    public final ImageView ivRefund;
    public final LinearLayout layoutApplyTime;
    public final RelativeLayout layoutRemainTime;
    private final LinearLayout mboundView0;
    /**
     * Only bit 0 (value 1) is used, for a full invalidation. The starting value of -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1;
    public final TextView tvApplyTime;
    public final TextView tvQueryLogistics;
    public final TextView tvRemainTime;
    public final TextView tvRemainTimeTitle;
    public final TextView tvReportStatus;
    public final TextView tvTasteCode;
    public final TextView tvTasteMargin;
    public final TextView tvTasteName;
    public final TextView tvWriteReport;

    static {
        sViewsWithIds.put(R.id.iv_refund, 1);
        sViewsWithIds.put(R.id.tv_taste_code, 2);
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.tv_taste_name, 4);
        sViewsWithIds.put(R.id.layout_apply_time, 5);
        sViewsWithIds.put(R.id.tv_apply_time, 6);
        sViewsWithIds.put(R.id.tv_taste_margin, 7);
        sViewsWithIds.put(R.id.tv_report_status, 8);
        sViewsWithIds.put(R.id.layout_remain_time, 9);
        sViewsWithIds.put(R.id.tv_remain_time_title, 10);
        sViewsWithIds.put(R.id.tv_remain_time, 11);
        sViewsWithIds.put(R.id.tv_query_Logistics, 12);
        sViewsWithIds.put(R.id.tv_write_report, 13);
    }

    public ItemMyTasteBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observable slots, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // The array size of 14 holds the root at 0 plus the thirteen id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[3];
        this.ivRefund = (ImageView) bindings[1];
        this.layoutApplyTime = (LinearLayout) bindings[5];
        this.layoutRemainTime = (RelativeLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was found by its tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.tvApplyTime = (TextView) bindings[6];
        this.tvQueryLogistics = (TextView) bindings[12];
        this.tvRemainTime = (TextView) bindings[11];
        this.tvRemainTimeTitle = (TextView) bindings[10];
        this.tvReportStatus = (TextView) bindings[8];
        this.tvTasteCode = (TextView) bindings[2];
        this.tvTasteMargin = (TextView) bindings[7];
        this.tvTasteName = (TextView) bindings[4];
        this.tvWriteReport = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is no variable to mark.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The row has no variables, so every id is rejected, including ids that other bindings accept.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clearing the flags is the whole pass, and it makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemMyTasteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_my_taste and returns its binding, cast to this class.
     */
    public static ItemMyTasteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMyTasteBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_taste, root, attachToRoot, bindingComponent);
    }

    public static ItemMyTasteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyTasteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the row is returned unattached.
        return bind(inflater.inflate(R.layout.item_my_taste, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemMyTasteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyTasteBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root that lacks this layout's generated tag, including an untagged one, causes a
        // RuntimeException.
        if ("layout/item_my_taste_0".equals(view.getTag())) {
            return new ItemMyTasteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
