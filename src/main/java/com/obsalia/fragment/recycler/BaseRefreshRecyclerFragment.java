/*
 * Adds pull-to-refresh and scroll-to-end paging to the parent's list. initComponent runs the
 * parent setup first, then wires a PullToRefreshView to onPullDown and a scroll listener to
 * onPullUp. It also inflates the footer that the addFootView methods attach to the wrapper. Both
 * triggers share isRefresh, which is set on entry and cleared only by a 2000 ms timer, not when
 * loading ends. isLoadFinish set to true stops further onPullUp calls.
 */
package com.obsalia.fragment.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.recycler.RecyclerViewAdapter;
import com.obsalia.coreutil.view.PullToRefreshView;

public abstract class BaseRefreshRecyclerFragment extends BaseRecyclerFragment {

    protected PullToRefreshView mPullToRefreshView;

    //加载更多
    protected View mFootView;
    protected ProgressBar mProgressBar;
    protected TextView mTvLoadMsg;
    protected boolean isAddFootView;

    /**
     * Shared by the pull and scroll paths; while it is true, neither one calls its abstract hook.
     */
    protected boolean isRefresh = false;//是否正在刷新，防止进行频繁加载更多
    protected boolean isLoadFinish = false;//是否加载完成

    //默认12条数据为1页
    protected final int PAGE_SIZE = 12;
    protected int mId = 1;
    protected int mSize = PAGE_SIZE;

    //初始化刷新控件
    protected void initComponent(LinearLayoutManager layoutManager, RecyclerViewAdapter adapter) {
        super.initComponent(layoutManager, adapter);

        if (mRootView instanceof PullToRefreshView) {
            mPullToRefreshView = (PullToRefreshView) mRootView;
        } else {
            mPullToRefreshView = (PullToRefreshView) mRootView.findViewById(R.id.pull_to_refresh);
        }

        //下拉刷新监听
        mPullToRefreshView.setOnRefreshListener(() -> {
            // A pull within 2000 ms of another refresh or load-more does not call onPullDown, and
            // its spinner is hidden at once.
            if (!isRefresh) {//判断是否正在刷新
                isRefresh = true;
                onPullDown();
                // The lock and spinner are released after a fixed 2000 ms whatever onPullDown
                // does, so a slower load can overlap a later trigger.
                mPullToRefreshView.postDelayed(() -> {
                    isRefresh = false;
                    mPullToRefreshView.setRefreshing(false);
                }, 2000);
            } else {
                mPullToRefreshView.setRefreshing(false);
            }
        });

        //滚动到底部的监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The count comes from the wrapper, so headers and footers are included. For
                // example, 12 items plus one footer give 13, and onPullUp fires once position 12
                // is the last visible.
                int totalItemCount = mWrapAdapter.getItemCount();
                if (!isLoadFinish && !isRefresh && lastVisibleItem + 1 == totalItemCount) {
                    isRefresh = true;
                    mPullToRefreshView.postDelayed(() -> isRefresh = false, 2000);
                    onPullUp();
                }
            }
        });

        //加载更多View的初始化
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, null);
    }

    //添加和刷新View
    protected void addFootView() {
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mProgressBar = (ProgressBar) mFootView.findViewById(R.id.progressBar);
        mTvLoadMsg = (TextView) mFootView.findViewById(R.id.tv_msg);
        mTvLoadMsg.setText(getString(R.string.recycler_view_loading));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    protected void addFootView2() {
        // Replaces mFootView with a freshly inflated view whose text is left as in the layout; a
        // footer attached earlier stays on the wrapper.
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, null);
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    protected void updateFootView() {
        ProgressBar progressBar = (ProgressBar) mFootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        TextView tvMsg = (TextView) mFootView.findViewById(R.id.tv_msg);
        // getString needs an attached fragment. When detached, the text is left unchanged, though
        // the progress bar is already hidden.
        if (isAdded()) {
            tvMsg.setText(getString(R.string.loading_finish));
        }
    }

    //添加HeaderView
    protected void addHeaderView(View headerView) {
        mWrapAdapter.addHeaderView(headerView);
    }

    //下拉刷新的数据
    protected abstract void onPullDown();

    //上拉加载的数据
    protected abstract void onPullUp();
}
