/*
 * Scroll-to-end paging for the support-library list fragment, without a pull-to-refresh view.
 * initComponent runs the parent setup, adds a scroll listener that calls onPullUp when the last
 * wrapper position comes into view, and inflates the footer that addFootView attaches. isRefresh
 * is set before onPullUp and cleared by a 2000 ms timer posted on the list, and isLoadFinish stops
 * further calls. Nothing in this class calls onPullDown.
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

public abstract class BaseRefreshRecyclerFragment2 extends BaseRecyclerFragment {

    //加载更多
    protected View mFootView;
    protected boolean isAddFootView;

    protected boolean isRefresh = false;//是否正在刷新，防止进行频繁加载更多
    protected boolean isLoadFinish = false;//是否加载完成

    //默认12条数据为1页
    protected final int PAGE_SIZE = 12;
    protected int mId = 1;
    protected int mSize = PAGE_SIZE;

    //初始化刷新控件
    protected void initComponent(LinearLayoutManager layoutManager, RecyclerViewAdapter adapter) {
        super.initComponent(layoutManager, adapter);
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
                int totalItemCount = mWrapAdapter.getItemCount();
                // Headers and footers count here because the total comes from the wrapper. Once
                // the footer is attached it is the last position; with 12 items plus a footer the
                // total is 13, firing when position 12 shows.
                if (!isLoadFinish && !isRefresh && lastVisibleItem + 1 == totalItemCount) {
                    isRefresh = true;
                    mRecyclerView.postDelayed(() -> isRefresh = false, 2000);
                    onPullUp();
                }
            }
        });

        //加载更多View的初始化
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, null);
    }

    //添加HeaderView
    protected void addHeaderView(View headerView) {
        mWrapAdapter.addHeaderView(headerView);
    }

    //添加和刷新View
    protected void addFootView() {
        mFootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mWrapAdapter.addFooterView(mFootView);
        isAddFootView = true;
    }

    /**
     * Looks up the progress bar and message in the footer on each call. The finished text is set
     * only while the fragment is attached; otherwise the text stays as it was.
     */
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
