/*
 * Binds one supported-project list row to an Nmr_LxbSupportInfo. setInfo stores the item and marks
 * it dirty, and executeBindings fills the row with the item's first image, its title, two money
 * amounts formatted through the yuan2 string resource, and its release time. Three views that are
 * found only by id carry no bound values and are exposed as public fields next to the bound
 * imageView and tvProjectName. The setter, the change callbacks and executeBindings share
 * mDirtyFlags under the instance lock. The static factories build instances only for a root tagged
 * for item_my_support_project.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.util.CommonUtil;

import java.util.List;

public class ItemMySupportProjectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are found by id. Each id maps to its slot
     * (6, 7 or 8), which follows the tagged slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageView;
    public final LinearLayout layoutMiddle;
    private Nmr_LxbSupportInfo mInfo;
    private final LinearLayout mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    /**
     * Bit 0 (value 1) marks the info as changed and bit 1 (value 2) marks a full invalidation.
     * Starting at -1 sets every bit, so the first pass runs.
     */
    private long mDirtyFlags = -1;
    public final TextView tvConfirmReceive;
    public final TextView tvProjectName;
    public final TextView tvQueryLogistics;

    static {
        sViewsWithIds.put(R.id.layout_middle, 6);
        sViewsWithIds.put(R.id.tv_query_Logistics, 7);
        sViewsWithIds.put(R.id.tv_confirm_receive, 8);
    }

    public ItemMySupportProjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The array size of 9 covers the root at 0, the five tagged bound views at 1 to 5, and the
        // three id-only views at 6 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        // Id-only views get no setTag(null), because they were not found through a binding tag.
        this.layoutMiddle = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvConfirmReceive = (TextView) bindings[8];
        this.tvProjectName = (TextView) bindings[2];
        this.tvProjectName.setTag(null);
        this.tvQueryLogistics = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1 and replaces any pending bit; both bits pass the mask of 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Id 22 matches the id that setInfo reports to notifyPropertyChanged; every other id returns
     * false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            case 22:
                setInfo((Nmr_LxbSupportInfo) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setInfo(Nmr_LxbSupportInfo Info) {
        // Re-points observable slot 0 at the new info, so that its change notifications reach
        // onFieldChange. Null ends the observation.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public Nmr_LxbSupportInfo getInfo() {
        return this.mInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInfo((Nmr_LxbSupportInfo) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets the info bit and returns true so that a rebind follows. Other field ids
     * return false and change nothing.
     */
    private boolean onChangeInfo(Nmr_LxbSupportInfo Info, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        String vhCacheNowMoney;
        String fmtvhReleaseTime;
        String string2;
        String string3;
        String string4;
        String vhTargetMoney;
        String vhTitle;
        long dirtyFlags;
        // Reading and clearing under the lock means a change made during this pass leaves new bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = null;
        List<String> imgList2 = null;
        Nmr_LxbSupportInfo Info = this.mInfo;
        // When a bit in mask 3 is set and the info is not null, every value is read from the info.
        // Otherwise all of them stay null, so a null info clears the texts and passes a null
        // image.
        if ((dirtyFlags & 3) != 0 && Info != null) {
            String fmtvhReleaseTime2 = Info.getFmtvh_release_time();
            fmtvhReleaseTime = fmtvhReleaseTime2;
            vhTargetMoney = Info.getVh_target_money();
            vhCacheNowMoney = Info.getVh_cache_now_money();
            vhTitle = Info.getVh_title();
            imgList2 = Info.getImgList();
        } else if ((dirtyFlags & 3) != 0) {
            vhCacheNowMoney = null;
            fmtvhReleaseTime = null;
            vhTitle = null;
            vhTargetMoney = null;
            imgList2 = null;
        } else {
            vhCacheNowMoney = null;
            fmtvhReleaseTime = null;
            vhTitle = null;
            vhTargetMoney = null;
            imgList2 = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The target amount becomes the single format argument of the yuan2 resource, resolved
            // through this row's own resources. With a null info the argument passed is null.
            string4 = this.mboundView3.getResources().getString(R.string.yuan2, new Object[]{vhTargetMoney});
        } else {
            string4 = null;
        }
        if ((dirtyFlags & 3) != 0) {
            string3 = this.mboundView4.getResources().getString(R.string.yuan2, new Object[]{vhCacheNowMoney});
        } else {
            string3 = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Only the first image is shown. getFromList returns null for an empty list or an
            // out-of-range index, so a project with no images loads a null image instead of
            // throwing.
            if (imgList2 != null) {
                str = getFromList(imgList2, 0);
            }
            string2 = str;
        } else {
            string2 = null;
        }
        // All five bound views are written together, and only when a bit in mask 3 is set.
        // Example: once a pass has cleared the flags to 0, a later pass leaves the views as they
        // are.
        if ((dirtyFlags & 3) != 0) {
            CommonUtil.loadImage(this.imageView, string2);
            TextViewBindingAdapter.setText(this.mboundView3, string4);
            TextViewBindingAdapter.setText(this.mboundView4, string3);
            TextViewBindingAdapter.setText(this.mboundView5, fmtvhReleaseTime);
            TextViewBindingAdapter.setText(this.tvProjectName, vhTitle);
        }
    }

    public static ItemMySupportProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMySupportProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMySupportProjectBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_support_project, root, attachToRoot, bindingComponent);
    }

    public static ItemMySupportProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMySupportProjectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the row is returned unattached.
        return bind(inflater.inflate(R.layout.item_my_support_project, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemMySupportProjectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMySupportProjectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's generated tag, including an untagged view, causes a
        // RuntimeException.
        if ("layout/item_my_support_project_0".equals(view.getTag())) {
            return new ItemMySupportProjectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
