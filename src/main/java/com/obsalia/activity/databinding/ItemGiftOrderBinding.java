/*
 * Binds one gift-order list item to its views, showing a goods item (image, name, price) and a
 * gift receiver (name, phone, address, gift count, receive state), and forwards clicks on three
 * text views to a listener together with the item position. Each setter ORs a dirty bit into
 * mDirtyFlags under a lock and requests a rebind, and executeBindings later takes and clears those
 * bits and refreshes only the view groups whose inputs changed. Goods and receiver are registered
 * as observables, so a change they report marks the same bits as calling their setters. Click
 * listeners are attached only in a pass where bit 0x10 is set, which invalidateAll sets.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.entity.NmrGiftReceiver;
import com.obsalia.entity.Nmr_Goods;
import com.obsalia.fragment.gift.GiftAllOrderFragment;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.StrUtil;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemGiftOrderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that are looked up by resource id, mapped to the slots 13 to 17 they fill in the
     * bindings array built by the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_address, 13);
        sViewsWithIds.put(R.id.tv_consignee_fragment_shopping_car_confirm_order, 14);
        sViewsWithIds.put(R.id.tv_consignee_address_fragment_shopping_car_confirm_order, 15);
        sViewsWithIds.put(R.id.rl_image, 16);
        sViewsWithIds.put(R.id.tv_fragment_shopping_car_item_children_currency_symbol, 17);
    }

    private Nmr_Goods mGoods;
    private GiftAllOrderFragment.OnGiftAllOrderListener mListener;
    private Integer mPosition;
    private NmrGiftReceiver mReceiver;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x10
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;
    public final AutoRelativeLayout layoutAddress;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView3;
    private final AutoRelativeLayout mboundView5;
    private final ImageView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView9;
    public final RelativeLayout rlImage;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tvAllOrderLinearlayoutItemParentCancelOrder;
    public final TextView tvConsigneeAddressFragmentShoppingCarConfirmOrder;
    public final TextView tvConsigneeFragmentShoppingCarConfirmOrder;
    public final TextView tvFragmentShoppingCarConfirmOrderLinearlayoutItemChildrenPieces;
    public final TextView tvFragmentShoppingCarItemChildrenCurrencySymbol;
    public final TextView tvGrAddress;
    public final TextView tvGrName;
    /**
     * Each wraps this binding with a source id that _internalCallbackOnClick switches on: 3 for
     * the receive button, 2 for tv1 and 1 for tv2.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public ItemGiftOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots, used by setGoods (slot 0) and setReceiver (slot
        // 1).
        super(bindingComponent, root, 2);
        // Fills an array of 18 slots from the view tree: tagged views land at their tag index, and
        // the id-mapped views land at 13 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.layoutAddress = (AutoRelativeLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag only serves to locate the view during mapping, so it is cleared once the field
        // holds the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (AutoRelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlImage = (RelativeLayout) bindings[16];
        this.tv1 = (TextView) bindings[11];
        this.tv1.setTag(null);
        this.tv2 = (TextView) bindings[10];
        this.tv2.setTag(null);
        this.tvAllOrderLinearlayoutItemParentCancelOrder = (TextView) bindings[12];
        this.tvAllOrderLinearlayoutItemParentCancelOrder.setTag(null);
        this.tvConsigneeAddressFragmentShoppingCarConfirmOrder = (TextView) bindings[15];
        this.tvConsigneeFragmentShoppingCarConfirmOrder = (TextView) bindings[14];
        this.tvFragmentShoppingCarConfirmOrderLinearlayoutItemChildrenPieces = (TextView) bindings[8];
        this.tvFragmentShoppingCarConfirmOrderLinearlayoutItemChildrenPieces.setTag(null);
        this.tvFragmentShoppingCarItemChildrenCurrencySymbol = (TextView) bindings[17];
        this.tvGrAddress = (TextView) bindings[4];
        this.tvGrAddress.setTag(null);
        this.tvGrName = (TextView) bindings[2];
        this.tvGrName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Forces a first full pass so every view group and the click listeners are set up before
        // the item is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 alone does not match the goods (0x11) or
                // receiver (0x12) tests in executeBindings, so this pass attaches click listeners
                // while the goods and receiver groups wait until their setters run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left; the flags return to zero only when
            // executeBindings snapshots them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        case 31 :
            setListener((GiftAllOrderFragment.OnGiftAllOrderListener) variable);
            break;
        case 21 :
            setGoods((Nmr_Goods) variable);
            break;
        case 42 :
            setPosition((Integer) variable);
            break;
        case 45 :
            setReceiver((NmrGiftReceiver) variable);
            break;
        default:
            variableSet = false;
            break;
        }
            return variableSet;
    }

    public void setListener(GiftAllOrderFragment.OnGiftAllOrderListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Listener and position are read only when a click happens, so bits 0x4 and 0x8
            // trigger a rebind but select no view update in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public GiftAllOrderFragment.OnGiftAllOrderListener getListener() {
        return mListener;
    }
    public void setGoods(Nmr_Goods Goods) {
        // Moves the slot-0 observer registration to the new object before storing it, so changes
        // reported by the previous goods no longer mark this binding dirty.
        updateRegistration(0, Goods);
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public Nmr_Goods getGoods() {
        return mGoods;
    }
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }
    public void setReceiver(NmrGiftReceiver Receiver) {
        // Same pattern on slot 1: the receiver is watched, and its changes reach onChangeReceiver.
        updateRegistration(1, Receiver);
        this.mReceiver = Receiver;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public NmrGiftReceiver getReceiver() {
        return mReceiver;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoods((Nmr_Goods) object, fieldId);
            case 1 :
                return onChangeReceiver((NmrGiftReceiver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoods(Nmr_Goods Goods, int fieldId) {
        // Only field id 0 marks the goods bit; any other field id is ignored and returns false.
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
    private boolean onChangeReceiver(NmrGiftReceiver Receiver, int fieldId) {
        // Mirrors onChangeGoods for the receiver bit 0x2.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String receiveButtonText = null;
        GiftAllOrderFragment.OnGiftAllOrderListener listener = mListener;
        java.lang.String receiveState = null;
        java.lang.String goodsImage = null;
        java.lang.String giftNumberText = null;
        Nmr_Goods goods = mGoods;
        java.lang.String grGiftNumber = null;
        java.lang.String goodsPriceBigDecimalToString = null;
        int leftButtonVisibility = 0;
        java.lang.String grPhone = null;
        java.lang.String grName = null;
        boolean StrUtilIsNotBlankGrReceiverAddress = false;
        boolean StrUtilIsNotBlankGrName = false;
        NmrGiftReceiver receiver = mReceiver;
        boolean notReceived = false;
        java.lang.String goodsName = null;
        Integer position = mPosition;
        java.lang.String grReceiverAddress = null;
        boolean StrUtilIsNotBlankGrGiftNumber = false;

        // 0x11 matches a goods change or a full invalidate; with goods null, every goods value
        // stays null.
        if ((dirtyFlags & 0x11L) != 0) {
            // read goods.goodsImage
            goodsImage = (goods != null) ? goods.getGoodsImage() : null;
            // read goods.goodsName
            goodsName = (goods != null) ? goods.getGoodsName() : null;
            // read goods.goodsPrice
            java.math.BigDecimal goodsPrice = (goods != null) ? goods.getGoodsPrice() : null;


            // read CommonUtil.toFormatString(String.valueOf(goods.goodsPrice))
            goodsPriceBigDecimalToString = CommonUtil.toFormatString(String.valueOf(goodsPrice));
        }
        // Runs on a receiver change; if receiver is null all its strings stay null, so state null
        // gives a visible tv1, an enabled receive button with the confirm text, and the
        // no-receiver and no-address fallback texts.
        if ((dirtyFlags & 0x12L) != 0) {



                if (receiver != null) {
                    // read receiver.gr_receive_state
                    receiveState = receiver.getGr_receive_state();
                    // read receiver.gr_receiver_address
                    grReceiverAddress = receiver.getGr_receiver_address();
                    // read receiver.gr_receiver_phone
                    grPhone = receiver.getGr_receiver_phone();
                    // read receiver.gr_name
                    grName = receiver.getGr_name();
                    // read receiver.gr_gift_number
                    grGiftNumber = receiver.getGr_gift_number();
                }


                // read ("0").equals(receiver.gr_receive_state)
                boolean receiverGrReceiveStateEmpty0 = ("0").equals(receiveState);
                // read ("2").equals(receiver.gr_receive_state)
                boolean receiverGrReceiveState2 = ("2").equals(receiveState);
                // read StrUtil.isNotBlank(receiver.gr_receiver_address)
                StrUtilIsNotBlankGrReceiverAddress = StrUtil.isNotBlank(grReceiverAddress);
                // read StrUtil.isNotBlank(receiver.gr_name)
                StrUtilIsNotBlankGrName = StrUtil.isNotBlank(grName);
                // read StrUtil.isNotBlank(receiver.gr_gift_number)
                StrUtilIsNotBlankGrGiftNumber = StrUtil.isNotBlank(grGiftNumber);
            // The bits from 0x20 up are set only on this local copy to record which branch each
            // condition took; of them, only 0x400 is read again, to decide whether the gift-count
            // text is built.
            if((dirtyFlags & 0x12L) != 0) {
                if(receiverGrReceiveStateEmpty0) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(StrUtilIsNotBlankGrReceiverAddress) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(StrUtilIsNotBlankGrName) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                // Example: gift number "3" is not blank, so 0x400 is set and giftNumberText
                // becomes "x3" below; blank or null sets 0x200 and the text stays null.
                if(StrUtilIsNotBlankGrGiftNumber) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read ("0").equals(receiver.gr_receive_state) ? View.GONE : View.VISIBLE
                leftButtonVisibility = receiverGrReceiveStateEmpty0 ? android.view.View.GONE : android.view.View.VISIBLE;
                // read !("2").equals(receiver.gr_receive_state)
                notReceived = !receiverGrReceiveState2;
            // State "2" means received: the button is then disabled and shows had_receiver; any
            // other state, including null, keeps it enabled with confirm_receive.
            if((dirtyFlags & 0x12L) != 0) {
                if(notReceived) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }

            if (notReceived) {

                receiveButtonText = tvAllOrderLinearlayoutItemParentCancelOrder.getResources().getString(R.string.confirm_receive);
            }
            else {

                receiveButtonText = tvAllOrderLinearlayoutItemParentCancelOrder.getResources().getString(R.string.had_receiver);
            }
        }
        // The char 'x' plus a String concatenates, so "3" becomes "x3".
        if ((dirtyFlags & 0x400L) != 0) {
            // read 'x' + receiver.gr_gift_number
            giftNumberText = 'x' + grGiftNumber;
        }
        // Blank receiver name or address falls back to resource strings, so those two views always
        // get text, while the gift-count view gets null unless the number is non-blank.
        if ((dirtyFlags & 0x12L) != 0) {
            // read StrUtil.isNotBlank(receiver.gr_name) ? receiver.gr_name : @string/wx_gift_no_receiver
            grName = StrUtilIsNotBlankGrName ? grName : tvGrName.getResources().getString(R.string.wx_gift_no_receiver);
            // read StrUtil.isNotBlank(receiver.gr_receiver_address) ? receiver.gr_receiver_address : @string/wx_gift_no_address
            grReceiverAddress = StrUtilIsNotBlankGrReceiverAddress ? grReceiverAddress : tvGrAddress.getResources().getString(R.string.wx_gift_no_address);
            // read StrUtil.isNotBlank(receiver.gr_gift_number) ? 'x' + receiver.gr_gift_number : null
            giftNumberText = StrUtilIsNotBlankGrGiftNumber ? giftNumberText : null;
        }

        // Phone text is shown as-is, including null when the receiver or its phone is missing.
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, grPhone);
            this.tv1.setVisibility(leftButtonVisibility);
            this.tvAllOrderLinearlayoutItemParentCancelOrder.setEnabled(notReceived);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAllOrderLinearlayoutItemParentCancelOrder, receiveButtonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFragmentShoppingCarConfirmOrderLinearlayoutItemChildrenPieces, giftNumberText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGrAddress, grReceiverAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGrName, grName);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Image loading is left to CommonUtil with the raw goods image string, which may be
            // null.
            CommonUtil.loadImage(this.mboundView6, goodsImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, goodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, goodsPriceBigDecimalToString);
        }
        // The listeners wrap mutable fields, so attaching them once is enough; later listener or
        // position changes take effect at the next click.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tv1.setOnClickListener(mCallback4);
            this.tv2.setOnClickListener(mCallback3);
            this.tvAllOrderLinearlayoutItemParentCancelOrder.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1:
                {
                    // position
                    Integer position = mPosition;
                    // listener
                    GiftAllOrderFragment.OnGiftAllOrderListener listener = mListener;
                    // listener != null
                    boolean listenerJavaLangObjectNull = false;



                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {


                        // Source id 1 comes from tv2.
                        listener.onShareClick(callbackArg_0, position);
                    }
                    break;
                }
            case 2:
                {
                    // position
                    Integer position = mPosition;
                    // listener
                    GiftAllOrderFragment.OnGiftAllOrderListener listener = mListener;
                    // listener != null
                    boolean listenerJavaLangObjectNull = false;



                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {


                        // Source id 2 comes from tv1, which is hidden when the receive state is
                        // "0".
                        listener.onLeftClick(callbackArg_0, position);
                    }
                    break;
                }
            case 3:
                {
                    // listener
                    GiftAllOrderFragment.OnGiftAllOrderListener listener = mListener;
                    // position
                    Integer position = mPosition;
                    // listener != null
                    boolean listenerJavaLangObjectNull = false;



                    listenerJavaLangObjectNull = (listener) != (null);
                    if (listenerJavaLangObjectNull) {


                        // Source id 3 comes from the receive button, which is disabled once the
                        // state is "2".
                        listener.onRightClick(callbackArg_0, position);
                    }
                    break;
                }
        }
    }
    public static ItemGiftOrderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftOrderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The framework inflates item_gift_order and returns its binding; the cast requires that
        // layout to map to this class.
        return (ItemGiftOrderBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_gift_order, root, attachToRoot, bindingComponent);
    }
    public static ItemGiftOrderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftOrderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is not attached and bind runs on it directly.
        return bind(inflater.inflate(R.layout.item_gift_order, null, false), bindingComponent);
    }
    public static ItemGiftOrderBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftOrderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; any other view, including one with no tag,
        // throws instead of being bound.
        if (!"layout/item_gift_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGiftOrderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): receiver
        flag 2 (0x4L): listener
        flag 3 (0x8L): position
        flag 4 (0x10L): null
    flag mapping end*/
}
