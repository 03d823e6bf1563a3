/*
 * Draws one drawable as a divider after RecyclerView items and reserves room for it.
 * getItemOffsets adds the drawable's intrinsic height below each item in a vertical list, or its
 * intrinsic width to the right in a horizontal one. onDraw paints the drawable into that space.
 * Both consult hasDivider, so subclasses that override it change space and drawing together.
 */
package com.obsalia.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在每一项后面画一条drawable（包括最后一项）
 * <p>
 * In a vertical list the drawable is drawn below each item at its intrinsic height, starting
 * leftPadding px from the left edge (e.g. to line up with the text of a contact row). In a
 * horizontal list it is drawn right of each item at its intrinsic width.
 */
public class ContractItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When null, no space is reserved and nothing is drawn.
     */
    protected final Drawable mDivider;
    /**
     * Any value other than LinearLayoutManager.VERTICAL is treated as horizontal.
     */
    protected final int mOrientation;
    protected final int mLeftPadding;

    /**
     * @param orientation LinearLayoutManager.VERTICAL或HORIZONTAL
     * @param drawableRes 分割线drawable，需有固有高度（竖向）或宽度（横向）
     * @param leftPadding 竖向列表中分割线左侧留空(px)
     */
    public ContractItemDecoration(Context context, int orientation, int drawableRes, int leftPadding) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
        mLeftPadding = leftPadding;
    }

    /**
     * 该项后面是否画分割线
     */
    protected boolean hasDivider(RecyclerView parent, View child) {
        // The default gives every item a divider, the last included.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || !hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // mLeftPadding shortens the line only on the left; the right end stops at the list's own
        // padding.
        int left = parent.getPaddingLeft() + mLeftPadding;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Includes the bottom margin and translation, so the divider follows items as they
            // animate, e.g. bottom 200, margin 8 and no translation put its top at 208.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal counterpart: the divider starts after the right margin and follows
            // horizontal translation.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
            mDivider.draw(c);
        }
    }
}
