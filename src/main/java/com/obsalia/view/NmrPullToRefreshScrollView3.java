/*
 * A pull-to-refresh wrapper around FirstPageScrollView that allows only pulling from the end and
 * passes vertical scroll offsets to an OnScrollListener. The same listener is given both to this
 * wrapper's onScrollChanged and to the inner scroll view, which gets it again on each global
 * layout pass.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obberex.obsalia.R;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obsalia.listener.OnScrollListener;

/**
 * FirstPageScrollView上下拉刷新扩展
 * 自定义监听事件
 */
public class NmrPullToRefreshScrollView3 extends PullToRefreshScrollView{

    private FirstPageScrollView scrollView;
    private OnScrollListener onScrollListener;

    public FirstPageScrollView getScrollView() {
        return scrollView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public NmrPullToRefreshScrollView3(Context context) {
        super(context);
    }

    /**
     * Only this constructor limits the mode to PULL_FROM_END; the one-argument constructor keeps
     * the base mode.
     */
    public NmrPullToRefreshScrollView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.PULL_FROM_END);
    }

    @Override
    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // includeEnd is always passed as false, so the returned proxy never includes the end
        // loading layout.
        return super.createLoadingLayoutProxy(includeStart, false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollListener != null){
            // t is the new vertical scroll offset of this wrapper.
            onScrollListener.onScroll(t);
        }
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        scrollView = new FirstPageScrollView(context, attrs);
        // The listener is copied onto the inner view on every layout pass, so a listener set after
        // creation reaches it at the next layout.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            scrollView.setOnScrollListener(onScrollListener);
        });
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }
}
