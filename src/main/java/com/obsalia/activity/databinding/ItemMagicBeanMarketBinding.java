/*
 * Binds a market list item to an Nmr_Bean: an image, goods name, bean cost, original price, and an
 * exchange button whose label and enabled state follow isEnd. Each bean property has its own dirty
 * bit, so onChangeNmrBean can mark a single property. executeBindings then rewrites only the views
 * whose masks contain that bit, the whole-bean bit 0x1 or the 0x100 bit. Clicks on the row and on
 * the button pass through two OnClickListener wrappers into _internalCallbackOnClick, which
 * forwards them with the current position to the item click listener. Setting onItemClick or
 * position marks bits that no view mask contains; the click handler reads those fields only when a
 * click happens.
 */
package com.obsalia.activity.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalia.activity.R;

public class ItemMagicBeanMarketBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.Button mboundView5;
    /**
     * This is the only public view field, so code holding the binding can reach the original-price
     * TextView directly.
     */
    public final android.widget.TextView tvOldPrice;
    // variables
    private com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener mOnItemClick;
    private Integer mPosition;
    private com.obsalia.entity.Nmr_Bean mNmrBean;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public ItemMagicBeanMarketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The layout maps six views: index 4 is tvOldPrice and index 5 is the button, as the
        // assignments below show.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvOldPrice = (android.widget.TextView) bindings[4];
        this.tvOldPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on: 1 is attached to the
        // row root and 2 to the button.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the only bit that attaches the click listeners. It is also part of
                // every view mask (0x109, 0x111, 0x121, 0x141, 0x181), so one invalidateAll
                // refreshes every view.
                mDirtyFlags = 0x100L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
                // Ids 41, 42 and 38 select onItemClick, position and nmrBean. Any other id returns
                // false.
                case 41 :
                    setOnItemClick((com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener) variable);
                    break;
                case 42 :
                    setPosition((Integer) variable);
                    break;
                case 38 :
                    setNmrBean((com.obsalia.entity.Nmr_Bean) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOnItemClick(com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener getOnItemClick() {
        return mOnItemClick;
    }
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public Integer getPosition() {
        return mPosition;
    }
    public void setNmrBean(com.obsalia.entity.Nmr_Bean NmrBean) {
        // Only nmrBean is observed, in slot 0. onItemClick and position are plain fields, so only
        // their setters mark them dirty.
        updateRegistration(0, NmrBean);
        this.mNmrBean = NmrBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public com.obsalia.entity.Nmr_Bean getNmrBean() {
        return mNmrBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNmrBean((com.obsalia.entity.Nmr_Bean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNmrBean(com.obsalia.entity.Nmr_Bean NmrBean, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole bean changed and sets 0x1, which every property mask
            // contains. Ids 1, 2, 3, 4 and 26 set 0x8, 0x20, 0x10, 0x40 and 0x80. For example, id
            // 3 sets 0x10, so only mboundView2, under mask 0x111, is rewritten.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        // Any other field id sets no bit and returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nmrBeanIsEnd = null;
        java.lang.String nmrBeanAbImgAddr = null;
        java.lang.String oldPriceTvAndroidStringCurrencyNmrBeanAbgOriginalPrice = null;
        boolean nmrBeanIsEndEq1 = false;
        java.lang.String exchangeButtonTvAndroidStringGoExchangeNmrBeanIsEndEq1StringExchangeEnd = null;
        boolean exchangeButtonFlag = false;
        com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener onItemClick = mOnItemClick;
        java.lang.String nmrBeanAbgOriginalPrice = null;
        java.lang.String nmrBeanAbgGoodsName = null;
        java.lang.String mboundView3AndroidStringNeedBeanNmrBeanAbgBeansSum = null;
        java.lang.String nmrBeanAbgBeansSum = null;
        com.obsalia.entity.Nmr_Bean nmrBean = mNmrBean;
        java.lang.Integer position = mPosition;

        // 0x1f9 is the union of the bean-related bits and 0x100. When only 0x2 or 0x4 is dirty,
        // nothing is read and no view is written.
        if ((dirtyFlags & 0x1f9L) != 0) {


            // Mask 0x181 is the bean, isEnd and 0x100. The button's text and its enabled state
            // both come from the single isEnd comparison below.
            if ((dirtyFlags & 0x181L) != 0) {


                    // A null bean leaves isEnd null, and "1".equals(null) is false. So isEnd "1"
                    // gives exchange_end on a disabled button, while "0" or null gives go_exchange
                    // on an enabled one.
                    if (nmrBean != null) {
                        // read nmrBean.isEnd
                        nmrBeanIsEnd = nmrBean.getIsEnd();
                    }


                    // read ("1").equals(nmrBean.isEnd)
                    nmrBeanIsEndEq1 = ("1").equals(nmrBeanIsEnd);
                if((dirtyFlags & 0x181L) != 0) {
                    if(nmrBeanIsEndEq1) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ("1").equals(nmrBean.isEnd) ? @string/exchange_end : @string/go_exchange
                    exchangeButtonTvAndroidStringGoExchangeNmrBeanIsEndEq1StringExchangeEnd = nmrBeanIsEndEq1 ? mboundView5.getResources().getString(R.string.exchange_end) : mboundView5.getResources().getString(R.string.go_exchange);


                    // read ("1").equals(nmrBean.isEnd) ? false : true
                    exchangeButtonFlag = nmrBeanIsEndEq1 ? false : true;
            }
            // Mask 0x109 (bean, image-address bit, 0x100) rereads only the image address.
            if ((dirtyFlags & 0x109L) != 0) {


                    if (nmrBean != null) {
                        // read nmrBean.abImgAddr
                        nmrBeanAbImgAddr = nmrBean.getAbImgAddr();
                    }
            }
            // The currency string is formatted whenever this mask is dirty. If the bean or price
            // is null, null is passed as the format argument.
            if ((dirtyFlags & 0x141L) != 0) {


                    if (nmrBean != null) {
                        // read nmrBean.abgOriginalPrice
                        nmrBeanAbgOriginalPrice = nmrBean.getAbgOriginalPrice();
                    }


                    // read @string/currency(nmrBean.abgOriginalPrice)
                    oldPriceTvAndroidStringCurrencyNmrBeanAbgOriginalPrice = tvOldPrice.getResources().getString(R.string.currency, nmrBeanAbgOriginalPrice);
            }
            if ((dirtyFlags & 0x111L) != 0) {


                    if (nmrBean != null) {
                        // read nmrBean.abgGoodsName
                        nmrBeanAbgGoodsName = nmrBean.getAbgGoodsName();
                    }
            }
            // need_bean is formatted the same way with abgBeansSum, even when that value is null,
            // and the result goes to mboundView3.
            if ((dirtyFlags & 0x121L) != 0) {


                    if (nmrBean != null) {
                        // read nmrBean.abgBeansSum
                        nmrBeanAbgBeansSum = nmrBean.getAbgBeansSum();
                    }


                    // read @string/need_bean(nmrBean.abgBeansSum)
                    mboundView3AndroidStringNeedBeanNmrBeanAbgBeansSum = mboundView3.getResources().getString(R.string.need_bean, nmrBeanAbgBeansSum);
            }
        }
        // Listeners are attached only on a 0x100 pass, that is, at construction or after
        // invalidateAll. They need no re-attach when onItemClick changes, because the callback
        // reads mOnItemClick at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // The image address is passed to CommonUtil.loadImage even when it is null.
            com.obsalia.util.CommonUtil.loadImage(this.mboundView1, nmrBeanAbImgAddr);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nmrBeanAbgGoodsName);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringNeedBeanNmrBeanAbgBeansSum);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // For an ended item (isEnd "1") the button is disabled, so the button itself delivers
            // no click.
            this.mboundView5.setEnabled(exchangeButtonFlag);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, exchangeButtonTvAndroidStringGoExchangeNmrBeanIsEndEq1StringExchangeEnd);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOldPrice, oldPriceTvAndroidStringCurrencyNmrBeanAbgOriginalPrice);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both source ids forward in the same way: the clicked view and the position go to
        // onItemClick. The listener can only tell the row from the button by the view argument.
        switch(sourceId) {
            // The fields are read once into locals, so a setter cannot swap them between the null
            // check and the call. A null position is passed through unchanged, and a null listener
            // means the click is dropped.
            case 1: {
                // localize variables for thread safety
                // position
                Integer position = mPosition;
                // onItemClick != null
                boolean onItemClickJavaLangObjectNull = false;
                // onItemClick
                com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener onItemClick = mOnItemClick;



                onItemClickJavaLangObjectNull = (onItemClick) != (null);
                if (onItemClickJavaLangObjectNull) {


                    onItemClick.onItemClick(callbackArg_0, position);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // position
                Integer position = mPosition;
                // onItemClick != null
                boolean onItemClickJavaLangObjectNull = false;
                // onItemClick
                com.obsalia.adapter.recycler.RecyclerViewAdapter.OnItemClickListener onItemClick = mOnItemClick;



                onItemClickJavaLangObjectNull = (onItemClick) != (null);
                if (onItemClickJavaLangObjectNull) {


                    onItemClick.onItemClick(callbackArg_0, position);
                }
                break;
            }
        }
    }

    public static ItemMagicBeanMarketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagicBeanMarketBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMagicBeanMarketBinding) DataBindingUtil.inflate(inflater, R.layout.item_magic_bean_market, root, attachToRoot, bindingComponent);
    }
    public static ItemMagicBeanMarketBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagicBeanMarketBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_magic_bean_market, null, false), bindingComponent);
    }
    public static ItemMagicBeanMarketBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMagicBeanMarketBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind accepts only a view inflated from item_magic_bean_market; any other tag throws a
        // RuntimeException.
        if (!"layout/item_magic_bean_market_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagicBeanMarketBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nmrBean
        flag 1 (0x2L): onItemClick
        flag 2 (0x4L): position
        flag 3 (0x8L): nmrBean.abImgAddr
        flag 4 (0x10L): nmrBean.abgGoodsName
        flag 5 (0x20L): nmrBean.abgBeansSum
        flag 6 (0x40L): nmrBean.abgOriginalPrice
        flag 7 (0x80L): nmrBean.isEnd
        flag 8 (0x100L): null
        flag 9 (0x200L): ("1").equals(nmrBean.isEnd) ? @string/exchange_end : @string/go_exchange
        flag 10 (0x400L): ("1").equals(nmrBean.isEnd) ? @string/exchange_end : @string/go_exchange
        flag 11 (0x800L): ("1").equals(nmrBean.isEnd) ? false : true
        flag 12 (0x1000L): ("1").equals(nmrBean.isEnd) ? false : true
    flag mapping end*/
}
