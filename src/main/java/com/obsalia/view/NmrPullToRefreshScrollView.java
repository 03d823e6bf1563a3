package com.obsalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 上下拉刷新ScrollView
 * The pages inside hold lists and grids that fill in after a request. The inner ScrollView keeps
 * its scroll position when such a child takes focus, instead of jumping to it.
 */
public class NmrPullToRefreshScrollView extends PullToRefreshScrollView {

    public NmrPullToRefreshScrollView(Context context) {
        super(context);
    }

    public NmrPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Runs inside the superclass constructor, before any field of this class is set.
        ScrollView scrollView = new StillScrollView(context, attrs);
        // A fixed id is what the framework keys saved view state on.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    /**
     * ScrollView that never scrolls by itself to bring a focused child on screen.
     */
    static class StillScrollView extends ScrollView {

        StillScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
            return 0;
        }
    }
}
