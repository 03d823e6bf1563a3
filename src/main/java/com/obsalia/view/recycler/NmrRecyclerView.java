package com.obsalia.view.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView measured at the height of all its items, for use inside a ScrollView. The layout
 * manager and decorations are left to the caller.
 */
public class NmrRecyclerView extends RecyclerView {

    public NmrRecyclerView(Context context) {
        super(context);
    }

    public NmrRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NmrRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold lets every item be laid out, so a
        // NestedScrollView or ScrollView shows the whole list instead of one row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
