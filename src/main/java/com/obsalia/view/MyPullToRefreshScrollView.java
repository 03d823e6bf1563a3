package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.obberex.obsalia.R;

/**
 * 上下拉刷新ScrollView（内含左右滑动的ViewPager）
 * The inner ScrollView leaves mostly horizontal drags to its children, so a pager inside can be
 * swiped while the page still scrolls and refreshes vertically.
 */
public class MyPullToRefreshScrollView extends NmrPullToRefreshScrollView {

    public MyPullToRefreshScrollView(Context context) {
        super(context);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new HorizontalFreeScrollView(context, attrs);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    /**
     * Does not intercept a drag whose horizontal travel is larger than its vertical travel.
     */
    static class HorizontalFreeScrollView extends NmrPullToRefreshScrollView.StillScrollView {

        private final int touchSlop;
        private float downX;
        private float downY;

        HorizontalFreeScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
}
