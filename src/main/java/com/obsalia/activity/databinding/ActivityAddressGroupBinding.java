/*
 * Binds a TitleBarValue's observable fields onto the title bar of the activity_address_group
 * layout, using Android data binding. Setters and observable callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes the bits under the lock, reads
 * only the values those bits cover, and pushes center text, text color and right text into the
 * title bar. Each of the four observables is registered under a local id from 0 to 3, which
 * onFieldChange maps back to a dirty bit. Instances come from the static inflate or bind
 * factories.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obsalia.activity.R;
import com.obsalia.entity.TitleBarValue;
import com.obsalia.view.titlebar.NmrTitleBar2;

public class ActivityAddressGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the frame layout is looked up by resource id, so mapBindings puts it at index 2; the
     * root and the title bar are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout frameLayout;
    private final LinearLayout linearLayout;
    public final NmrTitleBar2 nmrTitleBar;
    private TitleBarValue mTitleBarValue;
    /**
     * Dirty bits: 0x1 visibility, 0x2 right text, 0x4 enable, 0x8 center text, 0x10 the
     * TitleBarValue variable, 0x20 full invalidation. It starts at -1 with every bit set, and the
     * constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.frame_layout, 2);
    }

    public ActivityAddressGroupBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable fields this binding can listen to, matching local ids
        // 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Three views are mapped: index 0 is the root LinearLayout, 1 the title bar, and 2 the
        // frame layout taken from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[2];
        this.linearLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.linearLayout.setTag(null);
        this.nmrTitleBar = (NmrTitleBar2) bindings[1];
        this.nmrTitleBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes all values, even if no
        // TitleBarValue is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: 0x20 lies inside every mask executeBindings tests
            // (0x33, 0x34, 0x38), so other bits would add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter call or observable change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
                // Only variable id 52 is accepted. Any other id returns false, telling the caller
                // that the variable is not part of this layout.
                case 52 :
                    setTitleBarValue((TitleBarValue) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is accepted: executeBindings then finds no observables and shows null center text, the
     * Green_5EC391 color and an empty right text.
     */
    public void setTitleBarValue(TitleBarValue titleBarValue) {
        this.mTitleBarValue = titleBarValue;
        synchronized(this) {
            // Bit 0x10 falls inside all three group masks, so replacing the object refreshes every
            // title bar property.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public TitleBarValue getTitleBarValue() {
        return mTitleBarValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings: 0 visibility, 1
        // right text, 2 enable, 3 center text. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBarValueIsVisibility((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitleBarValueRightText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTitleBarValueIsEnable((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTitleBarValueCenterText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBarValueIsVisibility(ObservableBoolean titleBarValueIsVisibility, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the only value change handled here. It sets the dirty bit and returns
            // true so that a rebind follows; any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBarValueRightText(ObservableField<String> titleBarValueRightText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBarValueIsEnable(ObservableBoolean titleBarValueIsEnable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBarValueCenterText(ObservableField<String> titleBarValueCenterText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int titleBarValueIsEnableViewEnableToColor = 0;
        android.databinding.ObservableBoolean titleBarValueIsVisibility = null;
        android.databinding.ObservableField<String> titleBarValueRightText = null;
        android.databinding.ObservableBoolean titleBarValueIsEnable = null;
        android.databinding.ObservableField<String> titleBarValueCenterText = null;
        java.lang.String titleBarValueCenterTextGet = null;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step. A change arriving during the pass
            // therefore sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean titleBarValueIsVisibilityGet = false;
        java.lang.String titleBarValueRightTextGet = null;
        boolean titleBarValueIsEnableGet = false;
        com.obsalia.entity.TitleBarValue titleBarValue = mTitleBarValue;
        java.lang.String titleBarValueRightTextGetTitleBarValueIsVisibilityGetEmptyString = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x33 covers visibility, right text, the variable and invalidation. Visibility
            // is recomputed for all of them because the right text shown depends on it.
            if ((dirtyFlags & 0x33L) != 0) {
                    // read titleBarValue.isVisibility
                    titleBarValueIsVisibility = titleBarValue != null ? titleBarValue.isVisibility : null;
                // Moves the listener to the current observable, or drops it when the observable is
                // null, so later changes reach onFieldChange with local id 0.
                updateRegistration(0, titleBarValueIsVisibility);


                if (titleBarValueIsVisibility != null) {
                    // read titleBarValue.isVisibility.get()
                    titleBarValueIsVisibilityGet = titleBarValueIsVisibility.get();
                }
                // the right text is only read while the title bar is visible
                if ((dirtyFlags & 0x33L) != 0) {
                    if (titleBarValueIsVisibilityGet) {
                        // 0x200 exists only in the local copy and gates the read of the right text
                        // further down.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // read titleBarValue.isEnable
                    titleBarValueIsEnable = titleBarValue != null ? titleBarValue.isEnable : null;
                updateRegistration(2, titleBarValueIsEnable);


                if (titleBarValueIsEnable != null) {
                    // read titleBarValue.isEnable.get()
                    titleBarValueIsEnableGet = titleBarValueIsEnable.get();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (titleBarValueIsEnableGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // Example: isEnable true gives Black_333333; false, or a missing observable, gives
                // Green_5EC391.
                if(titleBarValueIsEnableGet) {
                    titleBarValueIsEnableViewEnableToColor = getColorFromResource(nmrTitleBar, R.color.Black_333333);
                } else {
                    titleBarValueIsEnableViewEnableToColor = getColorFromResource(nmrTitleBar, R.color.Green_5EC391);
                }
            }
            // Mask 0x38 covers center text, the variable and invalidation. A center-text-only
            // change (0x8) skips the visibility and enable reads entirely.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (titleBarValue != null) {
                        // read titleBarValue.centerText
                        titleBarValueCenterText = titleBarValue.centerText;
                    }
                updateRegistration(3, titleBarValueCenterText);


                if (titleBarValueCenterText != null) {
                    // read titleBarValue.centerText.get()
                    titleBarValueCenterTextGet = titleBarValueCenterText.get();
                }
            }
        }
        // Example: a right text change (0x2) with the bar visible sets 0x200, so the new text is
        // read and registered under id 1. While the bar is hidden it is not read and "" is shown
        // instead.
        if ((dirtyFlags & 0x200L) != 0) {

                // read titleBarValue.rightText
                titleBarValueRightText = titleBarValue != null ? titleBarValue.rightText : null;
            updateRegistration(1, titleBarValueRightText);


            if (titleBarValueRightText != null) {
                // read titleBarValue.rightText.get()
                titleBarValueRightTextGet = titleBarValueRightText.get();
            }
        }
        // Uses the same mask as the visibility block, so the chosen string is ready whenever
        // visibility or right text may have changed.
        if ((dirtyFlags & 0x33L) != 0) {

                // read titleBarValue.isVisibility.get() ? titleBarValue.rightText.get() : ""
                titleBarValueRightTextGetTitleBarValueIsVisibilityGetEmptyString = ((titleBarValueIsVisibilityGet) ? (titleBarValueRightTextGet) : (""));
        }
        if ((dirtyFlags & 0x38L) != 0) {

                // Each view update runs only when its mask matched, so title bar properties
                // unrelated to the change are not touched.
                this.nmrTitleBar.setText(titleBarValueCenterTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                this.nmrTitleBar.setTextColor(titleBarValueIsEnableViewEnableToColor);
        }
        if ((dirtyFlags & 0x33L) != 0) {

                this.nmrTitleBar.setRightText(titleBarValueRightTextGetTitleBarValueIsVisibilityGetEmptyString);
        }
    }

    public static ActivityAddressGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddressGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddressGroupBinding)DataBindingUtil.<ActivityAddressGroupBinding>inflate(inflater, R.layout.activity_address_group, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddressGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddressGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_address_group, null, false), bindingComponent);
    }
    public static ActivityAddressGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAddressGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag. A view from any other layout fails here, with
        // its actual tag in the message.
        if (!"layout/activity_address_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddressGroupBinding(bindingComponent, view);
    }

}
