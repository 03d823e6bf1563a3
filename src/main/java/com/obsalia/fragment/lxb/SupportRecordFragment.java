/*
 * Lists the support records of one help project, filtered by a join state; both values come from
 * the arguments set by newInstance. Rows load in pages using the last row's vhj_id as a cursor,
 * with the same lazy first load that waits for both setup and visibility. onPullDown reloads from
 * the start and onPullUp appends the next page. Tapping a row opens its detail screen.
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
import com.obsalia.activity.lxb.SupportDetailActivity;
import com.obsalia.adapter.lxb.SupportRecordAdapter;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_LxbSupportInfo;
import com.obsalia.entity.Nmr_LxbSupportList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment2;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportRecordFragment extends BaseRefreshRecyclerFragment2 {

    private List<Nmr_LxbSupportInfo> mList;
    private AppCompatActivity activity;
    private boolean isPrepared;
    protected boolean isVisible;
    private boolean mHasLoadedOnce;
    /**
     * Read from the arguments in initComponent and sent unchanged with every list request.
     */
    private String joinState;
    private String vh_id;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible(activity);
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(FragmentActivity activity) {
        // Loads only after setup and while visible, and only until the first response has set
        // mHasLoadedOnce.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            loadData(activity);
        }
    }

    protected void onInvisible() {

    }

    /**
     * Builds the fragment with its two filter values stored as arguments; initComponent reads
     * them, so the fragment needs arguments set this way.
     */
    public static SupportRecordFragment newInstance(String joinState, String vh_id) {
        SupportRecordFragment fragment = new SupportRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("joinState", joinState);
        bundle.putString("vh_id", vh_id);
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

    /**
     * mList must exist before the adapter is built around it; isPrepared is set only after the
     * recycler is configured.
     */
    private void initComponent() {
        mId = 0;
        mList = new ArrayList<>();
        joinState = getArguments().getString("joinState");
        vh_id = getArguments().getString("vh_id");
        activity = (AppCompatActivity) getActivity();
        super.initComponent(new LinearLayoutManager(activity), new SupportRecordAdapter(activity, mList));

        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity,
                LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));

        isPrepared = true;
        onVisible(activity);
    }

    /**
     * Reloads with the current cursor when the shared flag is set; this method does not clear the
     * flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (SharedUtil.getPreferBool("refresh_lxb_list")) {
            loadData(activity);
        }
    }

    /**
     * helpId and joinState choose which records are returned, vhj_id is the paging cursor (0 means
     * the start) and psize is the row count.
     */
    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("helpId", vh_id);
        map.put("vhj_id", String.valueOf(mId));
        map.put("psize", String.valueOf(mSize));
        map.put("joinState", joinState);

        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT,
                Nmr_LxbSupportList.class, UrlUtil.getUrl(UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT), map, feed -> {
                    Nmr_LxbSupportList list = (Nmr_LxbSupportList) feed;
                    // Reads mId when the response arrives, so a cursor of 0 at that moment clears
                    // the list before the rows are added.
                    if (mId == 0)
                        mList.clear();
                    mHasLoadedOnce = true;

                    if (CommonUtil.isNotEmpty(list.getList())) {
                        if (!mList.containsAll(list.getList()))
                            mList.addAll(list.getList());
                        // A list size that is not a multiple of PAGE_SIZE means the last page came
                        // back short, so no more pages are requested.
                        if (mList.size() % PAGE_SIZE != 0) {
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

    /**
     * Keeps the shown length on reload; for example, 15 rows gives psize 15 from vhj_id 0.
     */
    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        mId = 0;
        loadData(activity);
    }

    /**
     * Skipped on an empty list; otherwise the last row's vhj_id must parse as an int.
     */
    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            mId = Integer.parseInt(mList.get(mList.size() - 1).getVhj_id());
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SupportDetailActivity.actionStart(activity, mList.get(position).getVhj_id(), SupportDetailActivity.FROM_SUPPORT_RECORD);
    }

}
