/*
 * Builds a small focusable drop-down menu of three text items and passes whichever one the user
 * taps to a single listener. The listener gets the tapped view, so the caller tells the items
 * apart by that view. To use it, construct it with an anchor, set the listener, then call show().
 */
package com.obsalia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.DensityUtil;

public class CommonTopPpw extends BasePopupWindow {
    /**
     * Stays null until setListener is called, and taps made before then are dropped by the null
     * checks below.
     */
    private OnClickPositionListener listener;

    public CommonTopPpw(Context context, View view) {
        super(context, view);
        setFocusable(true);
        initView();
    }

    public void setListener(OnClickPositionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ppw_common, null);
        setContentView(contentView);

        TextView tvMyCommission = (TextView) contentView.findViewById(R.id.tv_pop_my_commission);
        TextView tvBalancePay = (TextView) contentView.findViewById(R.id.tv_pop_balance_pay);
        TextView tvMyCash = (TextView) contentView.findViewById(R.id.tv_pop_my_cash);

        // All three items use the same callback and differ only in the view passed, so the
        // listener must look at that view (for example its id) to know which item was tapped.
        tvMyCommission.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPosition(v);
            }
        });

        tvBalancePay.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPosition(v);
            }
        });

        tvMyCash.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPosition(v);
            }
        });


    }

    @Override
    public void show() {
        // The negative y offset lifts the popup from the anchor's bottom edge by 15dp converted to
        // pixels, so it overlaps the anchor instead of hanging fully below it.
        int yOff = DensityUtil.dip2px(15);//可以自己调整偏移
        showAsDropDown(anchor, 0, -yOff);
    }

    public interface OnClickPositionListener {
        void onClickPosition(View v);
    }
}
