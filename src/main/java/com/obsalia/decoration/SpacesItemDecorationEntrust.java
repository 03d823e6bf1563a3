/*
 * Gives GridLayoutManager items fixed gaps and can paint those gaps in a solid color.
 * getItemOffsets reserves the space from each item's span index and span size. onDraw then reads
 * the same span data after layout and fills the gaps between rows and between columns with
 * mDivider. A horizontal grid mirrors the vertical rules. The parent must use a GridLayoutManager,
 * because both methods cast to it.
 */
package com.obsalia.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecorationEntrust extends RecyclerView.ItemDecoration {

    protected Drawable mDivider;
    /**
     * leftRight is the width of the gaps between columns and topBottom the height of the gaps
     * between rows, both in pixels.
     */
    protected int leftRight;
    protected int topBottom;

    /**
     * 带颜色分隔线的修饰器
     *
     * @param leftRight
     * @param topBottom
     * @param mColor    分隔线颜色
     */
    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A color of 0 leaves mDivider null, so onDraw returns at once and only the offsets apply.
        if (mColor != 0) {
            mDivider = new ColorDrawable(mColor);

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a divider or when no children are attached.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                //当前child占第几列
                int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                //处理左右间隔
                //注意这里的top,left,right,bottom是LayoutManager中的带有间隔的的长度。
                float dl = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                // dl and dt use integer division before they become floats. With only this
                // decoration, a left decoration of 10 and a leftRight of 10 give (10+1-10)/2 = 0,
                // so the bands are not shifted.
                float dt = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                // Assumes positions fill rows in order: with spanCount 3, position 2 (2+1 <= 3) is
                // in the first row and position 3 is not.
                final boolean isFirstRaw = childAdapterPosition + spanSize <= layoutManager.getSpanCount();
                if (!isFirstRaw) {
                    // Only the first column of each later row draws the horizontal band, so each
                    // row's band is painted once. It spans the parent width minus the left
                    // decoration on both sides and fills the topBottom gap above the child.
                    if (spanIndex == 0) {
                        //非第一行的首列，绘制上方的分隔
                        int left = layoutManager.getLeftDecorationWidth(child);
                        int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        int top = (int) (child.getTop() - dt) - topBottom;
                        int bottom = top + topBottom;
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                // True when the item ends at the last column, for example spanIndex 1 with
                // spanSize 2 in a 3-span grid. That item has no gap on its right to paint.
                final boolean isLastSpan = spanIndex + spanSize == spanCount;
                if (!isLastSpan) {
                    //非最后一列，绘制右侧的分隔
                    int left = (int) (child.getRight() + dl);
                    int right = left + leftRight;
                    int top = child.getTop();
                    if (childAdapterPosition + spanSize - 1 >= spanCount) {
                        top -= dt;
                    }
                    int bottom = (int) (child.getBottom() + dt);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        } else {
            // In a horizontal grid the spans are rows, so left and top, and width and height,
            // trade roles.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int childAdapterPosition = parent.getChildAdapterPosition(child);
                int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
                //当前child占第几行
                int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, layoutManager.getSpanCount());
                //处理左右间隔
                //注意这里的top,left,right,bottom是LayoutManager中的带有间隔的的长度。
                float dl = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                float dt = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                final boolean isFirstRaw = childAdapterPosition + spanSize <= layoutManager.getSpanCount();
                if (!isFirstRaw) {
                    // The first row of each later column draws one vertical band in the leftRight
                    // gap to the left of the child. It runs from the top decoration height down to
                    // the parent height minus that height.
                    if (spanIndex == 0) {
                        //非第一列的首行，绘制左侧的分隔
                        int left = (int) (child.getLeft() - dl) - leftRight;
                        int right = left + leftRight;
                        int top = layoutManager.getTopDecorationHeight(child);
                        int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                }
                final boolean isLastSpan = spanIndex + spanSize == spanCount;
                if (!isLastSpan) {
                    //非最后一行，绘制下方的分隔
                    int left = child.getLeft();
                    if (childAdapterPosition + spanSize - 1 >= spanCount) {
                        left -= dl;
                    }
                    int right = (int) (child.getRight() + dt);
                    int top = (int) (child.getBottom() + dl);
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }

            }
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        //当前的position
        int childPosition = parent.getChildAdapterPosition(view);
        //当前RecyclerView的总共的列数
        int spanCount = layoutManager.getSpanCount();
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            //垂直的，横向分割
            if (lp.getSpanSize() + childPosition - 1 < spanCount)//第一行
                outRect.top = topBottom;
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
                // Only the span that ends at the right edge gets a right gap. A 3-column row
                // therefore reads gap, item, gap, item, gap, item, gap, with each gap leftRight
                // wide.
                outRect.right = leftRight;
            }
            // Every item gets a bottom gap, so rows are exactly topBottom apart.
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // Mirrors the vertical case: the first column gets a left gap, the span ending at the
            // bottom gets a bottom gap, and every item gets right and top gaps.
            if (lp.getSpanSize() + childPosition - 1 < spanCount)//第一列
                outRect.left = leftRight;
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }

    }


}
