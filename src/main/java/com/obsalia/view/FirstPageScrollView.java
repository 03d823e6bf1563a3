package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obsalia.listener.OnScrollListener;

/**
 * ScrollView that reports its vertical offset on every scroll change.
 */
public class FirstPageScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public FirstPageScrollView(Context context) {
        super(context);
    }

    public FirstPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
