/*
 * Binds a layout of three image views and a count label to four values: three image URLs and an
 * integer count. Each setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bit, or the invalidate-all bit, is set. Images load through CommonUtil.loadImage,
 * and the label shows a formatted count string that is visible only when the count exceeds three.
 * Instances come from the static inflate and bind factories, which check the root view tag before
 * construction.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.util.CommonUtil;

public class HomeCircleItemImageview3Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.RelativeLayout rootLayout;

    private final android.widget.ImageView imageView1;

    private final android.widget.ImageView imageView2;

    private final android.widget.ImageView imageView3;

    private final android.widget.TextView textTotalCount;

    // variables
    private String mUrl;

    private String mUrl2;

    private String mUrl3;

    private int mCount;

    /**
     * Pending-change bits: 0x1 url3, 0x2 url, 0x4 url2, 0x8 count, 0x10 everything. The field
     * starts with all bits set until the constructor's invalidateAll narrows it to 0x10; it is
     * read and written only inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public HomeCircleItemImageview3Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the five views in index order 0 to 4, so the casts below rely on the layout
        // keeping that order and those view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView1 = (android.widget.ImageView) bindings[1];
        this.imageView1.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[2];
        this.imageView2.setTag(null);
        this.imageView3 = (android.widget.ImageView) bindings[3];
        this.imageView3.setTag(null);
        this.textTotalCount = (android.widget.TextView) bindings[4];
        this.textTotalCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits, because 0x10 alone is matched by every mask in
            // executeBindings (0x18, 0x12, 0x14, 0x11).
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (57 == variableId) {
            setUrl3((String) variable);
        }
        else if (54 == variableId) {
            setUrl((String) variable);
        }
        else if (56 == variableId) {
            setUrl2((String) variable);
        }
        else if (15 == variableId) {
            setCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl3(String Url3) {
        this.mUrl3 = Url3;
        // Only the bit update needs the lock: executeBindings clears bits under the same monitor,
        // so a bit set here is either consumed by a running pass or left for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public String getUrl3() {
        return mUrl3;
    }
    public void setUrl(String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public String getUrl() {
        return mUrl;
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
        // Returns false for every callback, since none of the four variables is observed and super
        // was given 0 as the observed-field count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the pending bits in one locked step, so a setter called while views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url3 = null;
        java.lang.String url = null;
        java.lang.String url2 = null;
        boolean viewCountisOver3 = false;
        android.content.res.Resources textTotalCountGetResourcesResources = null;
        java.lang.String textTotalCountGetResourcesStringINT0 = null;
        int count = 0;
        int textTotalCountAndroidVisibility = 0;

        url3 = mUrl3;
        url = mUrl;
        url2 = mUrl2;
        count = mCount;

        // 0x18 means count changed or everything was invalidated. Example: count 5 gives 5 > 3, so
        // the label gets getString(total_count, 5) and VISIBLE; count 3 gives GONE, though the
        // formatted text is still set on the hidden label.
        if ((dirtyFlags & 0x18L) != 0) {

                // read (count > 3)
                viewCountisOver3 = (count) > (3);
                // read textTotalCount.getResources().getString(R.string.total_count, count)
                textTotalCountGetResourcesResources = textTotalCount.getResources();
                textTotalCountGetResourcesStringINT0 = textTotalCountGetResourcesResources.getString(R.string.total_count, count);
            if((dirtyFlags & 0x18L) != 0) {
                if(viewCountisOver3) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read (count > 3) ? View.VISIBLE : View.GONE
                textTotalCountAndroidVisibility = ((viewCountisOver3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each image is reloaded only when its own URL bit or 0x10 is present: url is bit 0x2,
        // url2 is 0x4 and url3 is 0x1, so changing one URL leaves the other two images untouched.
        if ((dirtyFlags & 0x12L) != 0) {
            CommonUtil.loadImage(this.imageView1, url);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            CommonUtil.loadImage(this.imageView2, url2);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            CommonUtil.loadImage(this.imageView3, url3);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTotalCount, textTotalCountGetResourcesStringINT0);
            this.textTotalCount.setVisibility(textTotalCountAndroidVisibility);
        }
    }
    /**
     * With attachToRoot false, the parent supplies layout parameters but the inflated view is not
     * added to it.
     */
    public static HomeCircleItemImageview3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeCircleItemImageview3Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeCircleItemImageview3Binding>inflate(inflater, R.layout.home_circle_item_imageview_3, root, attachToRoot, bindingComponent);
    }
    public static HomeCircleItemImageview3Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and goes through bind, so the tag check there still applies.
     */
    public static HomeCircleItemImageview3Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_circle_item_imageview_3, null, false), bindingComponent);
    }
    public static HomeCircleItemImageview3Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not this layout's root tag, so a binding is never built over a
     * different layout; a view with no tag also fails, since equals on null returns false.
     */
    public static HomeCircleItemImageview3Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/home_circle_item_imageview_3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeCircleItemImageview3Binding(bindingComponent, view);
    }
}
