/*
 * Binds a single-image list item. It holds the views of the item_home_circle_image_1 layout and
 * loads an image URL into its image view through CommonUtil.loadImage. Setting the URL through
 * setUrl or setVariable records a dirty bit and asks for a rebind. executeBindings later reads and
 * clears the bits under the object lock and applies the change. The static inflate and bind
 * methods all end in the constructor, which marks everything dirty so the first binding pass loads
 * the image even when no URL has been set.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;

public class ItemHomeCircleImage1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the play-video icon is found by its view id, in slot 2; slots 0 and 1 are the root
        // and the image view, found by their binding tags.
        sViewsWithIds.put(R.id.image_play_video, 2);
    }
    // views
    public final android.widget.ImageView imagePlayVideo;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout layoutImages1;
    // variables
    private String mUrl;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemHomeCircleImage1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imagePlayVideo = (android.widget.ImageView) bindings[2];
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.layoutImages1 = (android.widget.RelativeLayout) bindings[0];
        this.layoutImages1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any pending url bit is folded into the
                // full-rebind bit, which the mask 0x3 in executeBindings still covers.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 54 :
                setUrl((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUrl(String Url) {
        this.mUrl = Url;
        synchronized(this) {
            // The url is marked dirty before the rebind is requested, so the scheduled
            // executeBindings sees the bit; notifyPropertyChanged uses the same id 54 that
            // setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    public String getUrl() {
        return mUrl;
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
            // Because the flags are cleared under the lock, a setter running after this point sets
            // a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;
        // Example: after setUrl alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the image is
        // reloaded; on the first pass 0x2 matches as well.
        if ((dirtyFlags & 0x3L) != 0) {

            com.obsalia.util.CommonUtil.loadImage(this.imageView, url);
        }
    }
    public static ItemHomeCircleImage1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeCircleImage1Binding>inflate(inflater, com.obsalia.activity.R.layout.item_home_circle_image_1, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircleImage1Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage1Binding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.obsalia.activity.R.layout.item_home_circle_image_1, null, false), bindingComponent);
    }
    public static ItemHomeCircleImage1Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleImage1Binding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from item_home_circle_image_1, whose root carries this tag,
        // with a RuntimeException naming the tag it found.
        if (!"layout/item_home_circle_image_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircleImage1Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): url
        flag 1 (0x2L): null
    flag mapping end*/
}
