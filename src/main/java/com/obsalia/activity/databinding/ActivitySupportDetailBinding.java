/*
 * Binds one Nmr_LxbSupportInfo record to a layout of text views and one image view. A caller gets
 * an instance from inflate or bind, which checks the root view's tag. The constructor then maps
 * all 21 views into fields and marks everything dirty. setInfo, or setVariable with id 22, stores
 * the record, registers it for change reports and requests a rebind; a change report from the
 * record reaches the same dirty bit through onFieldChange. executeBindings later takes and clears
 * the dirty bits under the lock, reads every getter of the record and writes all bound views in
 * one pass.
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
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.view.titlebar.NmrTitleBar2;

public class ActivitySupportDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression are listed here, each with the slot (12 to 20)
     * it gets in the array from mapBindings. Slots 0 to 11 hold the views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nmr_title_bar, 12);
        sViewsWithIds.put(R.id.layout_bottom, 13);
        sViewsWithIds.put(R.id.tv_query_Logistics, 14);
        sViewsWithIds.put(R.id.tv_confirm_receive, 15);
        sViewsWithIds.put(R.id.layout_top, 16);
        sViewsWithIds.put(R.id.tv_consignee_fragment_shopping_car_confirm_order, 17);
        sViewsWithIds.put(R.id.tv_consignee_address_fragment_shopping_car_confirm_order, 18);
        sViewsWithIds.put(R.id.tv_status, 19);
        sViewsWithIds.put(R.id.layout_product_msg, 20);
    }
    // views
    public final android.widget.ImageView imageProductIcon;
    public final android.widget.LinearLayout layoutBottom;
    public final android.widget.RelativeLayout layoutProductMsg;
    public final android.widget.RelativeLayout layoutTop;
    /**
     * The mboundView fields are private and only executeBindings writes them; the public fields
     * are the views callers reach directly.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView9;
    public final NmrTitleBar2 nmrTitleBar;
    public final android.widget.TextView textView5;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvConfirmReceive;
    public final android.widget.TextView tvConsigneeAddressFragmentShoppingCarConfirmOrder;
    public final android.widget.TextView tvConsigneeFragmentShoppingCarConfirmOrder;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvProductName;
    public final android.widget.TextView tvQueryLogistics;
    public final android.widget.TextView tvStatus;
    public final android.widget.TextView tvTelephone;
    // variables
    private Nmr_LxbSupportInfo mInfo;

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 22 is accepted, the same id setInfo passes to notifyPropertyChanged. Any other id
     * returns false. A value of another type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case 22 :
                    setInfo((Nmr_LxbSupportInfo) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySupportDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 gives the base class one observable slot, slot 0, which setInfo uses to register
        // the record.
        super(bindingComponent, root, 1);
        // Size 21 covers tagged views in slots 0 to 11 and id-only views in slots 12 to 20. A
        // tagged view absent from the layout leaves its slot null and fails at its setTag call.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.imageProductIcon = (android.widget.ImageView) bindings[4];
        // Only views that executeBindings writes have their tag cleared here; the id-only views
        // such as layoutBottom, nmrTitleBar and tvStatus are stored untouched.
        this.imageProductIcon.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[13];
        this.layoutProductMsg = (android.widget.RelativeLayout) bindings[20];
        this.layoutTop = (android.widget.RelativeLayout) bindings[16];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nmrTitleBar = (NmrTitleBar2) bindings[12];
        this.textView5 = (android.widget.TextView) bindings[8];
        this.textView5.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvConfirmReceive = (android.widget.TextView) bindings[15];
        this.tvConsigneeAddressFragmentShoppingCarConfirmOrder = (android.widget.TextView) bindings[18];
        this.tvConsigneeFragmentShoppingCarConfirmOrder = (android.widget.TextView) bindings[17];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvProductName = (android.widget.TextView) bindings[5];
        this.tvProductName.setTag(null);
        this.tvQueryLogistics = (android.widget.TextView) bindings[14];
        this.tvStatus = (android.widget.TextView) bindings[19];
        this.tvTelephone = (android.widget.TextView) bindings[2];
        this.tvTelephone.setTag(null);
        setRootTag(root);
        // Leaves flags at 0x2, so the first executeBindings fills every view even if setInfo is
        // never called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((Nmr_LxbSupportInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Only a report with field id 0 sets bit 0x1 and returns true. Reports for any other field id
     * return false and cause no rebind.
     */
    private boolean onChangeInfo(Nmr_LxbSupportInfo Info, int fieldId) {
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

    public void setInfo(Nmr_LxbSupportInfo Info) {
        // The record is registered in observable slot 0 before it is stored, and this is what
        // routes its later change reports to onFieldChange with localFieldId 0.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding about id 22 and then requests a rebind; the views
        // themselves change only later, in executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public Nmr_LxbSupportInfo getInfo() {
        return mInfo;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setInfo arriving during this pass
        // sets a fresh bit and requests another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoAddress = null;
        java.lang.String infoUsername = null;
        java.lang.String infoVhjSupportNumber = null;
        java.lang.String infoHelpImg = null;
        java.lang.String mboundView6AndroidStringCommonNumInfoVhjSupportNumber = null;
        java.lang.String infoVhTitle = null;
        java.lang.String infoVhrReturnContent = null;
        java.lang.String infoVhjSupportFeel = null;
        java.lang.String infoVhjSupportCode = null;
        java.lang.String infoFmtvhjSupportTime = null;
        java.lang.String infoMobPhone = null;
        java.lang.String infoVhjSupportMoney = null;
        java.lang.String mboundView7AndroidStringYuan2InfoVhjSupportMoney = null;
        // Read once into a local, so the whole pass uses one record even if setInfo replaces mInfo
        // meanwhile.
        Nmr_LxbSupportInfo info = mInfo;

        // Example: after setInfo the flags are 0x1, after invalidateAll they are 0x2. Either value
        // ANDed with 0x3 is nonzero, so any pending change rereads all eleven getters.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null record every string below stays null, and the views are set from
                // those nulls.
                if (info != null) {
                    // read info.address
                    infoAddress = info.getAddress();
                    // read info.username
                    infoUsername = info.getUsername();
                    // read info.vhj_support_number
                    infoVhjSupportNumber = info.getVhj_support_number();
                    // read info.helpImg
                    infoHelpImg = info.getHelpImg();
                    // read info.vh_title
                    infoVhTitle = info.getVh_title();
                    // read info.vhr_return_content
                    infoVhrReturnContent = info.getVhr_return_content();
                    // read info.vhj_support_feel
                    infoVhjSupportFeel = info.getVhj_support_feel();
                    // read info.vhj_support_code
                    infoVhjSupportCode = info.getVhj_support_code();
                    // read info.fmtvhj_support_time
                    infoFmtvhjSupportTime = info.getFmtvhj_support_time();
                    // read info.mob_phone
                    infoMobPhone = info.getMob_phone();
                    // read info.vhj_support_money
                    infoVhjSupportMoney = info.getVhj_support_money();
                }


                // read @string/common_num with info.vhj_support_number
                mboundView6AndroidStringCommonNumInfoVhjSupportNumber = mboundView6.getResources().getString(R.string.common_num, infoVhjSupportNumber);
                // read @string/yuan2 with info.vhj_support_money
                mboundView7AndroidStringYuan2InfoVhjSupportMoney = mboundView7.getResources().getString(R.string.yuan2, infoVhjSupportMoney);
        }
        // The common_num and yuan2 format strings are resolved even when info is null, with a null
        // argument, so what those two views show then depends on the resources. This block repeats
        // the mask above, so views are written exactly when their values were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives the record's helpImg, or null when there is no record.
            com.obsalia.util.CommonUtil.loadImage(this.imageProductIcon, infoHelpImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, infoFmtvhjSupportTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, infoVhjSupportFeel);
            // mboundView6 and mboundView7 get the formatted strings built above; every other text
            // view gets its getter value unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringCommonNumInfoVhjSupportNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7AndroidStringYuan2InfoVhjSupportMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, infoVhjSupportCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, infoVhrReturnContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, infoAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, infoUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, infoVhTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTelephone, infoMobPhone);
        }
    }
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivitySupportDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySupportDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and its result is cast to this class.
        return (ActivitySupportDetailBinding)DataBindingUtil.inflate(inflater, com.obsalia.activity.R.layout.activity_support_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivitySupportDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySupportDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout attributes that need a parent are not applied.
        // Passing through bind keeps the root tag check.
        return bind(inflater.inflate(com.obsalia.activity.R.layout.activity_support_detail, null, false), bindingComponent);
    }
    public static ActivitySupportDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySupportDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag, a null tag included, throws a
        // RuntimeException that quotes the tag found.
        if (!"layout/activity_support_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySupportDetailBinding(bindingComponent, view);
    }
}
