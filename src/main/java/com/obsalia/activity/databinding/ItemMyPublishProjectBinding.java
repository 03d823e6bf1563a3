/*
 * Binds one row of a published-project list to an Nmr_LxbInfo. The first image URL goes to an
 * image loader, and the title and release time go into text views. The target money and current
 * money are each formatted through the yuan2 string resource. setInfo, or setVariable with id 22,
 * stores the object, registers for its change events, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets 0x2 instead. executeBindings takes and clears the bits under the lock; when
 * either bit is set, it reads the getters once and updates the image and all four text views
 * together.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_LxbInfo;

public class ItemMyPublishProjectBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout layoutMiddle;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    public final android.widget.TextView tvProjectName;
    /**
     * Current info; may be null, in which case each value read from it stays null.
     */
    private Nmr_LxbInfo mInfo;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // layoutMiddle is located by this id at slot 6 rather than by a binding tag.
        sViewsWithIds.put(R.id.layout_middle, 6);
    }
    /**
     * Bit 0x1 marks an info change and bit 0x2 a full invalidate. The initial -1 is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemMyPublishProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Seven slots: 0 to 5 come from tagged views and slot 6 from sViewsWithIds. The casts
        // below rely on the layout's views having these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        // Found by id, so its tag is not cleared, unlike the data-bound views around it.
        this.layoutMiddle = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvProjectName = (android.widget.TextView) bindings[2];
        this.tvProjectName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled even before setInfo is called.
        invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; the two overloads that take a parent let the caller
     * choose whether to attach to it.
     */
    public static ItemMyPublishProjectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyPublishProjectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMyPublishProjectBinding>inflate(inflater, R.layout.item_my_publish_project, root, attachToRoot, bindingComponent);
    }

    public static ItemMyPublishProjectBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyPublishProjectBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies on
        // this path too.
        return bind(inflater.inflate(R.layout.item_my_publish_project, null, false), bindingComponent);
    }

    public static ItemMyPublishProjectBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemMyPublishProjectBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including an untagged one,
        // fails with a RuntimeException before any child is cast.
        if (!"layout/item_my_publish_project_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyPublishProjectBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
            // mask, so every view is refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only this id is accepted. Any other id returns false and leaves the binding
            // unchanged.
            case 22:
                setInfo((Nmr_LxbInfo) variable);
                return true;
        }
        return false;
    }

    public void setInfo(Nmr_LxbInfo info) {
        // Registers the new info in listener slot 0, so its change events reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, info);
        this.mInfo = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified with the same id that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public Nmr_LxbInfo getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInfo((Nmr_LxbInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInfo(Nmr_LxbInfo Info, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the info's dirty bit; other field ids return false and set no
            // bit.
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs are kept for a
            // later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoFmtvhReleaseTime = null;
        java.lang.String infoVhTitle = null;
        android.content.res.Resources mboundView4InfoVhCacheNowMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney = null;
        java.lang.String infoVhCacheNowMoney = null;
        java.lang.String mboundView4AndroidStringYuan2InfoVhCacheNowMoney = null;
        com.obsalia.entity.Nmr_LxbInfo info = mInfo;
        java.lang.String mboundView3AndroidStringYuan2InfoVhTargetMoney = null;
        java.lang.String infoVhTargetMoney = null;
        java.util.List<java.lang.String> infoImgList = null;
        java.lang.String infoImgList0 = null;
        android.content.res.Resources mboundView3InfoVhTargetMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With null info every field stays null, yet the two money strings below are still
            // built, each from its own TextView's Resources, with a null format argument.
            if (info != null) {
                // read info.fmtvh_release_time
                infoFmtvhReleaseTime = info.getFmtvh_release_time();
                // read info.vh_title
                infoVhTitle = info.getVh_title();
                // read info.vh_target_money
                infoVhTargetMoney = info.getVh_target_money();
                // read info.vh_cache_now_money
                infoVhCacheNowMoney = info.getVh_cache_now_money();
                // read info.imgList
                infoImgList = info.getImgList();
            }
            // read mboundView3.getResources()
            mboundView3InfoVhTargetMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney = mboundView3.getResources();
            // read mboundView3.getResources().getString(R.string.yuan2, info.vh_target_money)
            mboundView3AndroidStringYuan2InfoVhTargetMoney = mboundView3InfoVhTargetMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney.getString(R.string.yuan2, infoVhTargetMoney);
            // read mboundView4.getResources()
            mboundView4InfoVhCacheNowMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney = mboundView4.getResources();
            // read mboundView4.getResources().getString(R.string.yuan2, info.vh_cache_now_money)
            mboundView4AndroidStringYuan2InfoVhCacheNowMoney = mboundView4InfoVhCacheNowMoneyMboundView3AndroidStringYuan2InfoVhTargetMoney.getString(R.string.yuan2, infoVhCacheNowMoney);


            // A null list skips the read. getFromList returns null for an index outside the list,
            // so an empty list gives a null image URL instead of an exception.
            if (infoImgList != null) {
                // read info.imgList[0]
                infoImgList0 = getFromList(infoImgList, 0);
            }
        }
        // Same 0x3 mask as the reads above, so the views get either a full set of fresh values or
        // none at all.
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage is given null when info, its image list or the list's first entry is
            // missing.
            com.obsalia.util.CommonUtil.loadImage(this.imageView, infoImgList0);
            // Target money goes into mboundView3, current money into mboundView4, and release time
            // into mboundView5.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringYuan2InfoVhTargetMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringYuan2InfoVhCacheNowMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoFmtvhReleaseTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProjectName, infoVhTitle);
        }
    }
}
