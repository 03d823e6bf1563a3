/*
 * Wraps the fragment_home_my_circle_1 view tree, a ScrollView holding two NmrListView lists, and
 * exposes both lists as public fields so the page can give each its own adapter. Construction
 * looks the lists up once through the id table. The dirty flag drives rebinds that write nothing,
 * since no variables are declared.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obsalia.activity.R;

/**
 * Holds the two circle lists of the my-circle page. The layout has no bound variables.
 */
public class FragmentHomeMyCircle1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * nmr_list_view1 goes to slot 1 and nmr_list_view2 to slot 2; swapping these entries would
     * swap which view each public field holds.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView mboundView0;
    public final com.obsalia.view.NmrListView nmrListView1;
    public final com.obsalia.view.NmrListView nmrListView2;
    /**
     * At -1 the binding counts as pending from the start, before invalidateAll narrows the flag to
     * 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.nmr_list_view1, 1);
        sViewsWithIds.put(R.id.nmr_list_view2, 2);
    }

    public FragmentHomeMyCircle1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the ScrollView root and the two lists.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the root tag that bind matched against the layout marker, now that the views are
        // mapped.
        this.mboundView0.setTag(null);
        this.nmrListView1 = (com.obsalia.view.NmrListView) bindings[1];
        this.nmrListView2 = (com.obsalia.view.NmrListView) bindings[2];
        // Attaches this binding to the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Repeated calls just set the flag to 1 again; requestRebind below queues the rebind
            // that clears it.
            this.mDirtyFlags = 1;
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
     * This layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no data change can mark this binding dirty; only
        // invalidateAll does.
        return false;
    }

    /**
     * Only clears the pending flag; no view is written.
     */
    protected void executeBindings() {
        // Locked like invalidateAll and hasPendingBindings, so the flag is read and reset
        // consistently across threads.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentHomeMyCircle1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeMyCircle1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomeMyCircle1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_my_circle_1, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeMyCircle1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeMyCircle1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The tree is inflated with no parent and left unattached, and bind then checks its root
        // tag before wrapping it.
        return bind(inflater.inflate(R.layout.fragment_home_my_circle_1, (ViewGroup) null, false), bindingComponent);
    }

    public static FragmentHomeMyCircle1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException when the root tag does not name fragment_home_my_circle_1.
     */
    public static FragmentHomeMyCircle1Binding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a root taken from fragment_home_one_circle carries that layout's marker
        // instead and ends in the exception.
        if ("layout/fragment_home_my_circle_1_0".equals(view.getTag())) {
            return new FragmentHomeMyCircle1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
