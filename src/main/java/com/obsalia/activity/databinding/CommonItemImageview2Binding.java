/*
 * Binds an Nmr_Adv object to a layout whose bound views are a FrameLayout root and an ImageView,
 * and passes the object's advTitle string with the image view to CommonUtil.loadImage. Setters and
 * change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the object's lock and pushes values to the view. The adv is
 * registered as observed slot 0, so change events from it come back through onFieldChange and mark
 * it dirty again. The static inflate and bind methods create instances, and bind rejects a view
 * whose tag does not name this layout.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsalia.entity.Nmr_Adv;
import com.obsalia.util.CommonUtil;

public class CommonItemImageview2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    private Nmr_Adv mAdv;
    /**
     * Bit 0x1 means adv changed and 0x2 means full refresh. The start value -1 sets every bit, but
     * the constructor's invalidateAll replaces it with 0x2 before any bind runs.
     */
    private long mDirtyFlags = -1;

    public CommonItemImageview2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 1 reserves one observed-field slot, which setAdv uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);

        // mapBindings collects the 2 tagged views into an array indexed by binding position. With
        // both static tables null, only tagged views are found.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the binding marker tag that mapBindings used to find this view.
        frameLayout.setTag(null);

        this.imageView = (ImageView) bindings[1];
        imageView.setTag(null);

        setRootTag(root);
        // Schedules the first bind with every input treated as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough because every mask in executeBindings includes it. Assigning
            // instead of OR-ing also drops the constructor's initial -1.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings resets the flags
            // to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Id 7 is the only variable this binding accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        switch(variableId) {
            case 7 :
                setAdv((Nmr_Adv)value);
                return true;
        }
        return false;
    }

    public void setAdv(@Nullable Nmr_Adv adv) {
        // Moves observer slot 0 from the previous adv to the new one, so later change events
        // arrive through onFieldChange. Passing null only removes the old registration.
        updateRegistration(0, adv);
        this.mAdv = adv;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public Nmr_Adv getAdv() {
        return mAdv;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the adv registered in setAdv. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAdv((Nmr_Adv) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdv(Nmr_Adv adv, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks adv dirty. Any other field id is ignored and returns false, so
            // no rebind follows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setter that runs during this pass leaves its
        // bit for the next pass, and the bit is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String advAdvTitle = null;
        Nmr_Adv adv = mAdv;

        // 0x3 covers adv changed or full refresh. A null adv leaves advAdvTitle null, and that
        // null is still passed to loadImage below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (adv != null) {
                    // read adv.advTitle
                    advAdvTitle = adv.getAdvTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CommonUtil.loadImage(this.imageView, advAdvTitle);
        }
    }
    @NonNull
    public static CommonItemImageview2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Inflates into root through DataBindingUtil with the default component. The view is
        // attached to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview2Binding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonItemImageview2Binding)android.databinding.DataBindingUtil.<CommonItemImageview2Binding>inflate(inflater, com.obsalia.activity.R.layout.common_item_imageview_2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommonItemImageview2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the layout tag check
        // still applies.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.common_item_imageview_2, null, false), bindingComponent);
    }
    @NonNull
    public static CommonItemImageview2Binding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommonItemImageview2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact layout string. Any other tag, including null,
        // throws RuntimeException.
        if (!"layout/common_item_imageview_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonItemImageview2Binding(bindingComponent, view);
    }
}
