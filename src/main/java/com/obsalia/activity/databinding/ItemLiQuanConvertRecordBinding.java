/*
 * Turns an inflated item_li_quan_convert_record row into an object whose public fields hold its
 * two ImageViews and ten TextViews. The static inflate or bind methods first check the root's
 * layout tag. The constructor then has mapBindings fill a 13-slot array, using the id-to-slot
 * table from the static block, and casts each slot into its field. The layout binds no variables,
 * so mDirtyFlags only records that a rebind is pending, and executeBindings clears it without
 * writing to any view.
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
 * Holds the views of one gift coupon exchange record. The layout has no bound variables.
 */
public class ItemLiQuanConvertRecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, so the twelve ids take slots 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgComplete;
    public final ImageView imgItemGoods;
    private final LinearLayout mboundView0;
    public final TextView tvConfirmReceive;
    public final TextView tvItemCardNum;
    public final TextView tvItemExchangeTime;
    public final TextView tvItemGoodsName;
    public final TextView tvItemGoodsPrice;
    public final TextView tvItemOrderNum;
    public final TextView tvItemReceiverState;
    public final TextView tvItemStoreState;
    public final TextView tvItemTotalNum;
    public final TextView tvQueryLogistics;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 1, which still
     * counts as pending until executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_item_order_num, 1);
        sViewsWithIds.put(R.id.tv_item_receiver_state, 2);
        sViewsWithIds.put(R.id.tv_item_store_state, 3);
        sViewsWithIds.put(R.id.img_complete, 4);
        sViewsWithIds.put(R.id.img_item_goods, 5);
        sViewsWithIds.put(R.id.tv_item_goods_name, 6);
        sViewsWithIds.put(R.id.tv_item_goods_price, 7);
        sViewsWithIds.put(R.id.tv_item_total_num, 8);
        sViewsWithIds.put(R.id.tv_item_card_num, 9);
        sViewsWithIds.put(R.id.tv_item_exchange_time, 10);
        sViewsWithIds.put(R.id.tv_query_Logistics, 11);
        sViewsWithIds.put(R.id.tv_confirm_receive, 12);
    }

    public ItemLiQuanConvertRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 13 is the highest slot in sViewsWithIds (12) plus one for the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imgComplete = (ImageView) bindings[4];
        this.imgItemGoods = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that let mapBindings place the root in slot 0. After this, a
        // second direct call to the static bind on the same view sees a null tag and throws.
        this.mboundView0.setTag(null);
        this.tvConfirmReceive = (TextView) bindings[12];
        this.tvItemCardNum = (TextView) bindings[9];
        this.tvItemExchangeTime = (TextView) bindings[10];
        this.tvItemGoodsName = (TextView) bindings[6];
        this.tvItemGoodsPrice = (TextView) bindings[7];
        this.tvItemOrderNum = (TextView) bindings[1];
        this.tvItemReceiverState = (TextView) bindings[2];
        this.tvItemStoreState = (TextView) bindings[3];
        this.tvItemTotalNum = (TextView) bindings[8];
        this.tvQueryLogistics = (TextView) bindings[11];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Reading and clearing under the same lock as invalidateAll means a concurrent
        // invalidation either lands before the clear or leaves 1 pending after it.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemLiQuanConvertRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiQuanConvertRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLiQuanConvertRecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_li_quan_convert_record, root, attachToRoot, bindingComponent);
    }

    public static ItemLiQuanConvertRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLiQuanConvertRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent gives the root no LayoutParams from its layout_ attributes.
        // The new view then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_li_quan_convert_record, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemLiQuanConvertRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_li_quan_convert_record.
     */
    public static ItemLiQuanConvertRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a view with no tag gives false and reaches the exception
        // rather than a NullPointerException.
        if ("layout/item_li_quan_convert_record_0".equals(view.getTag())) {
            return new ItemLiQuanConvertRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
