/*
 * Binds the item_home_circle_image_4 layout, whose root LinearLayout holds a count label and
 * eleven other views found by id. Only tvCount is driven by data: setCount stores the value, sets
 * dirty bit 0x8 and requests a rebind, and executeBindings formats the value into the total_count
 * string. executeBindings reads no URL value, so the URL setters only hold their values, and the
 * image views are reached through the public view fields. The constructor's invalidateAll sets
 * 0x10, which the count mask 0x18 includes, so the label is written on the first pass.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;

public class ItemHomeCircleImage4Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven views in slots 2 to 12 are found by their ids. Slot 0 (the root) and slot 1
        // (tvCount) come from binding tags, and these are the only tags the constructor clears.
        sViewsWithIds.put(R.id.layout_images_1, 2);
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.image_play_video, 4);
        sViewsWithIds.put(R.id.layout_images_2, 5);
        sViewsWithIds.put(R.id.image_view1, 6);
        sViewsWithIds.put(R.id.image_view2, 7);
        sViewsWithIds.put(R.id.layout_images_3, 8);
        sViewsWithIds.put(R.id.linear_layout_images, 9);
        sViewsWithIds.put(R.id.image_view3, 10);
        sViewsWithIds.put(R.id.image_view4, 11);
        sViewsWithIds.put(R.id.image_view5, 12);
    }
    // views
    public final android.widget.ImageView imagePlayVideo;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView imageView1;
    public final android.widget.ImageView imageView2;
    public final android.widget.ImageView imageView3;
    public final android.widget.ImageView imageView4;
    public final android.widget.ImageView imageView5;
    public final android.widget.RelativeLayout layoutImages1;
    public final android.widget.LinearLayout layoutImages2;
    public final android.widget.RelativeLayout layoutImages3;
    public final android.widget.LinearLayout layoutImagesRoot;
    public final android.widget.LinearLayout linearLayoutImages;
    public final android.widget.TextView tvCount;
    // variables
    private int mCount;
    private String mUrl1;
    private String mUrl3;
    private String mUrl2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemHomeCircleImage4Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots, 0 to 12, cover the root, tvCount and the eleven views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.imagePlayVideo = (android.widget.ImageView) bindings[4];
        this.imageView = (android.widget.ImageView) bindings[3];
        this.imageView1 = (android.widget.ImageView) bindings[6];
        this.imageView2 = (android.widget.ImageView) bindings[7];
        this.imageView3 = (android.widget.ImageView) bindings[10];
        this.imageView4 = (android.widget.ImageView) bindings[11];
        this.imageView5 = (android.widget.ImageView) bindings[12];
        this.layoutImages1 = (android.widget.RelativeLayout) bindings[2];
        this.layoutImages2 = (android.widget.LinearLayout) bindings[5];
        this.layoutImages3 = (android.widget.RelativeLayout) bindings[8];
        this.layoutImagesRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutImagesRoot.setTag(null);
        this.linearLayoutImages = (android.widget.LinearLayout) bindings[9];
        this.tvCount = (android.widget.TextView) bindings[1];
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x10 alone is enough to trigger the count
                // branch because its mask 0x18 contains it.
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
        // Returns true for all four known ids and false for any other id. When the Integer for
        // case 15 is null, unboxing it throws NullPointerException.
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
    }
    public String getUrl1() {
        return mUrl1;
    }
    public void setUrl3(String Url3) {
        this.mUrl3 = Url3;
    }
    public String getUrl3() {
        return mUrl3;
    }
    public void setUrl2(String Url2) {
        this.mUrl2 = Url2;
    }
    public String getUrl2() {
        return mUrl2;
    }
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            // Count is the only variable here with a dirty bit; setting the bit before
            // requestRebind lets the scheduled pass see it.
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
            // Reading and clearing under the lock means a later setCount starts a new pass instead
            // of being overwritten by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringTotalCountCount = null;
        int count = mCount;

        // Example: with flags 0x8 or 0x10, the AND with 0x18 is nonzero, so total_count is
        // formatted with the current count, such as 3, and passed to setText below; with flags 0
        // both branches are skipped.
        if ((dirtyFlags & 0x18L) != 0) {

                androidStringTotalCountCount = tvCount.getResources().getString(R.string.total_count, count);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, androidStringTotalCountCount);
        }
    }
    public static ItemHomeCircleImage4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeCircleImage4Binding>inflate(inflater, com.obsalia.activity.R.layout.item_home_circle_image_4, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircleImage4Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage4Binding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then checks the root tag through
        // bind.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_home_circle_image_4, null, false), bindingComponent);
    }
    public static ItemHomeCircleImage4Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage4Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is the root tag of item_home_circle_image_4; any other
        // view, including one with no tag, raises a RuntimeException.
        if (!"layout/item_home_circle_image_4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircleImage4Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 3 (0x8L): count
        flag 4 (0x10L): null
    flag mapping end*/
}
