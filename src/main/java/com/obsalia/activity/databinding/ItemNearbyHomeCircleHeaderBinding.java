/*
 * Turns an inflated item_nearby_home_circle_header view into an object whose public fields hold a
 * Button, an NmrListView and two TextViews. The static factories check the root's layout tag. The
 * constructor maps the views into a 5-slot array through the static id table and casts each into
 * its field. With no bound variables, mDirtyFlags only tells whether a rebind is pending, and
 * executeBindings just resets it.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;

/**
 * Holds the header of the nearby circle list: its title, the nested list of own circles and
 * the footer. The layout has no bound variables.
 */
public class ItemNearbyHomeCircleHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the four child views to their slots 1 to 4 in the mapBindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnItemFoot;
    private final LinearLayout mboundView0;
    public final com.obsalia.view.NmrListView nmrListView;
    public final TextView tvItemFootText;
    public final TextView tvItemHeaderText;
    /**
     * All bits set until the constructor's invalidateAll writes 1; both values read as pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_item_header_text, 1);
        sViewsWithIds.put(R.id.nmr_list_view, 2);
        sViewsWithIds.put(R.id.tv_item_foot_text, 3);
        sViewsWithIds.put(R.id.btn_item_foot, 4);
    }

    public ItemNearbyHomeCircleHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 5 covers slot 0 for the root and the highest table slot, 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnItemFoot = (Button) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // nmrListView comes from slot 2, matching R.id.nmr_list_view in the static table.
        this.nmrListView = (com.obsalia.view.NmrListView) bindings[2];
        this.tvItemFootText = (TextView) bindings[3];
        this.tvItemHeaderText = (TextView) bindings[1];
        setRootTag(root);
        // setRootTag ties this binding to the root view, and invalidateAll schedules the first
        // rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks for executeBindings to run later; the flag set above is what makes that rebind
        // count as pending.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: 1 after invalidateAll gives true; 0 after executeBindings gives false.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing under the lock matches the lock in invalidateAll, so a
            // concurrent invalidation is not overwritten unseen.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ItemNearbyHomeCircleHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNearbyHomeCircleHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout id, so the cast matches.
        return (ItemNearbyHomeCircleHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_nearby_home_circle_header, root, attachToRoot, bindingComponent);
    }

    public static ItemNearbyHomeCircleHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNearbyHomeCircleHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes produce no LayoutParams;
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.item_nearby_home_circle_header, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemNearbyHomeCircleHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name item_nearby_home_circle_header.
     */
    public static ItemNearbyHomeCircleHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Putting the literal first keeps a null tag from throwing a NullPointerException; it
        // reaches the RuntimeException below instead.
        if ("layout/item_nearby_home_circle_header_0".equals(view.getTag())) {
            return new ItemNearbyHomeCircleHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
