/*
 * Binds one Nmr_HomeTopic to a home-list item in which only the round head image is filled from
 * data. setMTopic or setVariable installs the topic, registers it for change callbacks, sets bit
 * 0x1 and requests a rebind. A whole-object change notification does the same through
 * onFieldChange. executeBindings takes and clears the bits and, if any bit is set, passes
 * member_face to CommonUtil.loadImage for imageHeadView. The other public view fields are only
 * looked up, for callers to use.
 */
package com.obsalia.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ItemHomeCircle2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array. These views are found by id, which is why
     * the constructor does not clear their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 2);
        sViewsWithIds.put(R.id.tv_circle_name, 3);
        sViewsWithIds.put(R.id.tv_circle_content, 4);
        sViewsWithIds.put(R.id.image_view, 5);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView imageHeadView;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout layoutTop;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvCircleContent;
    public final android.widget.TextView tvCircleName;
    // variables
    private com.obsalia.entity.Nmr_HomeTopic mMTopic;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1L;

    public ItemHomeCircle2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The array has six slots: 0 is the root, 1 is the head image found by tag, and 2 to 5 are
        // the id-located views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageHeadView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.imageHeadView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[5];
        this.layoutTop = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCircleContent = (android.widget.TextView) bindings[4];
        this.tvCircleName = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Replaces the all-set starting value of the flags with the invalidate bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. Together with 0x1 it makes up mask 0x3,
                // which executeBindings tests.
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
            // Variable id 34 is the only one accepted. Other ids return false and leave the state
            // untouched.
            case 34 :
                setMTopic((com.obsalia.entity.Nmr_HomeTopic) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMTopic(com.obsalia.entity.Nmr_HomeTopic MTopic) {
        // Observes the new topic at local field id 0 and replaces any earlier registration, so its
        // change callbacks reach onFieldChange.
        updateRegistration(0, MTopic);
        this.mMTopic = MTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that property 34 changed before the rebind is
        // requested.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public com.obsalia.entity.Nmr_HomeTopic getMTopic() {
        return mMTopic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMTopic((com.obsalia.entity.Nmr_HomeTopic) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMTopic(com.obsalia.entity.Nmr_HomeTopic MTopic, int fieldId) {
        switch (fieldId) {
            // Only the whole-object notification, field id 0, triggers a rebind. A change to a
            // single property of the topic returns false and leaves the image as it is.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a change during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mTopicMemberFace = null;
        com.obsalia.entity.Nmr_HomeTopic mTopic = mMTopic;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null topic leaves mTopicMemberFace null, and that null is still passed to
                // loadImage.
                if (mTopic != null) {
                    // read mTopic.member_face
                    mTopicMemberFace = mTopic.getMember_face();
                }
        }
        // Any pending bit reloads the image, because 0x1 and 0x2 are the only bits this class sets
        // after the first pass.
        if ((dirtyFlags & 0x3L) != 0) {

            com.obsalia.util.CommonUtil.loadImage(this.imageHeadView, mTopicMemberFace);
        }
    }

    public static ItemHomeCircle2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircle2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeCircle2Binding>inflate(inflater, R.layout.item_home_circle_2, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircle2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircle2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation goes through bind, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_home_circle_2, null, false), bindingComponent);
    }
    public static ItemHomeCircle2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircle2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root tag does not name item_home_circle_2, for
        // example when a view from another layout is passed.
        if (!"layout/item_home_circle_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircle2Binding(bindingComponent, view);
    }
}
