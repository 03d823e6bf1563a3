/*
 * Binds a three-image list item with a count label for the item_home_circle_image_3 layout. Four
 * setters store url1, url2, url3 and count, and each sets its own dirty bit and requests a rebind.
 * executeBindings then loads each dirty URL into its image view with CommonUtil.loadImage and
 * formats the count into the total_count string for tvCount. The constructor calls invalidateAll,
 * which sets bit 0x10, and every mask in executeBindings includes that bit, so the first pass
 * fills all four views. The static inflate and bind overloads create instances from a layout or
 * from an already inflated view.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;

public class ItemHomeCircleImage3Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the inner LinearLayout is found by id, in slot 5; the views in slots 0 to 4 are
        // located by binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.linear_layout_images, 5);
    }
    // views
    public final android.widget.ImageView imageView1;
    public final android.widget.ImageView imageView2;
    public final android.widget.ImageView imageView3;
    public final android.widget.RelativeLayout layoutImages3;
    public final android.widget.LinearLayout linearLayoutImages;
    public final android.widget.TextView tvCount;
    // variables
    private int mCount;
    private String mUrl1;
    private String mUrl3;
    private String mUrl2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemHomeCircleImage3Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six is the number of slots, 0 to 5, in the bindings array mapped from the view tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView1 = (android.widget.ImageView) bindings[1];
        this.imageView1.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[2];
        this.imageView2.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[3];
        this.imageView3.setTag(null);
        this.layoutImages3 = (android.widget.RelativeLayout) bindings[0];
        this.layoutImages3.setTag(null);
        this.linearLayoutImages = (android.widget.LinearLayout) bindings[5];
        this.tvCount = (android.widget.TextView) bindings[4];
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit and replaces any pending per-variable bits, since
                // 0x10 already selects every branch of executeBindings.
                mDirtyFlags = 0x10L;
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
        // Returns false for any id other than the four handled here; case 15 unboxes its Integer,
        // so a null value for count throws NullPointerException.
        switch (variableId) {
            case 55 :
                setUrl1((String) variable);
                break;
            case 15 :
                setCount((Integer) variable);
                break;
            case 57 :
                setUrl3((String) variable);
                break;
            case 56 :
                setUrl2((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUrl1(String Url1) {
        this.mUrl1 = Url1;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public String getUrl1() {
        return mUrl1;
    }
    public void setUrl3(String Url3) {
        this.mUrl3 = Url3;
        synchronized(this) {
            // url3 takes bit 0x2 and url2 bit 0x4, which matches the masks 0x12 and 0x14 that
            // guard imageView3 and imageView2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public String getUrl3() {
        return mUrl3;
    }
    public void setUrl2(String Url2) {
        this.mUrl2 = Url2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public String getUrl2() {
        return mUrl2;
    }
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public int getCount() {
        return mCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url1 = mUrl1;
        java.lang.String url3 = mUrl3;
        java.lang.String androidStringTotalCountCount = null;
        java.lang.String url2 = mUrl2;
        int count = mCount;

        // The string is built only when count or the full-rebind bit is dirty. Otherwise it stays
        // null and the matching setText below is skipped too, so tvCount keeps its old text.
        if ((dirtyFlags & 0x18L) != 0) {

                // Example: setCount(7) sets bit 0x8, so 0x8 & 0x18 is nonzero and total_count is
                // formatted with 7 as its argument.
                androidStringTotalCountCount = tvCount.getResources().getString(R.string.total_count, count);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.obsalia.util.CommonUtil.loadImage(this.imageView1, url1);
        }
        // Each image has its own mask, so setUrl2 alone (flags 0x4) reloads only imageView2,
        // because 0x4 & 0x11 and 0x4 & 0x12 are both zero.
        if ((dirtyFlags & 0x14L) != 0) {

            com.obsalia.util.CommonUtil.loadImage(this.imageView2, url2);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            com.obsalia.util.CommonUtil.loadImage(this.imageView3, url3);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, androidStringTotalCountCount);
        }
    }
    public static ItemHomeCircleImage3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeCircleImage3Binding>inflate(inflater, com.obsalia.activity.R.layout.item_home_circle_image_3, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircleImage3Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage3Binding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_home_circle_image_3, null, false), bindingComponent);
    }
    public static ItemHomeCircleImage3Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage3Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the root tag of
        // item_home_circle_image_3, so a view from another layout is never bound.
        if (!"layout/item_home_circle_image_3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircleImage3Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): url1
        flag 1 (0x2L): url3
        flag 2 (0x4L): url2
        flag 3 (0x8L): count
    flag mapping end*/
}
