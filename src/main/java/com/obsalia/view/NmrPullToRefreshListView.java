/*
 * A pull-to-refresh ListView with pulling from both ends turned on. Each pull is passed to an
 * optional OnNmrRefreshListener as onPullDown or onPullUp. The refresh indicator is closed 1.5
 * seconds after every pull, whether or not the listener has finished loading.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.obberex.obsalia.listener.OnNmrRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 上下拉刷新封装ListView
 */
public class NmrPullToRefreshListView extends PullToRefreshListView {

    /**
     * Read at pull time, so it may be set after construction, and pulls are still handled when it
     * stays null.
     */
    OnNmrRefreshListener onNmrRefreshListener;

    public void setOnNmrRefreshListener(OnNmrRefreshListener onNmrRefreshListener) {
        this.onNmrRefreshListener = onNmrRefreshListener;
    }

    public NmrPullToRefreshListView(Context context) {
        this(context, null);
    }

    public NmrPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Mode.BOTH turns on both the pull-down and the pull-up gestures.
        setMode(Mode.BOTH);
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The close is posted before the callback, so the indicator still closes after
                // 1500 ms when no listener is set.
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                if (onNmrRefreshListener != null) {
                    onNmrRefreshListener.onPullDown();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.postDelayed(() -> refreshView.onRefreshComplete(), 1500);
                if (onNmrRefreshListener != null) {
                    onNmrRefreshListener.onPullUp();
                }
            }
        });
    }

}
