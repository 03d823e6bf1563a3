/*
 * Binds a url and a count to a RelativeLayout that holds an image view, a count label and a
 * play-video image. The play-video image is found by id but never updated here. setUrl and
 * setCount each set one bit in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under the lock and updates only the views whose inputs changed. The url is passed to
 * CommonUtil.loadImage, and the count is formatted into the label through the total_count string
 * resource. The label's visibility is never changed here, so it keeps whatever the layout gives
 * it.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.util.CommonUtil;

public class CommonItemImageview7Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // image_play_video carries no binding tag, so mapBindings places it at index 3 by id, and
        // its tag is left untouched below.
        sViewsWithIds.put(R.id.image_play_video, 3);
    }
    // views
    @NonNull
    public final ImageView imagePlayVideo;

    @NonNull
    public final ImageView imageView;

    /**
     * Root of the layout at index 0. It is private and only has its binding tag cleared.
     */
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    // variables
    private String mUrl;
    private int mCount;
    /**
     * Bits: 0x1 url, 0x2 count, 0x4 full refresh. The constructor's invalidateAll overwrites the
     * start value -1 with 0x4.
     */
    private long mDirtyFlags = -1;

    public CommonItemImageview7Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Four slots: root 0, image 1, label 2, and the id-found play image 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.imagePlayVideo = (ImageView) bindings[3];
        this.imageView = (ImageView) bindings[1];
        imageView.setTag(null);

        this.mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);

        this.tvCount = (TextView) bindings[2];
        tvCount.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, 0x6 and 0x5, so a full refresh updates the image and the text.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        switch(variableId) {
            case 54 :
                setUrl((String)value);
                return true;
            case 15 :
                // Unboxing means a null value for id 15 throws NullPointerException. Ids other
                // than 54 and 15 return false.
                setCount((Integer)value);
                return true;
        }
        return false;
    }

    public void setUrl(@Nullable String url) {
        this.mUrl = url;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public void setCount(int count) {
        this.mCount = count;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public int getCount() {
        return mCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor reserves zero observed slots and nothing is
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock keeps a setter that runs during
        // binding for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;
        java.lang.String tvCountAndroidStringTotalCount = null;
        int count = mCount;

        // 0x6 is count or full refresh. For example, setCount(4) formats total_count with 4, while
        // setUrl alone skips this step.
        if ((dirtyFlags & 0x6L) != 0) {



                // read tvCount.getResources().getString(R.string.total_count, count)
                tvCountAndroidStringTotalCount = tvCount.getResources().getString(R.string.total_count, count);
        }
        // 0x5 is url or full refresh, so a count change alone does not reload the image.
        if ((dirtyFlags & 0x5L) != 0) {

            CommonUtil.loadImage(this.imageView, url);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvCount, tvCountAndroidStringTotalCount);
        }
    }
    @NonNull
    public static CommonItemImageview7Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview7Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonItemImageview7Binding)android.databinding.DataBindingUtil.<CommonItemImageview7Binding>inflate(inflater, com.obsalia.activity.R.layout.common_item_imageview_7, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonItemImageview7Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview7Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_imageview_7, null, false), bindingComponent);
    }
    @NonNull
    public static CommonItemImageview7Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview7Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string is accepted. Any other tag, including
        // null, throws RuntimeException.
        if (!"layout/common_item_imageview_7_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemImageview7Binding(bindingComponent, view);
    }
}
