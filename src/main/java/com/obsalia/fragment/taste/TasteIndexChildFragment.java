/*
 * Lists taste activities from QUERY_TASTE_ACTIVITY_LIST for one state, which newInstance stores in
 * the arguments. The list works with or without a signed-in member. Every onStart resets the
 * finished flag and reloads from the first page, and onPullUp pages on using the last row's
 * fea_id. Opening a detail screen requires checkLogin2 to pass.
 */
package com.obsalia.fragment.taste;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.taste.TryEatDetailActivity;
import com.obsalia.adapter.taste.TasteIndexAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.BaseTaste;
import com.obsalia.entity.BaseTasteList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试吃活动列表
 */
public class TasteIndexChildFragment extends BaseViewPagerRefreshRecyclerFragment {
    private List<BaseTaste> mList;
    /**
     * Read from the arguments in initComponent and sent unchanged as the "state" field.
     */
    private String mState;

    public static TasteIndexChildFragment newInstance(String state) {
        TasteIndexChildFragment fragment = new TasteIndexChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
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

    /**
     * Unlike MyTasteChildFragment this does not call onVisible; loading is driven only by onStart
     * and the pull gestures.
     */
    private void  initComponent() {
        mId = 0;
        mState = getArguments().getString("state");
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new TasteIndexAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        isPrepared = true;
    }

    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // fea_id is a String here, so a value that is not a number makes Integer.valueOf throw
            // NumberFormatException.
            mId = Integer.valueOf(mList.get(mList.size() - 1).getFea_id());
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail screen opens only when checkLogin2 returns true.
        if (CommonUtil.checkLogin2()) {
            String fea_id = mList.get(position).getFea_id();
            Intent intent = new Intent(getActivity(), TryEatDetailActivity.class);
            intent.putExtra("fea_id", fea_id);
            startActivity(intent);
        }
    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("state", mState);
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            map.put("memberId", Constant.MEMBERID);
        } else {
            // A guest request still carries the key, with a null value.
            map.put("memberId", null);
        }
        map.put("lastId", String.valueOf(mId));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.QUERY_TASTE_ACTIVITY_LIST, BaseTasteList.class, UrlUtil.getUrl(UrlUtil.QUERY_TASTE_ACTIVITY_LIST), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                BaseTasteList baseTasteList = (BaseTasteList) feed;
                if (mId == 0) mList.clear();
                mHasLoadedOnce = true;
                if (CommonUtil.isNotEmpty(baseTasteList.getList())) {
                    // A page whose rows are all present already is skipped as a whole.
                    if(!mList.containsAll(baseTasteList.getList()))
                        mList.addAll(baseTasteList.getList());
                    // This checks the total list size, not the page size: one full page followed
                    // by a page of 5 gives PAGE_SIZE + 5, which ends paging.
                    if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
                } else {
                    isLoadFinish = true;
                }

                mWrapAdapter.notifyDataSetChanged();
                if (CommonUtil.isNotEmpty(mList)) {
                    if (!isAddFootView) addFootView2();
                    mDefaultPage.setVisibility(View.GONE);
                } else {//删除下拉上提加载更多
                    if (isAddFootView) mWrapAdapter.notifyItemRemoved(1);//删除footView
                    mDefaultPage.setVisibility(View.VISIBLE);
                    tvDefaultView.setText("暂无活动内容！");
                }
                if (isLoadFinish) updateFootView();//暂无更多数据。。。
                // Cleared only on success; a failed request leaves isRefresh as it was.
                isRefresh = false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without this reset, a list that finished before would refuse further pages after the
        // screen returns.
        isLoadFinish = false;//重置加载完成状态
        onPullDown();
    }
}
