/*
 * A ScrollView that calls onPull whenever a scroll event leaves the bottom of the visible area
 * within 100 px of the end of its content. It fires on every scroll event inside that zone, not
 * only once per arrival.
 */
package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *
 * Used:使用 ScrollView 监听 ScrollView 继承重写ScrollView
 *
 */
public class PullToAddScrollView extends ScrollView {

    /**
     * 监听接口（监听 ScrollView 是否拉到底）
     */
    public interface onPullListener {
        void onPull();
    }

    private onPullListener onPullListener;

    public void setPullListener(onPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public PullToAddScrollView(Context context) {
        super(context);
    }

    public PullToAddScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToAddScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // For example, with a view height of 1000 and a child height of 3000, the callback fires
        // once t exceeds 1900; getChildAt(0) is the single scrolling child, and there must be one.
        if(this.getHeight() + t > this.getChildAt(0).getHeight() - 100){
            if (onPullListener != null) {
                onPullListener.onPull();
            }
        }
        // The listener is called before the base handling of the scroll change.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
