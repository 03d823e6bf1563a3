/*
 * Adds pull-down refresh and scroll-to-end loading on top of the base list setup. A refresh
 * gesture calls onPullDown and hides the spinner after a fixed delay. Scrolling to the wrapper's
 * last row calls onPullUp. Both paths share the isRefresh flag, so only one can start at a time,
 * and each clears it later by a timed post. Subclasses supply the two callbacks, manage paging
 * with mId and mSize, and set isLoadFinish to stop further loads. The footer helpers add a loading
 * row and switch it to a finished message.
 */
package com.obsalia.activity.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.coreutil.view.PullToRefreshView;

public abstract class BaseRefreshRecyclerActivity extends BaseRecyclerActivity {

    protected final int PAGE_SIZE = 12;
    /**
     * Starts at 1 and is not read in this class.
     */
    protected int mId = 1;
    protected int mSize = PAGE_SIZE;

    protected PullToRefreshView mPullToRefreshView;

    /**
     * Nothing here sets it; once a subclass sets it true, scrolling no longer calls onPullUp.
     */
    protected boolean isLoadFinish;
    /**
     * Busy flag shared by both gestures; it is cleared only by the delayed posts below, not by the
     * callbacks finishing.
     */
    protected boolean isRefresh;
    protected boolean isAddFootView;

    protected View mFootView;

    @Override
    protected void initComponent(LinearLayoutManager mLayoutManager, RecyclerViewAdapter mAdapter) {
        super.initComponent(mLayoutManager, mAdapter);
        mPullToRefreshView = findViewById(R.id.pull_to_refresh);

        // 设置下拉刷新监听
        mPullToRefreshView.setOnRefreshListener(() -> {
            // Drops repeated refresh callbacks while a refresh or a load-more is still marked
            // busy.
            if (!isRefresh) {
                isRefresh = true;
                onPullDown();

                // The spinner is hidden after 2000 ms whether or not onPullDown's data has
                // arrived.
                mPullToRefreshView.postDelayed(() -> {
                    isRefresh = false;
                    mPullToRefreshView.setRefreshing(false);
                }, 2000);
            }
        });

        // 设置上拉加载监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = BaseRefreshRecyclerActivity.this.mLayoutManager.findLastVisibleItemPosition();
                // Example: 12 items plus one footer make a wrapper count of 13, so last visible
                // position 12 gives 12 + 1 == 13 and triggers. Position 0 is excluded so a list
                // showing a single row does not load.
                if (!isLoadFinish && !isRefresh && lastVisibleItemPosition + 1 == mWrapAdapter.getItemCount() && lastVisibleItemPosition != 0 ) {
                    isRefresh = true;
                    // The busy flag clears after 1000 ms here, but after 2000 ms in the grid
                    // variant.
                    mPullToRefreshView.postDelayed(() -> isRefresh = false, 1000);
                    onPullUp();
                }
            }
        });

        // Inflated with no parent, so it gets no layout params until addFootView sets them.
        mFootView = LayoutInflater.from(this).inflate(R.layout.item_foot,null);
    }

    @Override
    protected void initComponent(GridLayoutManager mGridLayoutManager, RecyclerViewAdapter mAdapter) {
        // Same refresh and load-more wiring as the linear overload, for grid layouts.
        super.initComponent(mGridLayoutManager, mAdapter);

        mPullToRefreshView = findViewById(R.id.pull_to_refresh);

        // 设置下拉刷新监听
        mPullToRefreshView.setOnRefreshListener(() -> {
            if (!isRefresh) {
                isRefresh = true;
                onPullDown();

                mPullToRefreshView.postDelayed(() -> {
                    isRefresh = false;
                    mPullToRefreshView.setRefreshing(false);
                }, 2000);
            }
        });

        // 设置上拉加载监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = BaseRefreshRecyclerActivity.this.mLayoutManager.findLastVisibleItemPosition();
                if (!isLoadFinish && !isRefresh && lastVisibleItemPosition + 1 == mWrapAdapter.getItemCount() && lastVisibleItemPosition != 0) {
                    isRefresh = true;
                    mPullToRefreshView.postDelayed(() -> isRefresh = false, 2000);
                    onPullUp();
                }
            }
        });

        mFootView = LayoutInflater.from(this).inflate(R.layout.item_foot,null);
    }

    /**
     * 下拉刷新
     */
    protected abstract void onPullDown();

    /**
     * 上拉加载
     */
    protected abstract void onPullUp();

    /**
     * 添加头部视图
     */
    protected void addHeaderView(View headerView) {
        mWrapAdapter.addHeaderView(headerView);
    }

    /**
     * 添加底部视图
     */
    protected void addFootView() {
        // Needed because the footer was inflated without a parent; it makes the row fill the
        // width.
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    protected void addFootView2() {
        // Replaces the footer inflated in initComponent with the item_foot2 layout; updateFootView
        // then works on this view instead.
        mFootView = LayoutInflater.from(this).inflate(R.layout.item_foot2,null);
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    protected void updateFootView() {
        // Assumes the current footer layout holds progressBar and tv_msg; it hides the progress
        // and shows the finished text.
        ProgressBar mProgressBar = mFootView.findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.GONE);
        TextView mTvLoadMsg = mFootView.findViewById(R.id.tv_msg);
        mTvLoadMsg.setText(getString(R.string.loading_finish));
    }
}
