/*
 * Binds one Nmr_Whole_Sale_item entry to a list row layout: an image, the name, the place, a
 * volume line and a minimum-order line. inflate or bind create the binding after checking the root
 * tag. The constructor maps eight views and marks them all dirty. setItem, or setVariable with id
 * 28, stores the entry, registers it for change reports and requests a rebind. executeBindings
 * then takes and clears the dirty bits and, when bit 0x1 or 0x2 is set, reads every getter and
 * writes all bound views together.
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
import com.obsalia.entity.Nmr_Whole_Sale_item;

public class BigPurchaserProductListListviewItem2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvCurrencySymbol and tvProductPrice are found by id alone, in slots 6 and 7. executeBindings
     * never writes them, so their text comes from the layout or from the code holding this
     * binding.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_currency_symbol, 6);
        sViewsWithIds.put(R.id.tv_product_price, 7);
    }
    // views
    public final android.widget.ImageView imageProductIcon;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvCurrencySymbol;
    public final android.widget.TextView tvMinimumAmount;
    public final android.widget.TextView tvProductAddress;
    public final android.widget.TextView tvProductName;
    public final android.widget.TextView tvProductPrice;
    public final android.widget.TextView tvSaleAmount;
    // variables
    private Nmr_Whole_Sale_item mItem;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than OR-ing, which drops a pending 0x1 harmlessly, since both
                // bits pass the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the all-ones start value, mean a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 28, the id setItem notifies with, is accepted; other ids return false. A value of
     * another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 28 :
                    setItem((Nmr_Whole_Sale_item) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public BigPurchaserProductListListviewItem2Binding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, is reserved for the entry registered by setItem.
        super(bindingComponent, root, 1);
        // Tagged bound views take slots 0 to 5 and id-only views slots 6 and 7, eight in total.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageProductIcon = (android.widget.ImageView) bindings[1];
        // Tags are cleared only on the views executeBindings writes.
        this.imageProductIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCurrencySymbol = (android.widget.TextView) bindings[6];
        this.tvMinimumAmount = (android.widget.TextView) bindings[5];
        this.tvMinimumAmount.setTag(null);
        this.tvProductAddress = (android.widget.TextView) bindings[3];
        this.tvProductAddress.setTag(null);
        this.tvProductName = (android.widget.TextView) bindings[2];
        this.tvProductName.setTag(null);
        this.tvProductPrice = (android.widget.TextView) bindings[7];
        this.tvSaleAmount = (android.widget.TextView) bindings[4];
        this.tvSaleAmount.setTag(null);
        setRootTag(root);
        // Ensures the first pass fills all views even without setItem.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Nmr_Whole_Sale_item) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty; reports for any other field id return false and
     * trigger nothing.
     */
    private boolean onChangeItem(Nmr_Whole_Sale_item Item, int fieldId) {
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

    public void setItem(Nmr_Whole_Sale_item Item) {
        // Registering in slot 0 before storing the entry routes its later change reports through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear id 28 now, but the views change only in the rebind requested next.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public Nmr_Whole_Sale_item getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so a setItem during this pass sets a new bit and
            // is handled in a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemVolume = null;
        java.lang.String itemWholesaleNumber = null;
        java.lang.String itemGoodsPlace = null;
        java.lang.String itemGoodsUnit = null;
        java.lang.String tvSaleAmountAndroidStringPurchaserVolumeItemVolume = null;
        java.lang.String itemGoodsImage = null;
        java.lang.String itemGoodsName = null;
        java.lang.String tvMinimumAmountAndroidStringWholesaleSmallItemWholesaleNumberItemGoodsUnit = null;
        // A single read keeps the pass consistent if setItem swaps the entry concurrently.
        Nmr_Whole_Sale_item item = mItem;

        // Example: setItem leaves 0x1 and invalidateAll leaves 0x2. Both give a nonzero result
        // against 0x3, so all six getters are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every string null, and the views below are set from those
                // nulls.
                if (item != null) {
                    // read item.volume
                    itemVolume = item.getVolume();
                    // read item.wholesaleNumber
                    itemWholesaleNumber = item.getWholesaleNumber();
                    // read item.goodsPlace
                    itemGoodsPlace = item.getGoodsPlace();
                    // read item.goodsUnit
                    itemGoodsUnit = item.getGoodsUnit();
                    // read item.goodsImage
                    itemGoodsImage = item.getGoodsImage();
                    // read item.goodsName
                    itemGoodsName = item.getGoodsName();
                }


                // read @string/purchaser_volume with item.volume
                tvSaleAmountAndroidStringPurchaserVolumeItemVolume = tvSaleAmount.getResources().getString(R.string.purchaser_volume, itemVolume);
                // read @string/wholesale_small with item.wholesaleNumber and item.goodsUnit
                tvMinimumAmountAndroidStringWholesaleSmallItemWholesaleNumberItemGoodsUnit = tvMinimumAmount.getResources().getString(R.string.wholesale_small, itemWholesaleNumber, itemGoodsUnit);
        }
        // Both format strings are resolved even when item is null. wholesale_small receives
        // wholesaleNumber first and goodsUnit second, so the resource's argument order must match.
        // The mask repeats the one above, so views are written only after their values were read.
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives goodsImage, or null when there is no item.
            com.obsalia.util.CommonUtil.loadImage(this.imageProductIcon, itemGoodsImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinimumAmount, tvMinimumAmountAndroidStringWholesaleSmallItemWholesaleNumberItemGoodsUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductAddress, itemGoodsPlace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, itemGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaleAmount, tvSaleAmountAndroidStringPurchaserVolumeItemVolume);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    public static BigPurchaserProductListListviewItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BigPurchaserProductListListviewItem2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BigPurchaserProductListListviewItem2Binding)DataBindingUtil.inflate(inflater, com.obsalia.activity.R.layout.big_purchaser_product_list_listview_item_2, root, attachToRoot, bindingComponent);
    }
    public static BigPurchaserProductListListviewItem2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BigPurchaserProductListListviewItem2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the tag check applies here too.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.big_purchaser_product_list_listview_item_2, null, false), bindingComponent);
    }
    public static BigPurchaserProductListListviewItem2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BigPurchaserProductListListviewItem2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, is rejected with a RuntimeException that quotes the
        // tag found.
        if (!"layout/big_purchaser_product_list_listview_item_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BigPurchaserProductListListviewItem2Binding(bindingComponent, view);
    }
}
