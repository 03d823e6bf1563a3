/*
 * An ExpandableListView that measures its height as the full height of its content, so every row
 * is laid out and the list itself never has to scroll.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可展开的ListView
 */
public class NmrExpandableListView extends ExpandableListView {


    public NmrExpandableListView(Context context) {
        super(context);
    }

    public NmrExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NmrExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top
            // two bits store the mode; with AT_MOST the list reports the whole height of its rows.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            // This call sets the measured size again and replaces the value set on the line above.
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
