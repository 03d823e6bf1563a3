/*
 * Binds one store-goods list row to an Nmr_MyStoreGood. setGood stores the item and marks it
 * dirty, the data-binding base class schedules a rebind, and executeBindings copies the item's
 * price, name and image into the row's views. The dirty bits in mDirtyFlags are shared by the
 * setter, the change callbacks and executeBindings, and each of these methods reads or changes
 * them under the instance lock. Instances come from the static inflate and bind factories, which
 * check the root's tag before constructing.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_MyStoreGood;
import com.obsalia.util.CommonUtil;

public class ItemMyStoreListBinding extends ViewDataBinding {
    /**
     * Both are null: the row has no included layouts and no views found only by id, so all four
     * mapped views are located through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView itemGoodsName;
    private Nmr_MyStoreGood mGood;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    /**
     * Bit 0 (value 1) marks the good as changed and bit 1 (value 2) marks a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    public ItemMyStoreListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, slot 0, which setGood uses to register the good.
        super(bindingComponent, root, 1);
        // Collects the root's tagged views into an array of size 4: index 0 is the root, and
        // indices 1 to 3 are the image and the two texts cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemGoodsName = (TextView) bindings[3];
        // The tag was only needed to find the view, and clearing it leaves the view's tag free for
        // other use.
        this.itemGoodsName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first bind so the views are filled even before a good is set; with no good
        // they get null text and a null image.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1; executeBindings
            // treats both bits alike through its mask of 3.
            this.mDirtyFlags = 2;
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
     * Id 20 is the id that setGood reports to notifyPropertyChanged. Any other id returns false,
     * which tells the caller that the variable was not handled.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 20:
                setGood((Nmr_MyStoreGood) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setGood(Nmr_MyStoreGood Good) {
        // Moves the observation in slot 0 to the new good, so that later changes on it arrive in
        // onFieldChange. Passing null ends the observation.
        updateRegistration(0, Good);
        this.mGood = Good;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public Nmr_MyStoreGood getGood() {
        return this.mGood;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGood((Nmr_MyStoreGood) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGood(Nmr_MyStoreGood Good, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the good bit and returns true, which lets the base class
            // request a rebind. Any other field id returns false and leaves the flags unchanged.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        String goodsPrice;
        String goodsName;
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String goodImage = null;
        Nmr_MyStoreGood Good = this.mGood;
        // Example: after setGood the flags are 1, and 1 & 3 = 1, so the good's values are read.
        // With a null good, every value stays null, which clears both texts and passes null to the
        // image loader.
        if ((dirtyFlags & 3) != 0 && Good != null) {
            String goodsPrice2 = Good.getGoodsPrice();
            goodsPrice = goodsPrice2;
            goodsName = Good.getGoodsName();
            goodImage = Good.getGoodsImage();
        } else if ((dirtyFlags & 3) != 0) {
            goodsPrice = null;
            goodsName = null;
        } else {
            goodsPrice = null;
            goodsName = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.itemGoodsName, goodsPrice);
            CommonUtil.loadImage(this.mboundView1, goodImage);
            TextViewBindingAdapter.setText(this.mboundView2, goodsName);
        }
    }

    public static ItemMyStoreListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyStoreListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMyStoreListBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_store_list, root, attachToRoot, bindingComponent);
    }

    public static ItemMyStoreListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then binds, so the returned row is not attached to any
     * ViewGroup.
     */
    public static ItemMyStoreListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_my_store_list, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemMyStoreListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyStoreListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's generated tag is accepted. Any other view, including
        // one with no tag, causes a RuntimeException.
        if ("layout/item_my_store_list_0".equals(view.getTag())) {
            return new ItemMyStoreListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
