package com.obsalia.coreutil.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新控件: wraps one scrolling child (usually the RecyclerView with id recycler_view).
 * Pulling the child down past its top shows the spinner and calls the OnRefreshListener;
 * setRefreshing(false) hides the spinner again.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
