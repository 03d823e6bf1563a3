/*
 * Shows a program's comments as a paged vertical list on a pager page. newInstance stores the
 * program id, and initComponent reads it back once the activity exists, wires the adapter over
 * mList and calls onVisible. loadData sends the id and page number mId, then either replaces or
 * appends the comments, passes the agree count to the hosting ProgramInfoPortActivity, and
 * switches between footer and empty page. onPullDown restarts at page 1, onPullUp moves to the
 * next page, and notifyMessageData adds a local comment to the top without a request.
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
import com.obsalia.adapter.program.ProgramCommentsAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.BaseProgramComment;
import com.obsalia.entity.ProgramComments;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramCommentsFragment extends BaseViewPagerRefreshRecyclerFragment2 {

    /**
     * The id travels in the arguments Bundle, which Android keeps when it recreates the fragment,
     * so initComponent can always read it back.
     */
    public static ProgramCommentsFragment newInstance(String id) {
        ProgramCommentsFragment f = new ProgramCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private String programId;
    /**
     * Shared with ProgramCommentsAdapter and changed in place, so every change shows only after
     * the wrap adapter is notified.
     */
    private List<BaseProgramComment> mList;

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
        programId = getArguments().getString("id");
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new ProgramCommentsAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));

        isPrepared = true;
        mDefaultPage.setVisibility(View.GONE);
        onVisible(activity);
    }

    /**
     * Index 0 puts the new comment at the top, and the empty page is hidden because the list now
     * holds at least one item.
     */
    public void notifyMessageData(BaseProgramComment comment) {
        mList.add(0, comment);
        mDefaultPage.setVisibility(View.GONE);
        mWrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(Activity activity) {
        if(getActivity() == null) return;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("live_id", programId);
        map.put("pnum", String.valueOf(mId));
        AsyncInstance.getInstance().sendData2(null, UrlUtil.PROGRAM_AGREES_COMMENTS_CODE, ProgramComments.class, UrlUtil.getUrl(UrlUtil.PROGRAM_AGREES_COMMENTS_CODE), map, feed -> {
            // Checked again inside the callback because the response can arrive after the fragment
            // has left its activity, and the next line casts that activity to
            // ProgramInfoPortActivity.
            if (getActivity() == null) return;
            ProgramComments programComments = (ProgramComments) feed;
            ((ProgramInfoPortActivity) getActivity()).setAgrees(programComments.getAgree_count());
            // Page 1 replaces the list and later pages append to it; pull-down sets mId to 1, so
            // the old comments are dropped before the fresh page is added.
            if (mId == 1)
                mList.clear();
            mHasLoadedOnce = true;
            if (CommonUtil.isNotEmpty(programComments.getComment_list())) {
                mList.addAll(programComments.getComment_list());
                // A total that isn't a multiple of PAGE_SIZE means the last page came back short.
                // If PAGE_SIZE were 10, 25 items would mark the end, while 20 would leave more to
                // fetch.
                if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
                else isLoadFinish = false;
            } else {
                isLoadFinish = true;
            }
            mWrapAdapter.notifyDataSetChanged();
            if (CommonUtil.isNotEmpty(mList)) {
                if (!isAddFootView) addFootView();
                mDefaultPage.setVisibility(View.GONE);
            } else {
                // With no items, the footer is reported removed from the wrap adapter and the
                // empty page takes its place.
                if (isAddFootView) mWrapAdapter.notifyItemRemoved(1);
                mDefaultPage.setVisibility(View.VISIBLE);
            }
            if (isLoadFinish) {
                updateFootView();
            }
        });
    }

    @Override
    public void onPullDown() {
        mId = 1;
        loadData(null);
    }

    @Override
    protected void onPullUp() {
        // Pages forward only once something is listed, so an empty list never requests page 2.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }
    }

}
