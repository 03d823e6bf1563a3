/*
 * Holds references to the views of the item_taste_report_image layout, which has no variables and
 * no binding expressions. The root is mapped from its tag and the eleven other views by id, so
 * callers fill the images and the count text themselves through the public fields. The dirty-flag
 * cycle still runs, but executeBindings only clears the flag.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

public class ItemTasteReportImageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to its slot in the array returned by mapBindings, slots 1 to 11; slot 0 is
        // the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_images_1, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.layout_images_2, 3);
        sViewsWithIds.put(R.id.image_view1, 4);
        sViewsWithIds.put(R.id.image_view2, 5);
        sViewsWithIds.put(R.id.layout_images_3, 6);
        sViewsWithIds.put(R.id.linear_layout_images, 7);
        sViewsWithIds.put(R.id.image_view3, 8);
        sViewsWithIds.put(R.id.image_view4, 9);
        sViewsWithIds.put(R.id.image_view5, 10);
        sViewsWithIds.put(R.id.tv_count, 11);
    }
    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final RelativeLayout layoutImages1;
    @NonNull
    public final LinearLayout layoutImages2;
    @NonNull
    public final RelativeLayout layoutImages3;
    @NonNull
    public final LinearLayout layoutImagesRoot;
    @NonNull
    public final LinearLayout linearLayoutImages;
    @NonNull
    public final TextView tvCount;

    // General Methods
    @Override
    protected void executeBindings() {
        // With no expressions, a pass only takes and clears the flags, which lets
        // hasPendingBindings become false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTasteReportImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since nothing is observed. The 12 slots are the root plus the
        // eleven views mapped by id.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.imageView1 = (ImageView) bindings[4];
        this.imageView2 = (ImageView) bindings[5];
        this.imageView3 = (ImageView) bindings[8];
        this.imageView4 = (ImageView) bindings[9];
        this.imageView5 = (ImageView) bindings[10];
        this.layoutImages1 = (RelativeLayout) bindings[1];
        this.layoutImages2 = (LinearLayout) bindings[3];
        this.layoutImages3 = (RelativeLayout) bindings[6];
        this.layoutImagesRoot = (LinearLayout) bindings[0];
        // Only the root has its tag cleared; the views found by id keep their tags.
        this.layoutImagesRoot.setTag(null);
        this.linearLayoutImages = (LinearLayout) bindings[7];
        this.tvCount = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit ever used. It stays set, and hasPendingBindings stays true,
                // until the next executeBindings.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is refused with false and the value is ignored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no change notification is ever handled.
        return false;
    }

    @NonNull
    public static ItemTasteReportImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTasteReportImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ItemTasteReportImageBinding)DataBindingUtil.<ItemTasteReportImageBinding>inflate(inflater, com.obsalia.activity.R.layout.item_taste_report_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTasteReportImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTasteReportImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_taste_report_image, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTasteReportImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTasteReportImageBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker string is rejected with a RuntimeException
        // that names the tag found.
        if (!"layout/item_taste_report_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTasteReportImageBinding(bindingComponent, view);
    }
}
