/*
 * Shows the programs of the member in Constant.MEMBERID as a paged, pull-to-refresh list. Each
 * load posts the member id and the page number in mId to the my-program query. The success
 * callback then merges the page into mList, which the adapter shares, and decides whether more
 * pages remain and whether the footer or the empty page is shown. Two preference flags,
 * delete_program and program_finish, force a reload from page one when the fragment starts, and
 * both are cleared once a response arrives.
 */
package com.obsalia.fragment.program;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.program.ProgramInfoPortActivity;
import com.obsalia.adapter.program.MyProgramAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramIndexList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MyProgramFragment extends BaseViewPagerRefreshRecyclerFragment {

    /**
     * Backing list handed to MyProgramAdapter; the load callback changes it in place and then
     * notifies mWrapAdapter, so it must stay the same instance.
     */
    private List<BaseProgramIndex> mList;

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

        // Either flag set in preferences triggers a reload from page one. Because
        // onActivityCreated runs before onStart, initComponent has already cleared both flags
        // before the first onStart, which avoids a second load when the fragment first appears.
        if (SharedUtil.getPreferBool("delete_program") || SharedUtil.getPreferBool("program_finish")){
            onPullDown();
        }
    }

    private void initComponent() {
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new MyProgramAdapter(activity, mList));
        tvDefaultView.setText(getString(R.string.program_hint));
        isPrepared = true;
        onVisible(activity);
        // Both flags are cleared here and again in the success callback, so a flag that is already
        // set does not cause a repeat reload on a later onStart.
        if (SharedUtil.getPreferBool("delete_program")){
            SharedUtil.setPreferBool("delete_program", false);
        }
        if (SharedUtil.getPreferBool("program_finish")){
            SharedUtil.setPreferBool("program_finish", false);
        }
    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        map.put("pnum", String.valueOf(mId));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.QUERY_MY_PROGRAM_CODE, BaseProgramIndexList.class,
                UrlUtil.getUrl(UrlUtil.QUERY_MY_PROGRAM_CODE), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        SharedUtil.setPreferBool("delete_program", false);
                        SharedUtil.setPreferBool("program_finish", false);
                        BaseProgramIndexList baseProgramList = (BaseProgramIndexList) feed;
                        // Page one replaces the list, and later pages are appended to it.
                        if (mId == 1) {
                            mList.clear();
                        }
                        mHasLoadedOnce = true;
                        if (CommonUtil.isNotEmpty(baseProgramList.getData())){
                            // If every item of the page is already present, the page is skipped,
                            // so the same page is not appended twice; a page with only some new
                            // items is appended whole, including its repeats.
                            if (!mList.containsAll(baseProgramList.getData())){
                                mList.addAll(baseProgramList.getData());
                            }
                            // A short page ends paging. With a PAGE_SIZE of 10, 25 items give 25 %
                            // 10 = 5, so isLoadFinish is set, while 30 items give 0 and another
                            // pull-up is allowed. An empty page also ends paging.
                            if (mList.size() % PAGE_SIZE != 0){
                                isLoadFinish = true;
                            }
                        } else {
                            isLoadFinish = true;
                        }
                        mWrapAdapter.notifyDataSetChanged();
                        if (CommonUtil.isNotEmpty(mList)) {
                            if (!isAddFootView) {
                                addFootView2();
                            }
                            mDefaultPage.setVisibility(View.GONE);
                        } else {
                            // With no items left, a footer added earlier is reported as removed at
                            // position 1, and the empty page is shown in its place.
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
        // Resetting mId to 1 makes the callback clear mList before it adds the first page.
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // Paging starts only once there is at least one item. mId is advanced before the request,
        // so pnum names the next page; the activity passed on is null.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes straight into mList, so it must be an item position and not the
        // footer's.
        ProgramInfoPortActivity.actionStart(activity, mList.get(position));
    }
}
