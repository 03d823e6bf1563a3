/*
 * Binds the delivers-goods layout to two variables, a text-change listener and a title bar value,
 * and keeps the views in step with them. Setters and observable callbacks OR bits into mDirtyFlags
 * under the instance lock and then request a rebind. executeBindings later takes and clears those
 * bits, recomputes only the values whose bits are set, and pushes them to the views. Bits 0x1, 0x2
 * and 0x4 track isVisibility, rightText and centerText, 0x8 the listener, 0x10 the title bar value
 * and 0x20 everything. Bits 0x40 and 0x80 are set only locally, from the visibility flag.
 * Instances come from the inflate or bind factories.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ActivityDeliversGoodsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes  = null;

    /**
     * Views that have an id but no bound expression are found by id and stored in bindings slots 4
     * and 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_logistics, 4);
        sViewsWithIds.put(R.id.tv_scan_num, 5);
    }

    // views
    public final android.widget.EditText etLogisticsNum;
    public final android.widget.LinearLayout layoutLogistics;
    private final android.widget.LinearLayout rootView;

    public final com.obsalia.view.titlebar.NmrTitleBar2 nmrTitleBar;
    public final android.widget.TextView tvLogistics;
    public final android.widget.ImageView tvScanNum;

    // variables
    private com.obsalia.listener.OnTextChangedListener mListener;
    private com.obsalia.entity.TitleBarValue mTitleBarValue;

    /**
     * Kept across rebinds, so a new listener reuses this adapter instead of allocating another.
     */
    private AfterTextChangedImpl mAfterTextChangedImpl;

    // dirty flag
    private  long mDirtyFlags=-1L;

    public ActivityDeliversGoodsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots, local ids 0 to 2, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3);
        // Fills a six-slot array from the tree under root: slots 0 to 3 from tagged views, 4 and 5
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etLogisticsNum = (android.widget.EditText) bindings[3];
        // Views found by tag have that tag cleared; layoutLogistics and tvScanNum, found by id,
        // keep theirs.
        this.etLogisticsNum.setTag(null);
        this.layoutLogistics = (android.widget.LinearLayout) bindings[4];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.nmrTitleBar = (com.obsalia.view.titlebar.NmrTitleBar2) bindings[1];
        this.nmrTitleBar.setTag(null);
        this.tvLogistics = (android.widget.TextView) bindings[2];
        this.tvLogistics.setTag(null);
        this.tvScanNum = (android.widget.ImageView) bindings[5];
        setRootTag(root);
        // The first pass must push every value, including nulls, so all bits are marked before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x28, 0x37, 0x33, 0x34), so this
                // one bit forces every branch to run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has arrived since the last executeBindings cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 31 and 52 are the same ids sent to notifyPropertyChanged; an unknown id returns
        // false, and a value of the wrong type throws ClassCastException in the cast.
        switch(variableId) {
            case 31 :
                setListener((com.obsalia.listener.OnTextChangedListener) variable);
        
                break;
            case 52 :
                setTitleBarValue((com.obsalia.entity.TitleBarValue) variable);
        
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * The listener is not observed, so nothing is registered here; bit 0x8 reruns only the
     * text-watcher branch.
     */
    public void setListener(com.obsalia.listener.OnTextChangedListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public com.obsalia.listener.OnTextChangedListener getListener() {
        return mListener;
    }
    /**
     * Bit 0x10 makes all three title values be read again; the nested observables are registered
     * in executeBindings, not here.
     */
    public void setTitleBarValue(com.obsalia.entity.TitleBarValue TitleBarValue) {
        this.mTitleBarValue = TitleBarValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public com.obsalia.entity.TitleBarValue getTitleBarValue() {
        return mTitleBarValue;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 isVisibility, 1 rightText, 2
     * centerText. Returning true asks for a rebind, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBarValueIsVisibility((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitleBarValueRightText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTitleBarValueCenterText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBarValueIsVisibility(android.databinding.ObservableBoolean TitleBarValueIsVisibility, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableBoolean and ObservableField
        // report, marks the flag dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBarValueRightText(android.databinding.ObservableField<String> TitleBarValueRightText, int fieldId) {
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
    private boolean onChangeTitleBarValueCenterText(android.databinding.ObservableField<String> TitleBarValueCenterText, int fieldId) {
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

    /**
     * Flags are read and cleared under the lock, so a change that arrives during this pass sets
     * new bits for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> TitleBarValueRightText = null;
        com.obsalia.listener.OnTextChangedListener listener = mListener;
        android.databinding.ObservableBoolean TitleBarValueIsVisibility = null;
        com.obsalia.entity.TitleBarValue titleBarValue = mTitleBarValue;
        boolean titleBarValueIsVisibilityGet = false;
        java.lang.String titleBarValueIsVisibilityTitleBarValueRightText = null;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged listenerNull = null;
        java.lang.String titleBarValueCenterText = null;
        android.databinding.ObservableField<java.lang.String> TitleBarValueCenterText = null;

        // Runs when the listener or everything changed; a null listener leaves listenerNull null,
        // so no after-change callback is attached.
        if ((dirtyFlags & 0x28L) != 0) {

                if (listener != null) {
                    // read listener::afterTextChanged
                    if (mAfterTextChangedImpl == null) {
                        mAfterTextChangedImpl = new AfterTextChangedImpl();
                    }
                    // The return of setValue is not used; the listener here is non-null.
                    mAfterTextChangedImpl.setValue(listener);

                    listenerNull = mAfterTextChangedImpl;
                }
        }
        // Bits 0x37 cover every title input, so a change to any of them, to the whole value or to
        // everything enters this block.
        if ((dirtyFlags & 0x37L) != 0) {


                if ((dirtyFlags & 0x33L) != 0) {
                        // read titleBarValue.isVisibility
                        TitleBarValueIsVisibility = titleBarValue != null ? titleBarValue.isVisibility : null;
                        // Moves slot 0's observer to the current isVisibility object; when it is
                        // null, a null is registered in the slot.
                        updateRegistration(0, TitleBarValueIsVisibility);


                        // read titleBarValue.isVisibility.get()
                        titleBarValueIsVisibilityGet = TitleBarValueIsVisibility != null ? TitleBarValueIsVisibility.get() : false;
                    if((dirtyFlags & 0x33L) != 0) {
                        // Example: with titleBarValue just set (0x10) and visibility true,
                        // dirtyFlags becomes 0x90, so the rightText block below runs.
                        if(titleBarValueIsVisibilityGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                }

                // centerText is read again only for 0x4, 0x10 or 0x20, so a visibility change
                // alone leaves the logistics text untouched.
                if ((dirtyFlags & 0x34L) != 0) {
                        // read titleBarValue.centerText
                        TitleBarValueCenterText = titleBarValue != null ? titleBarValue.centerText : null;
                        updateRegistration(2, TitleBarValueCenterText);


                        // read titleBarValue.centerText.get()
                        titleBarValueCenterText = TitleBarValueCenterText != null ? TitleBarValueCenterText.get() : null;
                }
        }
        // rightText is only read while isVisibility is true
        if ((dirtyFlags & 0x80L) != 0) {
                // read titleBarValue.rightText
                TitleBarValueRightText = titleBarValue != null ? titleBarValue.rightText : null;
                // A rightText change sets 0x2, which is inside 0x33: visibility is read again, and
                // only if it is true is 0x80 set so this text is read and re-registered.
                updateRegistration(1, TitleBarValueRightText);


                // read titleBarValue.rightText.get()
                titleBarValueIsVisibilityTitleBarValueRightText = TitleBarValueRightText != null ? TitleBarValueRightText.get() : null;
        }
        // Example: with visibility false the title bar gets ""; with it true and rightText holding
        // null, it gets null.
        if ((dirtyFlags & 0x33L) != 0) {

                // read titleBarValue.isVisibility.get() ? titleBarValue.rightText.get() : ""
                titleBarValueIsVisibilityTitleBarValueRightText = ((titleBarValueIsVisibilityGet) ? (titleBarValueIsVisibilityTitleBarValueRightText) : (""));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Only the after-change callback is supplied; the before-change, on-change and
            // inverse-binding slots are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLogisticsNum, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, listenerNull, (android.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            // Runs for a change to visibility, rightText, the whole value or everything.
            this.nmrTitleBar.setRightText(titleBarValueIsVisibilityTitleBarValueRightText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // centerText is shown in tvLogistics rather than in the title bar view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLogistics, titleBarValueCenterText);
        }
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.obsalia.listener.OnTextChangedListener value;
        /**
         * Returns null when given a null listener, otherwise this adapter.
         */
        public AfterTextChangedImpl setValue(com.obsalia.listener.OnTextChangedListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            // value is non-null whenever this adapter is attached, since executeBindings attaches
            // it only for a non-null listener.
            this.value.onTextChanged(arg0);
        }
    }
    
    public static ActivityDeliversGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeliversGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and constructs this binding for it.
        return ( ActivityDeliversGoodsBinding)DataBindingUtil.<ActivityDeliversGoodsBinding>inflate(inflater, R.layout.activity_delivers_goods, root, attachToRoot, bindingComponent);
    }
    public static ActivityDeliversGoodsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeliversGoodsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_delivers_goods, null, false), bindingComponent);
    }
    public static ActivityDeliversGoodsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeliversGoodsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout fails here with a
        // RuntimeException.
        if (!"layout/activity_delivers_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeliversGoodsBinding(bindingComponent, view);
    }
}
