/*
 * Spaces grid cells by splitting mSpace between neighbouring columns and adding it under each row
 * except the last. Items spanning the whole row, or laid out without GridLayoutManager params, get
 * no offsets.
 */
package com.obsalia.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的等间距：每列之间、每行之间都是space，四周不留边。spanCount须与GridLayoutManager一致；
 * 占满整行的项（如header、footer）不加间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public GridSpaceItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= mSpanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex();
        // Each column gives up the same width in total, so all cells stay equally wide.
        outRect.left = column * mSpace / mSpanCount;
        // E.g. space 12 with 3 columns: column 0 gets left 0 and right 8, column 1 gets 4 and 4,
        // column 2 gets 8 and 0, so each gives 8 and every gap is 12.
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        outRect.top = 0;
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
        // The last row is the span group of the final item; its cells get no bottom space.
        boolean lastRow = position != RecyclerView.NO_POSITION
                && lookup.getSpanGroupIndex(position, mSpanCount) == lookup.getSpanGroupIndex(state.getItemCount() - 1, mSpanCount);
        outRect.bottom = lastRow ? 0 : mSpace;
    }
}
