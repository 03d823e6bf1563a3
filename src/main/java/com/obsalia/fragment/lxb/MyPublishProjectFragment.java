/*
 * Lists the current member's projects in pages, loading the first page lazily once the fragment is
 * set up and visible, in the same way as LxbListFragment. setUserVisibleHint and initComponent
 * both lead to onVisible, which loads only when isPrepared and isVisible hold and no response has
 * arrived. Pull-down, pull-up and onStart all reach loadData, whose callback resets or extends
 * mList and updates the footer and empty page. Unlike LxbListFragment, it resets its list in
 * initComponent and clears the refresh flags itself in onStart.
 */
package com.obsalia.fragment.lxb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.lxb.ProjectInfoActivity;
import com.obsalia.adapter.lxb.LxbPublishAdapter;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_LxbInfo;
import com.obsalia.entity.Nmr_LxbList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Projects for Constant.MEMBERID. It uses the same request POST_LXB_LIST_WHAT as LxbListFragment,
 * filtered by memberId instead of type and check status.
 */
public class MyPublishProjectFragment extends BaseRefreshRecyclerFragment {

    private List<Nmr_LxbInfo> mList;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /** 是否可见状态 */
    protected boolean isVisible;
    /**
     * Set in initComponent. The host activity must be an AppCompatActivity, or the cast there
     * fails.
     */
    private AppCompatActivity activity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before initComponent runs, activity is null and isPrepared is false. An early hint
        // therefore loads nothing, and initComponent makes the first load.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(FragmentActivity activity) {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadData(activity);
        }
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Either flag triggers one refresh. Both flags are cleared right after the request is
        // sent, before its response arrives, because the callback here does not touch them.
        if (SharedUtil.getPreferBool("refresh_lxb_publish_list") ||
                SharedUtil.getPreferBool("lxb_publish_project")) {
            onPullDown();
            SharedUtil.setPreferBool("refresh_lxb_publish_list", false);
            SharedUtil.setPreferBool("lxb_publish_project", false);
        }
    }

    private void initComponent() {
        // mId and mList are reset on each call, so a rebuilt view starts from an empty list and a
        // fresh first page, and the adapter is handed this new list.
        mId = 0;
        mList = new ArrayList<>();
        activity = (AppCompatActivity) getActivity();
        super.initComponent(new LinearLayoutManager(activity), new LxbPublishAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_shape1, 0));
        isPrepared = true;
        onVisible(activity);//初始化完成，调用此函数加载第一页数据
    }

    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", Constant.MEMBERID);
        map.put("lastHelpId", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));

        // Captured so that the callback clears mList only for a request that started from 0, even
        // if mId changes before the response arrives.
        final int requestId = mId;
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_LXB_LIST_WHAT,
                Nmr_LxbList.class, UrlUtil.getUrl(UrlUtil.POST_LXB_LIST_WHAT), map, feed -> {
                    Nmr_LxbList nmrLxbList = (Nmr_LxbList) feed;
                    if (requestId == 0) {
                        mList.clear();
                    }
                    mHasLoadedOnce = true;
                    if (CommonUtil.isNotEmpty(nmrLxbList.getRowList())) {
                        if (!mList.containsAll(nmrLxbList.getRowList())) {
                            mList.addAll(nmrLxbList.getRowList());
                        }
                        //如果返回的列表条数不是12条，说明后边已经没有数据了
                        if (mList.size() % PAGE_SIZE != 0) {
                            isLoadFinish = true;//说明后边已经没有数据了
                        }
                    } else {
                        isLoadFinish = true;//说明后边已经没有数据了
                    }

                    mWrapAdapter.notifyDataSetChanged();

                    // The footer is added through addFootView2, and only once. An empty result
                    // shows the default page instead of the rows.
                    if (CommonUtil.isNotEmpty(mList)) {
                        if (!isAddFootView) {
                            addFootView2();
                        }
                        mDefaultPage.setVisibility(View.GONE);
                    } else {
                        if (isAddFootView) {
                            mWrapAdapter.notifyItemRemoved(1);
                        }
                        mDefaultPage.setVisibility(View.VISIBLE);
                    }

                    if (isLoadFinish) {
                        updateFootView();
                    }
                });
    }

    @Override
    protected void onPullDown() {
        // A refresh of 36 shown rows asks for 36 from the start, so the list keeps its length. An
        // empty list keeps the previous mSize.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // The next page starts after the last row's vh_id, which must parse as an integer. An
        // empty list sends nothing.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = Integer.parseInt(mList.get(mList.size() - 1).getVh_id());
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ProjectInfoActivity.actionStart(mList.get(position).getVh_id());
    }
}
