/*
 * Sets per-item gaps for a RecyclerView grid from a fixed space and a span count.
 */
package com.obsalia.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    private int space;
    private int numSpan;

    /**
     * 修饰器,条目间距
     * @param space
     * @param numSpan
     */
    public GridSpaceItemDecoration2(int space, int numSpan) {
        this.space = space;
        this.numSpan = numSpan;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {

        outRect.left = 0;
        outRect.right = 0;
        // Shifting left by one doubles space, so a space of 8 gives every item a 16-pixel bottom
        // gap.
        outRect.bottom = space<<1;
        if (parent.getChildLayoutPosition(view)!=0){
            // Position 0 gets no side gap. With numSpan 2, positions 2 and 4 get a left gap and
            // positions 1 and 3 get a right gap. A numSpan of 0 throws ArithmeticException here.
            if (parent.getChildLayoutPosition(view) % numSpan == 0){
                outRect.left = space;
            }else {
                outRect.right = space;
            }
        }
    }
}
