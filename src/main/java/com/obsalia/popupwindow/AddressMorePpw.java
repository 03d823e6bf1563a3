/*
 * Drop-down popup whose content comes from a data-bound layout inflated by initView during
 * construction. Click handling goes through the binding, so setOnClickPositionListener must be
 * called after the constructor has created it.
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.obberex.obsalia.R;
import com.obsalia.activity.databinding.PpwAddressMoreBinding;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.DensityUtil;


public class AddressMorePpw extends BasePopupWindow {
    PpwAddressMoreBinding binding;

    public interface OnClickPositionListener {
        void onClickPosition(View v);
    }

    public void setOnClickPositionListener(OnClickPositionListener onClickPositionListener) {
        binding.setListener(onClickPositionListener);
    }

    public AddressMorePpw(Context context, View anchor) {
        super(context, anchor);
        initView();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.ppw_address_more, null, false);
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        // The negative y offset pulls the popup 15 dp up, so it overlaps the bottom edge of the
        // anchor.
        showAsDropDown(anchor, 0, -DensityUtil.dip2px(15));
    }


}
