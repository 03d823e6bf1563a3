/*
 * Reserves LINE_HEIGHT pixels below every item but the last and strokes a grey dashed line through
 * that gap, inset by the given left and right padding. getItemOffsets and onDraw use the same
 * hasDivider test, so the lines fall exactly where space was made.
 */
package com.obsalia.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的虚线分割线，画在相邻两项之间，左右各留出指定距离
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {

    /**
     * Both the stroke width and the gap reserved below each item, in pixels.
     */
    private static final int LINE_HEIGHT = 2;

    private final int mLeftPadding;
    private final int mRightPadding;
    private final Paint mPaint;
    private final Path mPath = new Path();

    /**
     * @param leftPadding  左侧留空(px)
     * @param rightPadding 右侧留空(px)
     */
    public DashlineItemDivider(int leftPadding, int rightPadding) {
        mLeftPadding = leftPadding;
        mRightPadding = rightPadding;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mPaint.setStrokeWidth(LINE_HEIGHT);
        // Alternates 8 px dashes and 6 px gaps along the path.
        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // True only for items before the last adapter position; no adapter or NO_POSITION gives no
        // line.
        return adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? LINE_HEIGHT : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mLeftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A stroke is centred on its path, so placing y half a line below the item's bottom
            // margin fills the 2 px gap exactly.
            float y = child.getBottom() + params.bottomMargin + LINE_HEIGHT / 2f;
            // One Path is reused for every row and reset each time instead of being allocated per
            // draw.
            mPath.reset();
            mPath.moveTo(left, y);
            mPath.lineTo(right, y);
            c.drawPath(mPath, mPaint);
        }
    }
}
