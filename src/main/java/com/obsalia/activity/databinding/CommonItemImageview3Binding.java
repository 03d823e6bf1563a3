/*
 * Binds a single url string to a layout whose only bound view is an ImageView, and passes the
 * string to CommonUtil.loadImage. setUrl stores the value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and makes the call. Nothing is
 * observed, so a new bind comes only from setUrl, setVariable or invalidateAll. The static inflate
 * and bind methods create instances, and bind rejects a view whose tag does not name this layout.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsalia.util.CommonUtil;

public class CommonItemImageview3Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView imageView;

    private String mUrl;
    /**
     * Bit 0x1 means url changed and 0x2 means full refresh. The constructor's invalidateAll
     * overwrites the start value -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public CommonItemImageview3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, because the only variable is a plain String with nothing to
        // listen to.
        super(bindingComponent, root, 0);

        // One tagged view is expected, the ImageView at index 0, which is also the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.imageView = (ImageView) bindings[0];
        imageView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 is enough because the only mask in executeBindings, 0x3, includes it.
            mDirtyFlags = 0x2;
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
        // Id 54 is the only accepted variable. A value that is not a String throws
        // ClassCastException, and null is stored as is.
        switch(variableId) {
            case 54 :
                setUrl((String)value);
                return true;
        }
        return false;
    }

    public void setUrl(@Nullable String url) {
        // No updateRegistration here, so later changes inside the string's source never reach this
        // binding. Only another setUrl call does.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no slot was ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags together under the lock keeps a setUrl that runs during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String url = mUrl;
        // Runs on url change or full refresh. A null url is passed on unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            CommonUtil.loadImage(this.imageView, url);
        }
    }
    @NonNull
    public static CommonItemImageview3Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview3Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonItemImageview3Binding)android.databinding.DataBindingUtil.<CommonItemImageview3Binding>inflate(inflater, com.obsalia.activity.R.layout.common_item_imageview_3, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonItemImageview3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_imageview_3, null, false), bindingComponent);
    }
    @NonNull
    public static CommonItemImageview3Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tag other than this exact string, or a null tag, throws RuntimeException.
        if (!"layout/common_item_imageview_3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemImageview3Binding(bindingComponent, view);
    }
}
