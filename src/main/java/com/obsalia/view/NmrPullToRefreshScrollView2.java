package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 上下拉刷新ScrollView（列表页）
 * Like NmrPullToRefreshScrollView, but the content is stretched to at least the visible height,
 * so a default page shown in place of an empty list fills the screen.
 */
public class NmrPullToRefreshScrollView2 extends NmrPullToRefreshScrollView {

    public NmrPullToRefreshScrollView2(Context context) {
        super(context);
    }

    public NmrPullToRefreshScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = super.createRefreshableView(context, attrs);
        scrollView.setFillViewport(true);
        return scrollView;
    }
}
