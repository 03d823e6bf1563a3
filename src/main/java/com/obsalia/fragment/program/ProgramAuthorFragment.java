/*
 * Lists programs for one member, filtered by a type flag and an object id, as a paged recycler
 * inside a view pager. newInstance packs the three strings into the arguments; initComponent reads
 * them back, wires ProgramAuthorAdapter to the shared mList and starts the first load. Each
 * response is merged into mList, and the callback decides whether paging ends and whether the
 * footer or the empty page shows. Only pull-up paging loads anything, because pull-down does
 * nothing.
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
import com.obsalia.activity.program.ProgramInfoPortActivity;
import com.obsalia.adapter.program.ProgramAuthorAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.BaseProgramIndex;
import com.obsalia.entity.BaseProgramIndexList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramAuthorFragment extends BaseViewPagerRefreshRecyclerFragment2 {

    private List<BaseProgramIndex> mList;

    private String mMemberId, mObjId, mType;

    /**
     * The arguments bundle is the only source of the three strings, so the fragment must be built
     * through this method or getArguments in initComponent returns null. memberId is stored under
     * the key id, and initComponent reads it back under that same key.
     */
    public static ProgramAuthorFragment newInstance(String memberId, String type, String objId) {

        ProgramAuthorFragment fragment = new ProgramAuthorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", memberId);
        bundle.putString("objId", objId);
        bundle.putString("type", type);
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
        mList = new ArrayList<>();
        mMemberId = getArguments().getString("id");
        mObjId = getArguments().getString("objId");
        mType = getArguments().getString("type");
        super.initComponent(new LinearLayoutManager(activity), new ProgramAuthorAdapter(getActivity(), activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL,
                R.drawable.divider_shape1, 0));
        isPrepared = true;
        // The empty page stays hidden until a response decides whether the list is empty.
        mDefaultPage.setVisibility(View.GONE);
        onVisible(activity);
    }

    @Override
    public void loadData(Activity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", mMemberId);
        map.put("pnum", String.valueOf(mId));
        map.put("flag", mType);
        map.put("obj_id", mObjId);
        // The request carries the page in pnum, mType as flag and mObjId as obj_id. The first
        // argument is null whatever activity loadData received.
        AsyncInstance.getInstance().sendData2(null, UrlUtil.Get_Anchor_Lives_And_Videos, BaseProgramIndexList.class,
                UrlUtil.getUrl(UrlUtil.Get_Anchor_Lives_And_Videos), map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        BaseProgramIndexList baseProgramList = (BaseProgramIndexList) feed;
                        // Page one replaces the list and later pages append to it, but a page
                        // whose items are all already present is skipped.
                        if (mId == 1) {
                            mList.clear();
                        }
                        mHasLoadedOnce = true;
                        if (CommonUtil.isNotEmpty(baseProgramList.getData())){
                            if (!mList.containsAll(baseProgramList.getData())){
                                mList.addAll(baseProgramList.getData());
                            }
                            // Paging stops on a short page. If PAGE_SIZE were 20, 45 items would
                            // leave 45 % 20 = 5 and set isLoadFinish, while 40 items would leave 0
                            // and allow another page on pull-up.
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
                            }
                            mDefaultPage.setVisibility(View.GONE);
                        } else {
                            // When the list is empty, a footer added earlier is reported as
                            // removed at position 1 and the empty page is shown.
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
        // Pull-up needs at least one item. mId is increased before loading, so the request asks
        // for the next page.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // position must index an item in mList, not the footer.
        ProgramInfoPortActivity.actionStart(activity, mList.get(position));
    }
}
