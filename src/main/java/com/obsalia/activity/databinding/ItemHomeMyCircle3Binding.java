/*
 * Binds one Nmr_HomeTopic to a list-item layout. The layout shows member_face as an image,
 * hcmm_nickname, the creation time, three counts, hct_content and hct_position, and embeds a
 * nested binding for an included image layout. Calling setMTopic, or a whole-object change
 * notification from the topic, sets bit 0x1 in mDirtyFlags; invalidateAll sets 0x2 and also
 * invalidates the nested binding. executeBindings reads the topic once and turns the three Integer
 * counts into strings. It then picks visibilities for the content and position views from StrUtil
 * checks, writes everything in one batch and finally runs the nested binding. hasPendingBindings
 * checks both this object and the nested binding.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_HomeTopic;

public class ItemHomeMyCircle3Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Reserves 15 binding slots. The view in slot 6 contains an include of
        // item_home_circle_image_4, whose binding object is stored in slot 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(6, 
            new String[] {"item_home_circle_image_4"},
            new int[] {10},
            new int[] {R.layout.item_home_circle_image_4});
        // Slots 11 to 14 are views reached only by id, and executeBindings never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 11);
        sViewsWithIds.put(R.id.iv_bigv, 12);
        sViewsWithIds.put(R.id.tv_circle_title, 13);
        sViewsWithIds.put(R.id.layout_more, 14);
    }
    // views
    public final android.widget.CheckBox checkbox;
    public final de.hdodenhof.circleimageview.CircleImageView imageHeadView;
    public final android.widget.ImageView ivBigv;
    public final android.widget.LinearLayout layoutImages;
    public final android.widget.LinearLayout layoutMore;
    public final android.widget.RelativeLayout layoutTop;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    /**
     * Holds the included layout's binding. It has no bound view here and is driven only through
     * invalidateAll, hasPendingBindings and executeBindings.
     */
    private final com.obsalia.activity.databinding.ItemHomeCircleImage4Binding mboundView6;
    private final android.widget.TextView mboundView8;
    public final android.widget.TextView tvCircleContent;
    public final android.widget.TextView tvCircleName;
    public final android.widget.TextView tvCircleTitle;
    public final android.widget.TextView tvLocation;
    // variables
    private Nmr_HomeTopic mMTopic;

    public ItemHomeMyCircle3Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills 15 slots. Slot 10 holds the included layout's binding object rather than a View,
        // which is why it is cast to ItemHomeCircleImage4Binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.checkbox = (android.widget.CheckBox) bindings[9];
        this.checkbox.setTag(null);
        this.imageHeadView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.imageHeadView.setTag(null);
        this.ivBigv = (android.widget.ImageView) bindings[12];
        // layoutImages is the view in slot 6 that holds the include, not the included layout
        // itself.
        this.layoutImages = (android.widget.LinearLayout) bindings[6];
        this.layoutImages.setTag(null);
        this.layoutMore = (android.widget.LinearLayout) bindings[14];
        this.layoutTop = (android.widget.RelativeLayout) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.obsalia.activity.databinding.ItemHomeCircleImage4Binding) bindings[10];
        // Links the nested binding to this one, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.mboundView6);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvCircleContent = (android.widget.TextView) bindings[5];
        this.tvCircleContent.setTag(null);
        this.tvCircleName = (android.widget.TextView) bindings[2];
        this.tvCircleName.setTag(null);
        this.tvCircleTitle = (android.widget.TextView) bindings[13];
        this.tvLocation = (android.widget.TextView) bindings[7];
        this.tvLocation.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x2 and schedules the first bind for
        // this item and its included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full rebind also refreshes the included
        // image layout.
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits set here, bindings still pending in the included layout count as
        // pending for the whole item.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 34 is accepted; any other id returns false without changing state.
        switch(variableId) {
            case 34 :
                setMTopic((Nmr_HomeTopic) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setMTopic(Nmr_HomeTopic MTopic) {
        // Moves the listener to the new topic at local slot 0, so that topic's notifications
        // arrive in onFieldChange.
        updateRegistration(0, MTopic);
        this.mMTopic = MTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public Nmr_HomeTopic getMTopic() {
        return mMTopic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMTopic((Nmr_HomeTopic) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMTopic(Nmr_HomeTopic MTopic, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1; other field ids return false and cause no rebind.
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
        // The flags are taken and reset under the lock, so a change made during the view updates
        // below marks the binding dirty again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mTopicHctPosition = null;
        java.lang.String evaluateNum = null;
        java.lang.String agreeNum = null;
        java.lang.String mTopicHcmmNickname = null;
        java.lang.Integer mTopicHctEvaluateNum = null;
        boolean mTopicHctPositionIsBlank = false;
        boolean mTopicHctContentIsNotBlank = false;
        int contentVisibility = 0;
        java.lang.Integer mTopicHctReadNum = null;
        java.lang.String readNum = null;
        java.lang.String mTopicFmtCreatTime = null;
        java.lang.String mTopicMemberFace = null;
        int mTopicHctPositionViewGONEViewVISIBLE = 0;
        // The topic field is read once into a local, so every value below comes from the same
        // object even if setMTopic runs during this pass.
        com.obsalia.entity.Nmr_HomeTopic mTopic = mMTopic;
        java.lang.Integer mTopicHctAgreeNum = null;
        java.lang.String mTopicHctContent = null;

        // Everything computed below runs only when the topic bit 0x1 or the invalidate-all bit 0x2
        // is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null topic all strings and boxed counts stay null. Each count still
                // passes through DynamicUtil.safeUnbox, which turns null into 0: a hct_read_num of
                // 1200 becomes "1200", and a null one becomes "0".
                if (mTopic != null) {
                    // read mTopic.hct_position
                    mTopicHctPosition = mTopic.getHct_position();
                    // read mTopic.hcmm_nickname
                    mTopicHcmmNickname = mTopic.getHcmm_nickname();
                    // read mTopic.hct_evaluate_num
                    mTopicHctEvaluateNum = mTopic.getHct_evaluate_num();
                    // read mTopic.hct_read_num
                    mTopicHctReadNum = mTopic.getHct_read_num();
                    // read mTopic.fmt_creat_time
                    mTopicFmtCreatTime = mTopic.getFmtCreatTime();
                    // read mTopic.member_face
                    mTopicMemberFace = mTopic.getMember_face();
                    // read mTopic.hct_agree_num
                    mTopicHctAgreeNum = mTopic.getHct_agree_num();
                    // read mTopic.hct_content
                    mTopicHctContent = mTopic.getHct_content();
                }


                // read StrUtil.isBlank(mTopic.hct_position)
                mTopicHctPositionIsBlank = com.obsalia.util.StrUtil.isBlank(mTopicHctPosition);
                // read Integer.toString(DynamicUtil.safeUnbox(mTopic.hct_evaluate_num))
                evaluateNum = java.lang.Integer.toString(android.databinding.DynamicUtil.safeUnbox(mTopicHctEvaluateNum));

                // read Integer.toString(DynamicUtil.safeUnbox(mTopic.hct_read_num))
                readNum = java.lang.Integer.toString(android.databinding.DynamicUtil.safeUnbox(mTopicHctReadNum));
                // read StrUtil.isBlank(mTopic.hct_position) ? View.GONE : View.VISIBLE
                mTopicHctPositionViewGONEViewVISIBLE = ((mTopicHctPositionIsBlank) ? (View.GONE) : (View.VISIBLE));
                // read Integer.toString(DynamicUtil.safeUnbox(mTopic.hct_agree_num))
                agreeNum = java.lang.Integer.toString(android.databinding.DynamicUtil.safeUnbox(mTopicHctAgreeNum));
                // read StrUtil.isNotBlank(mTopic.hct_content)
                mTopicHctContentIsNotBlank = com.obsalia.util.StrUtil.isNotBlank(mTopicHctContent);
            if((dirtyFlags & 0x3L) != 0) {
                if(mTopicHctContentIsNotBlank) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mTopicHctPositionIsBlank) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read StrUtil.isNotBlank(mTopic.hct_content) ? View.VISIBLE : View.GONE
                contentVisibility = ((mTopicHctContentIsNotBlank) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The agree count becomes the checkbox's label text; the checked state is not set
            // here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkbox, agreeNum);
            // CommonUtil.loadImage receives the member_face string as it is, which is null when
            // the topic is null.
            com.obsalia.util.CommonUtil.loadImage(this.imageHeadView, mTopicMemberFace);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mTopicFmtCreatTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, readNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, evaluateNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCircleContent, mTopicHctContent);
            // The text is set before the visibility, so a content view hidden because
            // StrUtil.isNotBlank returned false still holds the hct_content value.
            this.tvCircleContent.setVisibility(contentVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCircleName, mTopicHcmmNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, mTopicHctPosition);
            // Location is shown unless StrUtil.isBlank reported hct_position as blank, which is
            // the reverse of the test used for the content view.
            this.tvLocation.setVisibility(mTopicHctPositionViewGONEViewVISIBLE);
        }
        // Runs outside the dirty-bit check, so the included layout gets its turn on every pass,
        // even when this item had nothing to update.
        executeBindingsOn(mboundView6);
    }

    public static ItemHomeMyCircle3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeMyCircle3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent; attachToRoot decides whether the
        // new view is added to root.
        return (ItemHomeMyCircle3Binding) DataBindingUtil.inflate(inflater, R.layout.item_home_my_circle_3, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeMyCircle3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeMyCircle3Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is supplied, so the view is inflated detached and then checked and bound by
        // bind.
        return bind(inflater.inflate(R.layout.item_home_my_circle_3, null, false), bindingComponent);
    }
    public static ItemHomeMyCircle3Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeMyCircle3Binding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different root tag, including null, throws RuntimeException, so a view from
        // another layout is never wrapped.
        if (!"layout/item_home_my_circle_3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeMyCircle3Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
