/*
 * Shows the goods tied to one program as a single list and lets a click add the chosen good to a
 * cart through the host activity. newInstance stores the program id, and initComponent reads it,
 * binds ProgramBuyAdapter to mList and starts loading. The request sends only live_id, so every
 * response is one full list. Pull-down and pull-up are both empty, so neither gesture triggers a
 * load.
 */
package com.obsalia.fragment.program;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.adapter.program.ProgramBuyAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.BaseProgramGood;
import com.obsalia.entity.BaseProgramGoodList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.listener.OnAddCartListener;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramBuyFragment extends BaseViewPagerRefreshRecyclerFragment2 {

    /**
     * Package-private list shared with ProgramBuyAdapter and filled in place by the load callback.
     */
    List<BaseProgramGood> mList;
    private String programId;

    public static ProgramBuyFragment newInstance(String id){

        ProgramBuyFragment fragment = new ProgramBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_recycler_view3, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        // getArguments is non-null only when the fragment was made by newInstance.
        programId = getArguments().getString("id");
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new ProgramBuyAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_shape1, 0));
        isPrepared = true;
        onVisible(activity);
    }

    @Override
    public void loadData(Activity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // No page number is sent, so mId only decides whether the callback clears the list first.
        map.put("live_id", programId);
        AsyncInstance.getInstance().sendData2(null, UrlUtil.PROGRAM_BUY_CODE, BaseProgramGoodList.class,
                UrlUtil.getUrl(UrlUtil.PROGRAM_BUY_CODE), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        BaseProgramGoodList baseProgramList = (BaseProgramGoodList) feed;
                        if (mId == 1) {
                            mList.clear();
                        }
                        mHasLoadedOnce = true;
                        if (CommonUtil.isNotEmpty(baseProgramList.getData())){
                            if (!mList.containsAll(baseProgramList.getData())){
                                mList.addAll(baseProgramList.getData());
                            }
                            // A count that is not a multiple of PAGE_SIZE marks loading as
                            // finished; for example, 7 goods with a PAGE_SIZE of 10 leave 7.
                            if (mList.size() % PAGE_SIZE != 0){
                                isLoadFinish = true;
                            }
                        } else {
                            isLoadFinish = true;
                        }
                        mWrapAdapter.notifyDataSetChanged();
                        if (CommonUtil.isNotEmpty(mList)) {
                            if (!isAddFootView) {
                                addFootView();
                                // Setting isLoadFinish when the footer is first added makes
                                // updateFootView run below. As a result, a first non-empty
                                // response always ends loading, even when the count is an exact
                                // multiple of PAGE_SIZE.
                                isLoadFinish = true;
                            }
                            mDefaultPage.setVisibility(View.GONE);
                        } else {
                            if (isAddFootView) {
                                mWrapAdapter.notifyItemRemoved(1);
                            }
                            mDefaultPage.setVisibility(View.VISIBLE);
                        }
                        if(isLoadFinish){
                            updateFootView();
                        }
                    }
                });
    }

    @Override
    protected void onPullDown() {

    }

    @Override
    protected void onPullUp() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks do nothing unless the host activity implements OnAddCartListener; the clicked
        // good is passed to it as is.
        if (activity instanceof OnAddCartListener){
            ((OnAddCartListener) activity).addCart(mList.get(position));
        }
    }
}
