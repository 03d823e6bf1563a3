/*
 * Binds a form's views to one Nmr_CashEntity and two OnTextChangedListener values. Setters and
 * change callbacks from the entity OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and writes only the views whose bits are set.
 * The entity supplies the balance, principal, fee, actual amount, name and zfb texts, and it also
 * enables or disables two edit texts. The listeners become after-text watchers on etPrincipal and
 * etZfb. Instances come from the static inflate and bind methods, which check the root view's
 * layout tag.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.entity.Nmr_CashEntity;
import com.obsalia.listener.OnTextChangedListener;
import com.obsalia.util.StrUtil;

public class ActivityCashBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry an id but no binding expression to their slots in the bindings
     * array, so mapBindings puts the title bar at 9, the hint at 10 and ll at 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.tv_hint, 10);
        sViewsWithIds.put(R.id.ll, 11);
    }
    // views
    public final com.obsalia.view.ClearEditText etPrincipal;
    public final com.obsalia.view.ClearEditText etZfb;
    public final LinearLayout ll;
    public final com.obsalia.view.titlebar.NmrTitleBar2 titleBar;
    public final TextView tvHint;
    // variables
    private Nmr_CashEntity mCash;
    private OnTextChangedListener mListener1;
    private OnTextChangedListener mListener2;
    /**
     * Views that have binding expressions but no id are reached only through bindings slots 0 to
     * 8.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final com.obsalia.view.ClearEditText mboundView7;
    private final Button mboundView8;
    /**
     * The watcher adapters are cached, so each is created at most once and later rebinds only swap
     * the listener inside it.
     */
    private AfterTextChangedImpl1 mListener1Watcher;
    private AfterTextChangedImpl mListener2Watcher;

    public ActivityCashBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 holds the cash entity through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Fills a 12-slot array with the views found under root, by tag or by the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.etPrincipal = (com.obsalia.view.ClearEditText) bindings[3];
        // Clears the binding tag once the view has been found; views found by id, such as ll,
        // titleBar and tvHint, keep theirs.
        this.etPrincipal.setTag(null);
        this.etZfb = (com.obsalia.view.ClearEditText) bindings[6];
        this.etZfb.setTag(null);
        this.ll = (LinearLayout) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.obsalia.view.ClearEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.titleBar = (com.obsalia.view.titlebar.NmrTitleBar2) bindings[9];
        this.tvHint = (TextView) bindings[10];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit, and every mask tested in executeBindings
                // includes it, so one bit forces a full refresh.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now.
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
        switch(variableId) {
            case 32 :
                setListener1((OnTextChangedListener) variable);
                break;
            case 33 :
                setListener2((OnTextChangedListener) variable);
                break;
            case 9 :
                setCash((Nmr_CashEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setListener1(OnTextChangedListener Listener1) {
        // The field is written before the dirty bit is set, so a binding pass that sees bit 0x2
        // also reads the new listener.
        this.mListener1 = Listener1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public OnTextChangedListener getListener1() {
        return mListener1;
    }
    public void setListener2(OnTextChangedListener Listener2) {
        this.mListener2 = Listener2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public OnTextChangedListener getListener2() {
        return mListener2;
    }
    public void setCash(Nmr_CashEntity Cash) {
        // Moves observation in slot 0 from the old entity to the new one, so changes to the new
        // entity arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Cash);
        this.mCash = Cash;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public Nmr_CashEntity getCash() {
        return mCash;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCash((Nmr_CashEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an entity field id into its own dirty bit and returns true so a rebind follows. Other
     * field ids return false, so the name and account only refresh when the whole entity changes
     * (id 0). Example: id 44 sets 0x8, which matches mask 0x89 only, so just etPrincipal and
     * mboundView2 are rewritten.
     */
    private boolean onChangeCash(Nmr_CashEntity cash, int fieldId) {
        // cash itself
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // cash.zfb
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // cash.actual
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // cash.principal
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // cash.poundage
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock; changes that arrive during this pass set new
        // bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cashTruename = null;
        java.lang.String cashPrincipal = null;
        java.lang.String cashAccount = null;
        java.lang.String cashZfb = null;
        java.lang.String truenamecashAccountmboundView1AndroidStringAccountBalanceCashAccount = null;
        // Reads fields into locals once, so every use in this pass sees the same value.
        com.obsalia.listener.OnTextChangedListener listener1 = mListener1;
        java.lang.String cashPoundage = null;
        java.lang.String cashActual = null;
        java.lang.String principalmboundView2AndroidStringAccountCashcashPrincipal = null;
        java.lang.String zfbmboundView8AndroidStringMineBindcashZfbcashZfb = null;
        java.lang.String poundagemboundView4AndroidStringCashFeecashPoundage = null;
        boolean truenamecashAccountInt0 = false;
        com.obsalia.listener.OnTextChangedListener listener2 = mListener2;
        boolean zfb = false;
        com.obsalia.entity.Nmr_CashEntity cash = mCash;
        TextViewBindingAdapter.AfterTextChanged listener1AfterTextChangedListener1Watcher = null;
        TextViewBindingAdapter.AfterTextChanged listener2AfterTextChangedListener2Watcher = null;

        // Bit 0x2 (listener1) or the invalidate-all bit.
        if ((dirtyFlags & 0x82L) != 0) {
            if (listener1 != null) {
                // read listener1::afterTextChanged
                if (mListener1Watcher == null) {
                    mListener1Watcher = new AfterTextChangedImpl1();
                }
                // When listener1 is null this local stays null, and the setTextWatcher call below
                // removes the watcher from etPrincipal.
                listener1AfterTextChangedListener1Watcher = mListener1Watcher.setValue(listener1);
            }
        }
        // Bit 0x4 (listener2) or invalidate-all; the same steps as above, for etZfb.
        if ((dirtyFlags & 0x84L) != 0) {
            if (listener2 != null) {
                // read listener2::afterTextChanged
                if (mListener2Watcher == null) {
                    mListener2Watcher = new AfterTextChangedImpl();
                }
                listener2AfterTextChangedListener2Watcher = mListener2Watcher.setValue(listener2);
            }
        }
        // 0xf9 joins every entity-related bit (0x1, 0x8, 0x10, 0x20, 0x40) with 0x80, so no getter
        // is called when only listeners changed.
        if ((dirtyFlags & 0xf9L) != 0) {


            // The name and the account depend only on whole-entity changes, so the mask is 0x1 or
            // 0x80.
            if ((dirtyFlags & 0x81L) != 0) {

                    if (cash != null) {
                        // read cash.truename
                        cashTruename = cash.getTruename();
                        // read cash.account
                        cashAccount = cash.getAccount();
                    }


                    // the real name can only be edited while it is still blank
                    truenamecashAccountInt0 = StrUtil.isBlank(cashTruename);
                // read @string/account_balance
                truenamecashAccountmboundView1AndroidStringAccountBalanceCashAccount = mboundView1.getResources().getString(R.string.account_balance, cashAccount);

                if((dirtyFlags & 0x81L) != 0) {
                    if(truenamecashAccountInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // The zfb bit 0x40, a whole-entity change or invalidate-all.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (cash != null) {
                        // read cash.zfb
                        cashZfb = cash.getZfb();
                    }


                    // without an Alipay account the account field is editable and the button binds one
                    zfb = StrUtil.isBlank(cashZfb);

                if((dirtyFlags & 0xc1L) != 0) {
                    if(zfb) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read zfb ? @string/mine_bind : @string/cash_confirm
                zfbmboundView8AndroidStringMineBindcashZfbcashZfb = zfb ? mboundView8.getResources().getString(R.string.mine_bind) : mboundView8.getResources().getString(R.string.cash_confirm);
            }
            // Principal bit 0x8; the same value fills both the edit text and the formatted line.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (cash != null) {
                        // read cash.principal
                        cashPrincipal = cash.getPrincipal();
                    }


                    // read @string/account_cash
                    principalmboundView2AndroidStringAccountCashcashPrincipal = mboundView2.getResources().getString(R.string.account_cash, cashPrincipal);
            }
            // Poundage bit 0x10.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (cash != null) {
                        // read cash.poundage
                        cashPoundage = cash.getPoundage();
                    }


                    // read @string/cash_fee
                    poundagemboundView4AndroidStringCashFeecashPoundage = mboundView4.getResources().getString(R.string.cash_fee, cashPoundage);
            }
            // Actual bit 0x20; no formatting is applied to this value.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (cash != null) {
                        // read cash.actual
                        cashActual = cash.getActual();
                    }
            }
        }
        // Each write repeats the mask that computed its value, so a view is only written when its
        // value was computed in this pass.
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.etPrincipal, cashPrincipal);
            TextViewBindingAdapter.setText(this.mboundView2, principalmboundView2AndroidStringAccountCashcashPrincipal);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // Passing null for the other callbacks and the inverse listener installs only the
            // after-text watcher, replacing the one this adapter set before.
            TextViewBindingAdapter.setTextWatcher(this.etPrincipal, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, listener1AfterTextChangedListener1Watcher, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The field accepts input only while the entity's zfb text is blank.
            this.etZfb.setEnabled(zfb);
            TextViewBindingAdapter.setText(this.etZfb, cashZfb);
            TextViewBindingAdapter.setText(this.mboundView8, zfbmboundView8AndroidStringMineBindcashZfbcashZfb);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etZfb, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, listener2AfterTextChangedListener2Watcher, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, truenamecashAccountmboundView1AndroidStringAccountBalanceCashAccount);
            // The name field accepts input only while the entity's name is blank.
            this.mboundView7.setEnabled(truenamecashAccountInt0);
            TextViewBindingAdapter.setText(this.mboundView7, cashTruename);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, poundagemboundView4AndroidStringCashFeecashPoundage);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, cashActual);
        }
    }

    public static ActivityCashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCashBinding) DataBindingUtil.inflate(inflater, R.layout.activity_cash, root, attachToRoot, bindingComponent);
    }
    public static ActivityCashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCashBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the root view.
        return bind(inflater.inflate(R.layout.activity_cash, null, false), bindingComponent);
    }
    public static ActivityCashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCashBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; a view from any other layout makes this
        // throw.
        if (!"layout/activity_cash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCashBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        /**
         * Adapter for listener2 on etZfb.
         */
        private OnTextChangedListener value;
        public AfterTextChangedImpl setValue(OnTextChangedListener value) {
            this.value = value;
            // Returns null for a null listener, so the caller installs no watcher.
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            // Forwards the edited text; setValue must have been given a non-null listener first.
            this.value.onTextChanged(arg0);
        }
    }
    /**
     * Adapter for listener1 on etPrincipal, built the same way.
     */
    public static class AfterTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private OnTextChangedListener value;
        public AfterTextChangedImpl1 setValue(OnTextChangedListener value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            this.value.onTextChanged(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cash
        flag 1 (0x2L): listener1
        flag 2 (0x4L): listener2
        flag 3 (0x8L): cash.principal
        flag 4 (0x10L): cash.poundage
        flag 5 (0x20L): cash.actual
        flag 6 (0x40L): cash.zfb
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
