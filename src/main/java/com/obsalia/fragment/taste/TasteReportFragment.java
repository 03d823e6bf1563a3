/*
 * Shows taste reports in a pull-to-refresh recycler list loaded page by page, optionally filtered
 * by a feaId argument. onActivityCreated builds the list over mList, marks the fragment prepared
 * and calls onVisible. mId is sent as lastId: 0 asks for the first page, and a pull-up sets it to
 * the id of the last loaded report. The response callback merges the page into mList, decides
 * whether loading is finished, and switches between the list with its footer and the default empty
 * page.
 */
package com.obsalia.fragment.taste;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.activity.taste.TasteReportDetailActivity2;
import com.obsalia.adapter.taste.TasteReportAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.entity.BaseTasteReport;
import com.obsalia.entity.BaseTasteReportList;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class TasteReportFragment extends BaseViewPagerRefreshRecyclerFragment {

    private List<BaseTasteReport> mList;
    /**
     * Optional filter read from the feaId argument; when it is null, no fea_id parameter is sent.
     */
    private String feaId;

    public static TasteReportFragment newInstance() {
        TasteReportFragment fragment = new TasteReportFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view3, container, false);
        if (getArguments() != null) {
            feaId = getArguments().getString("feaId");
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponent();
    }

    private void initComponent() {
        mId = 0;
        mList = new ArrayList<>();
        super.initComponent(new LinearLayoutManager(activity), new TasteReportAdapter(activity, mList));
        mRecyclerView.addItemDecoration(new ContractItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_home_circle_bg, 0));

        isPrepared = true;
        // The fragment is marked prepared first, so onVisible can trigger the first load.
        onVisible(activity);
    }

    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        // Resetting the cursor to 0 makes the callback clear mList and reload from the first page.
        mId = 0;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // The last report's id becomes the cursor; for example, a last row with id "57" sends
            // lastId=57. A non-numeric id throws NumberFormatException here.
            mId = Integer.valueOf(mList.get(mList.size() - 1).getFeajr_id());
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // The detail screen opens only when checkLogin2 returns true.
        if (CommonUtil.checkLogin2()) {
            TasteReportDetailActivity2.actionStart(activity, mList.get(position).getFeajr_id());
        }
    }

    @Override
    public void loadData(final FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("lastId", String.valueOf(mId));
        if (feaId != null) map.put("fea_id", feaId);
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.QUERY_TASTE_REPORT_LIST,
                BaseTasteReportList.class, UrlUtil.getUrl(UrlUtil.QUERY_TASTE_REPORT_LIST), map,
                (BaseFeed feed) -> {
                    BaseTasteReportList baseTasteList = (BaseTasteReportList) feed;
                    // A zero cursor marks a refresh, so the old rows are dropped before the new
                    // page is merged in.
                    if (mId == 0) {
                        mList.clear();
                    }
                    mHasLoadedOnce = true;

                    if (CommonUtil.isNotEmpty(baseTasteList.getList())) {
                        // A page whose items are all already in mList (by equals) is skipped; if
                        // even one item is new, the whole page is appended.
                        if (!mList.containsAll(baseTasteList.getList())) {
                            mList.addAll(baseTasteList.getList());
                        }
                        // a page holds 12 rows; a partial page means there is nothing more to load
                        if (mList.size() % PAGE_SIZE != 0) isLoadFinish = true;
                    } else {
                        // An empty page means the end of the list has been reached.
                        isLoadFinish = true;
                    }

                    mWrapAdapter.notifyDataSetChanged();

                    if (CommonUtil.isNotEmpty(mList)) {
                        // The footer is added only when isAddFootView is false, so repeated loads
                        // do not add it twice.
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
                    // The footer is updated only once no further page will be requested.
                    if (isLoadFinish) {
                        updateFootView();
                    }
                }
        );
    }
}
