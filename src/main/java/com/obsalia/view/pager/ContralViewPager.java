/*
 * A ViewPager whose swipe paging can be switched off at run time through one flag, read on every
 * touch event.
 */
package com.obsalia.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制是否滑动的ViewPager
 * While no-scroll is on, swipes go to the pages and only setCurrentItem changes the page.
 */
public class ContralViewPager extends ViewPager {

    private boolean noScroll = false;

    public ContralViewPager(Context context) {
        super(context);
    }

    public ContralViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling the superclass means the pager neither intercepts nor
        // tracks the gesture, so its children receive it untouched.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
