/*
 * Pull-to-refresh and scroll-to-end paging for the support-library list fragment. initComponent
 * runs the parent setup, wires the PullToRefreshView to onPullDown and a scroll listener to
 * onPullUp, and inflates the footer from item_foot. Both triggers share the isRefresh lock, which
 * a 2000 ms timer clears rather than load completion, and isLoadFinish stops further onPullUp
 * calls. addFootView2 instead inflates item_foot2 and replaces mFootView.
 */
package com.obsalia.fragment.recycler.v4;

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
    protected boolean isAddFootView;

    protected boolean isRefresh = false;//是否正在刷新，防止进行频繁加载更多
    protected boolean isLoadFinish = false;//是否加载完成

    //默认12条数据为1页
    protected final int PAGE_SIZE = 12;
    /**
     * mId starts at 1 and mSize at PAGE_SIZE (12). Nothing here changes them, so subclasses manage
     * them for their own requests.
     */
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
            // Posted for every pull, accepted or not, so the spinner hides after 1500 ms. A pull
            // made while the lock is held gets no onPullDown but still shows its spinner until
            // then.
            mPullToRefreshView.postDelayed(() -> mPullToRefreshView.setRefreshing(false), 1500);
            if (!isRefresh) {//判断是否正在刷新
                isRefresh = true;
                onPullDown();
                // For an accepted pull, setRefreshing(false) runs again at 2000 ms, at the same
                // moment the lock is released.
                mPullToRefreshView.postDelayed(() -> {
                    isRefresh = false;
                    mPullToRefreshView.setRefreshing(false);
                }, 2000);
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
                // The count is taken from the wrapper, so header and footer positions are
                // included. With 12 items and one footer the total is 13, and onPullUp fires when
                // position 12 is the last visible.
                int totalItemCount = mWrapAdapter.getItemCount();
                if (!isLoadFinish && !isRefresh && lastVisibleItem + 1 == totalItemCount) {
                    isRefresh = true;
                    mPullToRefreshView.postDelayed(() -> isRefresh = false, 2000);
                    onPullUp();
                }
            }
        });

        //加载更多View的初始化
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, null);
    }

    //添加HeaderView
    protected void addHeaderView(View headerView) {
        mWrapAdapter.addHeaderView(headerView);
    }

    //添加和刷新View
    protected void addFootView() {
        // Attaches the footer inflated in initComponent without setting its text. It was inflated
        // with no parent, so its layout params are set here.
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    protected void addFootView2() {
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
        if (isAdded()) {
            tvMsg.setText(getString(R.string.loading_finish));
        }
    }

    //下拉刷新的数据
    protected abstract void onPullDown();

    //上拉加载的数据
    protected abstract void onPullUp();
}
