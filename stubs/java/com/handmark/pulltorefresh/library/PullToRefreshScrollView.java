/*
 * Replacement for the handmark pull-to-refresh library's PullToRefreshScrollView (not served by
 * any registry here): own code written from its callers. A PullToRefreshBase around a ScrollView;
 * the child declared in the layout goes into the ScrollView. Pull from the start is allowed at the
 * top, pull from the end when scrolled to the bottom.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return true;
        }
        return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
