package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单布局
 * The first child is the row content and fills the width; the other children are menu buttons
 * laid out beyond the right edge (left swipe) or the left edge (right swipe). A horizontal drag
 * opens the menu; release snaps it open or shut by how far it was dragged. In iOS mode an open
 * menu closes on the next touch of the row instead of passing that touch on.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private final Scroller scroller;
    private boolean isIos = true;
    private boolean isLeftSwipe = true;
    private boolean isSwipeEnable = true;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean isDragging;
    private boolean closeOnUp;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public SwipeMenuLayout setIos(boolean ios) {
        isIos = ios;
        return this;
    }

    /**
     * true: the menu is on the right and opens by swiping left; false: on the left, swipe right.
     */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        if (isLeftSwipe != leftSwipe) {
            isLeftSwipe = leftSwipe;
            scrollTo(0, 0);
            requestLayout();
        }
        return this;
    }

    /**
     * false closes the menu at once and ignores swipes until it is set back to true.
     */
    public SwipeMenuLayout setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
        return this;
    }

    /**
     * Slides the menu shut.
     */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    private boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        int startX = getScrollX();
        scroller.startScroll(startX, 0, x - startX, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                contentHeight = child.getMeasuredHeight();
                contentWidth = child.getMeasuredWidth();
            }
        }
        // Menu buttons take the content's height and their own width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(widthSpec, menuHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rightEdge = left;
        int leftEdge = left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i == 0) {
                child.layout(left, top, left + w, top + h);
                rightEdge = left + w;
            } else if (isLeftSwipe) {
                child.layout(rightEdge, top, rightEdge + w, top + h);
                rightEdge += w;
            } else {
                child.layout(leftEdge - w, top, leftEdge, top + h);
                leftEdge -= w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                isDragging = false;
                closeOnUp = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // iOS mode: a touch on the content of an open row only closes it.
                if (isIos && isMenuOpen() && isOnContent(ev.getX())) {
                    closeOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = lastX - ev.getRawX();
                if (!isDragging && Math.abs(ev.getRawX() - downX) > touchSlop) {
                    isDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    scrollTo(clamp((int) (getScrollX() + dx)), 0);
                }
                lastX = ev.getRawX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closeOnUp && !isDragging) {
                    smoothClose();
                } else if (Math.abs(getScrollX()) > menuWidth / 2) {
                    // Past half the menu width the menu opens fully, otherwise it shuts.
                    smoothScrollTo(isLeftSwipe ? menuWidth : -menuWidth);
                } else {
                    smoothClose();
                }
                isDragging = false;
                closeOnUp = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isOnContent(float x) {
        // x is in this view's coordinates, which do not include the scroll offset.
        int contentWidth = getWidth() - menuWidth;
        return isLeftSwipe ? x < contentWidth : x > menuWidth;
    }

    private int clamp(int x) {
        return isLeftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.max(-menuWidth, Math.min(0, x));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row must not come back with its menu open.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
