package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView
 * Measured at the full height of all its rows, so it can sit inside a ScrollView or a list row
 * and show every item.
 */
public class NmrListView extends ListView {

    public NmrListView(Context context) {
        super(context);
    }

    public NmrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NmrListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold (the top two bits store the mode)
        // lets every row be measured, so the list is as tall as its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
