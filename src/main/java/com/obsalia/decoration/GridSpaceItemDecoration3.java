/*
 * Adds mSpace after each item except the last: to the right in a horizontal LinearLayoutManager,
 * below it otherwise.
 */
package com.obsalia.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表相邻两项之间的间距：横向列表加在右侧，竖向列表加在下方，最后一项后面不加
 */
public class GridSpaceItemDecoration3 extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridSpaceItemDecoration3(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Starting from zero means the last item and views with NO_POSITION get no space.
        outRect.set(0, 0, 0, 0);
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager that is not a horizontal LinearLayoutManager gets the space below.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.right = mSpace;
        } else {
            outRect.bottom = mSpace;
        }
    }
}
