/*
 * Binds one Nmr_HomeTopic to a home-list card showing name, time, content, location and an
 * evaluate count, and owns a nested ItemHomeCircleImage4Binding for the image row. Setting the
 * topic sets bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 and also invalidates the
 * nested binding. executeBindings snapshots and clears the bits, reads the topic's fields once,
 * and derives the count text and two visibility values. It then writes them to the views and
 * always runs the nested binding's pending work afterwards. hasPendingBindings reports work
 * pending in either binding.
 */
package com.obsalia.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ItemHomeCircleBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included image layout lives inside slot 4, the layoutImages container, and its
        // binding is stored at slot 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(4, 
            new String[] {"item_home_circle_image_4"},
            new int[] {7},
            new int[] { R.layout.item_home_circle_image_4});
        // The id-located views take slots 8 to 14. Their tags stay untouched in the constructor,
        // unlike the tag-located views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 8);
        sViewsWithIds.put(R.id.image_head_view, 9);
        sViewsWithIds.put(R.id.iv_bigv, 10);
        sViewsWithIds.put(R.id.tv_hc_name, 11);
        sViewsWithIds.put(R.id.tv_circle_title, 12);
        sViewsWithIds.put(R.id.checkbox, 13);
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
    private final android.widget.TextView mboundView2;
    /**
     * This is the binding of the included image layout. The parent drives its invalidation, its
     * pending check and its execution.
     */
    private final com.obsalia.activity.databinding.ItemHomeCircleImage4Binding mboundView4;
    private final android.widget.TextView mboundView6;
    public final android.widget.TextView tvCircleContent;
    public final android.widget.TextView tvCircleName;
    public final android.widget.TextView tvCircleTitle;
    public final android.widget.TextView tvHcName;
    public final android.widget.TextView tvLocation;
    // variables
    private com.obsalia.entity.Nmr_HomeTopic mMTopic;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1L;

    public ItemHomeCircleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots 0 to 6 come from binding tags, slot 7 holds the nested binding, and slots 8 to 14
        // come from sViewsWithIds, fifteen slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.checkbox = (android.widget.CheckBox) bindings[13];
        this.imageHeadView = (de.hdodenhof.circleimageview.CircleImageView) bindings[9];
        this.ivBigv = (android.widget.ImageView) bindings[10];
        this.layoutImages = (android.widget.LinearLayout) bindings[4];
        this.layoutImages.setTag(null);
        this.layoutMore = (android.widget.LinearLayout) bindings[14];
        this.layoutTop = (android.widget.RelativeLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.obsalia.activity.databinding.ItemHomeCircleImage4Binding) bindings[7];
        // Registering the nested binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.mboundView4);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCircleContent = (android.widget.TextView) bindings[3];
        this.tvCircleContent.setTag(null);
        this.tvCircleName = (android.widget.TextView) bindings[1];
        this.tvCircleName.setTag(null);
        this.tvCircleTitle = (android.widget.TextView) bindings[12];
        this.tvHcName = (android.widget.TextView) bindings[11];
        this.tvLocation = (android.widget.TextView) bindings[5];
        this.tvLocation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. Together with 0x1 it forms mask 0x3, which
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so its views are also refreshed on a full rebind.
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the nested binding still counts as pending for this binding.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 34 is accepted. Any other id returns false and changes nothing.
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
        // Observes the new topic at local field id 0 and replaces the earlier registration, so its
        // notifications reach onFieldChange.
        updateRegistration(0, MTopic);
        this.mMTopic = MTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Only the whole-object notification, field id 0, marks the topic dirty. Other field
            // ids return false and trigger no rebind.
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
        // The flags are snapshotted and cleared under the lock, so a change that arrives during
        // the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mTopicHctPosition = null;
        // Holds the unboxed evaluate count, from which the count text is built.
        int mTopicHctEvaluateNumViewVISIBLEViewGONE = 0;
        boolean mTopicHctPositionIsBlank = false;
        java.lang.String integerToStringMTopicHctEvaluateNum = null;
        java.lang.Integer mTopicHctEvaluateNum = null;
        java.lang.String mTopicHcmmNickname = null;
        java.lang.String mTopicFmtCreatTime = null;
        int mTopicHctPositionViewGONEViewVISIBLE = 0;
        com.obsalia.entity.Nmr_HomeTopic mTopic = mMTopic;
        // Holds StrUtil.isNotBlank of the topic's content, and this value drives the visibility of
        // tvCircleContent.
        boolean mTopicHctPositionIsNotBlank = false;
        java.lang.String mTopicHctContent = null;
        int mTopicHctContentViewVISIBLEViewGONE = 0;

        // Before this test the flags can only carry bits 0x1 and 0x2, so any pending pass reads
        // and rebinds every field.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null topic every value read here stays null, and the count is unboxed to
                // 0 by safeUnbox.
                if (mTopic != null) {
                    // read mTopic.hct_position
                    mTopicHctPosition = mTopic.getHct_position();
                    // read mTopic.hcmm_nickname
                    mTopicHcmmNickname = mTopic.getHcmm_nickname();
                    // read mTopic.hct_evaluate_num
                    mTopicHctEvaluateNum = mTopic.getHct_evaluate_num();
                    // read mTopic.fmtCreatTime
                    mTopicFmtCreatTime = mTopic.getFmtCreatTime();
                    // read mTopic.hct_content
                    mTopicHctContent = mTopic.getHct_content();
                }
            // read StrUtil.isBlank(mTopic.hct_position)
            mTopicHctPositionIsBlank = com.obsalia.util.StrUtil.isBlank(mTopicHctPosition);
            // read safeUnbox(mTopic.hct_evaluate_num)
            mTopicHctEvaluateNumViewVISIBLEViewGONE = android.databinding.DynamicUtil.safeUnbox(mTopicHctEvaluateNum);
            // read StrUtil.isNotBlank(mTopic.hct_content)
            mTopicHctPositionIsNotBlank = com.obsalia.util.StrUtil.isNotBlank(mTopicHctContent);
            if((dirtyFlags & 0x3L) != 0) {
                if(mTopicHctPositionIsBlank) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mTopicHctPositionIsNotBlank) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // tvLocation is set to GONE when StrUtil.isBlank reports the position as blank,
                // and to VISIBLE otherwise.
                if (mTopicHctPositionIsBlank) {
                    mTopicHctPositionViewGONEViewVISIBLE = android.view.View.GONE;
                } else {
                    mTopicHctPositionViewGONEViewVISIBLE = android.view.View.VISIBLE;
                }


                // read Integer.toString(mTopicHctEvaluateNumViewVISIBLEViewGONE)
                integerToStringMTopicHctEvaluateNum = java.lang.Integer.toString(mTopicHctEvaluateNumViewVISIBLEViewGONE);


                // tvCircleContent is VISIBLE only when StrUtil.isNotBlank reports content, and
                // GONE otherwise. Its text is still set either way.
                if (mTopicHctPositionIsNotBlank) {
                    mTopicHctContentViewVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {
                    mTopicHctContentViewVISIBLEViewGONE = android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView2 shows fmtCreatTime, and mboundView6 shows the count text built above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mTopicFmtCreatTime);
            // The count text is Integer.toString of the unboxed count, so a count of 12 shows as
            // "12" and a null count shows as "0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, integerToStringMTopicHctEvaluateNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCircleContent, mTopicHctContent);
            this.tvCircleContent.setVisibility(mTopicHctContentViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCircleName, mTopicHcmmNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, mTopicHctPosition);
            this.tvLocation.setVisibility(mTopicHctPositionViewGONEViewVISIBLE);
        }
        // This call sits outside the dirty check, so the nested binding's own pending changes are
        // applied even when this binding has none.
        executeBindingsOn(mboundView4);
    }

    public static ItemHomeCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil inflates the layout and creates the binding
        // itself.
        return android.databinding.DataBindingUtil.<ItemHomeCircleBinding>inflate(inflater, R.layout.item_home_circle, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeCircleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation goes through bind, so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_home_circle, null, false), bindingComponent);
    }
    public static ItemHomeCircleBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeCircleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root tag does not name item_home_circle, for example
        // for a view inflated from another layout.
        if (!"layout/item_home_circle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCircleBinding(bindingComponent, view);
    }
}
