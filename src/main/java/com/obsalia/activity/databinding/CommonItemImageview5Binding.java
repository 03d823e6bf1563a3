/*
 * Binds a url, a position and a count to a RelativeLayout that holds an image view, a count label
 * and a play-video image. The play-video image is looked up by id but never updated here. Each
 * setter sets its own bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits under the lock, then recomputes only the values whose inputs changed. The url goes to
 * CommonUtil.loadImage, the count is formatted into the label text, and the label is shown only
 * when position is 2 and count is above 3.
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

public class CommonItemImageview5Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // image_play_video has no binding tag, so this id table is how mapBindings puts it at
        // index 3.
        sViewsWithIds.put(R.id.image_play_video, 3);
    }
    // views
    @NonNull
    public final ImageView imagePlayVideo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView tvCount;

    private String mUrl;
    private int mPosition;
    private int mCount;
    /**
     * Bits: 0x1 url, 0x2 position, 0x4 count, 0x8 full refresh. Bits 0x10 to 0x80 are set only on
     * the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public CommonItemImageview5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Four slots: the root at 0, image at 1, label at 2, and the id-found play image at 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        // This view was found by id, not by a binding tag, so unlike the others its tag is not
        // cleared.
        this.imagePlayVideo = (ImageView) bindings[3];
        this.imageView = (ImageView) bindings[1];
        imageView.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        this.tvCount = (TextView) bindings[2];
        tvCount.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask (0xe, 0xc, 0x9), so a full refresh recomputes the image, the
            // text and the visibility.
            mDirtyFlags = 0x8;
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
            case 42 :
                // Unboxing means a null value for id 42 here, or for id 15 below, throws
                // NullPointerException.
                setPosition((Integer)value);
                return true;
            case 15 :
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

    public void setPosition(int position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setCount(int count) {
        this.mCount = count;
        synchronized (this) {
            mDirtyFlags |= 0x4;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;
        int position = mPosition;
        java.lang.String tvCountAndroidStringTotalCount = null;
        boolean positionInt2 = false;
        int countInt3Visibility = 0;
        int count = mCount;
        int tvCountVisibility = 0;

        // 0xe covers position, count or full refresh, which are all the inputs to the label's
        // visibility.
        if ((dirtyFlags & 0xeL) != 0) {
                positionInt2 = (position) == (2);
            if ((dirtyFlags & 0xeL) != 0) {
                if (positionInt2) {
                        // 0x80 records the position == 2 branch, so the count > 3 check below runs
                        // only then. 0x40 marks the other branch and is not read again.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // The text depends only on count. For example, count 5 formats the total_count resource
        // with 5, and a position change alone skips this step.
        if ((dirtyFlags & 0xcL) != 0) {



                // read tvCount.getResources().getString(R.string.total_count, count)
                tvCountAndroidStringTotalCount = tvCount.getResources().getString(R.string.total_count, count);
        }
        // When position is not 2, this block is skipped and countInt3Visibility keeps 0. That
        // value goes unused, because the next block picks 8.
        if ((dirtyFlags & 0x80L) != 0) {



                // read count > 3
                boolean countInt3 = (count) > (3);
            if ((dirtyFlags & 0x80L) != 0) {
                if (countInt3) {
                        // 0x20 and 0x10 record the count branch only on the local copy and are not
                        // read afterwards.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read count > 3 ? 0 : 8
                countInt3Visibility = ((countInt3) ? (0) : (8));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // read position == 2 ? (count > 3 ? 0 : 8) : 8
                tvCountVisibility = ((positionInt2) ? (countInt3Visibility) : (8));
        }
        // 0x9 is url or full refresh, so a position or count change does not reload the image.
        if ((dirtyFlags & 0x9L) != 0) {

            CommonUtil.loadImage(this.imageView, url);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.tvCount, tvCountAndroidStringTotalCount);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.tvCount.setVisibility(tvCountVisibility);
        }
    }
    @NonNull
    public static CommonItemImageview5Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview5Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root through DataBindingUtil. The view is attached only when attachToRoot
        // is true.
        return (CommonItemImageview5Binding)android.databinding.DataBindingUtil.<CommonItemImageview5Binding>inflate(inflater, com.obsalia.activity.R.layout.common_item_imageview_5, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonItemImageview5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview5Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_imageview_5, null, false), bindingComponent);
    }
    @NonNull
    public static CommonItemImageview5Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview5Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string is accepted. Anything else, including
        // null, throws RuntimeException.
        if (!"layout/common_item_imageview_5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemImageview5Binding(bindingComponent, view);
    }
}
