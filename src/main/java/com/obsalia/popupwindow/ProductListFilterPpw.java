/*
 * Shows a full-width drop-down filter with three radio options, using a content view supplied by
 * the caller. Clicking an option reports its index 0, 1 or 2 only when it differs from the option
 * last reported, then always dismisses. lastSelectedPosition stores the view id of that last
 * option and starts at -1, so the first click always reports. setItemSelected and
 * setItemNotSelected only change the checked state and leave lastSelectedPosition alone. After
 * clearing, a click on the same option therefore reports nothing.
 */
package com.obsalia.popupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obberex.obsalia.R;
import com.obsalia.base.BasePopupWindow;
import com.obsalia.util.StaticContext;

/**
 * 商品列表中的筛选下拉对话框
 *
 */

public class ProductListFilterPpw extends BasePopupWindow {

    private RadioGroup radioGroup;
    /**
     * Holds a view id, not an index. -1 means nothing has been reported yet.
     */
    private int lastSelectedPosition = -1;
    OnFilterOptionalSelectedListener listener;

    /**
     * The listener must be non-null, because the click handlers call it without checking.
     */
    public ProductListFilterPpw(View contentView, View anchor, OnFilterOptionalSelectedListener listener) {
        super(contentView, anchor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
        initView();
    }

    @Override
    protected void initView() {
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(StaticContext.CONTEXT.getResources(), ""));
        radioGroup = contentView.findViewById(R.id.radio_group);
        contentView.findViewById(R.id.radio_1).setOnClickListener(v -> {
            // For example, clicking radio_2 twice reports 1 once. The second click only dismisses.
            if (lastSelectedPosition != R.id.radio_1) {
                listener.onSelected(0);
                lastSelectedPosition = R.id.radio_1;
            }
            dismiss();
        });
        contentView.findViewById(R.id.radio_2).setOnClickListener(v -> {
            if (lastSelectedPosition != R.id.radio_2) {
                listener.onSelected(1);
                lastSelectedPosition = R.id.radio_2;
            }
            dismiss();
        });
        contentView.findViewById(R.id.radio_3).setOnClickListener(v -> {
            if (lastSelectedPosition != R.id.radio_3) {
                listener.onSelected(2);
                lastSelectedPosition = R.id.radio_3;
            }
            dismiss();
        });
    }


    /**
     * position indexes the radio group's children and must be in range. Each child must be a
     * RadioButton.
     */
    public void setItemSelected(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
    }

    /**
     * Unchecks every child but does not reset lastSelectedPosition.
     */
    public void setItemNotSelected() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            ((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
        }
    }

    @Override
    public void show() {
        showAsDropDown(anchor, 0, 0);
    }


    public interface OnFilterOptionalSelectedListener {
        void onSelected(int selectedPosition);
    }

}
