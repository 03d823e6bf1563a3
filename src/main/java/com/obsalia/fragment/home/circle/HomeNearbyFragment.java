/*
 * Pages nearby circles from the server, filtered by province, city and area ids, and feeds two
 * lists to HomeNearbyCircleAdapter. allCircleList grows page by page, while foundCircleList is
 * replaced by each response. Paging uses mId as the page number and mSize as the page size from
 * BaseRefreshRecyclerFragment. Pull-down reloads from page 1, pull-up asks for the next page, and
 * setAddress resets to page 1 with new ids.
 */
package com.obsalia.fragment.home.circle;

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
import com.obsalia.activity.home.HomeMyCircleActivity;
import com.obsalia.adapter.home.HomeNearbyCircleAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.Nmr_HomeCircleNearbyInfo;
import com.obsalia.entity.Nmr_HomeCircleNearbyList;
import com.obsalia.fragment.recycler.v4.BaseRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeNearbyFragment extends BaseRefreshRecyclerFragment {
    /**
     * Until setAddress runs, these empty strings are sent as the location filters.
     */
    private String proviceId = "", cityId = "", areaId = "";
    private FragmentActivity activity;
    private List<Nmr_HomeCircleNearbyInfo> allCircleList = new ArrayList<>();
    private List<Nmr_HomeCircleNearbyInfo> foundCircleList = new ArrayList<>();

    /**
     * loadData here uses the activity field, which is only set in initComponent, so calls before
     * onCreateView pass null.
     */
    public void setAddress(String provice, String city, String area) {
        proviceId = provice;
        cityId = city;
        areaId = area;
        mId = 1;
        loadData(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.e("---HomeNearbyFragment---");
        mRootView = inflater.inflate(R.layout.common_refresh_recycler_view2, container, false);
        initComponent();
        return mRootView;
    }

    private void initComponent() {
        activity = getActivity();
        initComponent(new LinearLayoutManager(activity),
                new HomeNearbyCircleAdapter(activity, allCircleList, foundCircleList,
                        new HomeNearbyCircleAdapter.OnNearbyItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Clicks from the adapter index foundCircleList, not
                                // allCircleList.
                                startActivity(foundCircleList.get(position).getHc_id());
                            }
                        }));
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(activity, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        loadData(activity);
    }

    private void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("hcmm_member_id", Constant.MEMBERID);
        map.put("hc_area_id", areaId);
        map.put("hc_province_id", proviceId);
        map.put("hc_city_id", cityId);
        map.put("id", String.valueOf(mId));
        map.put("size", String.valueOf(mSize));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.POST_NEARBY_HOME_CIRCLE_WHAT, Nmr_HomeCircleNearbyList.class, UrlUtil.getUrl(UrlUtil.POST_NEARBY_HOME_CIRCLE_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                Nmr_HomeCircleNearbyList list = (Nmr_HomeCircleNearbyList) feed;
                // A page-1 response starts over: both lists are emptied and the end-of-data flag
                // is reset before the new data goes in.
                if (mId == 1) {
                    allCircleList.clear();
                    foundCircleList.clear();
                    isLoadFinish = false;
                }
                // The found list is taken as-is from each response, never merged.
                foundCircleList = list.getFoundCircleList();
                if (CommonUtil.isNotEmpty(list.getAllCircleList())) {
                    if (allCircleList.isEmpty()) {
                        // On the first page the response list itself becomes the accumulator, and
                        // later pages are appended to it.
                        allCircleList = list.getAllCircleList();
                    } else {
                        // A page whose items are all already present is skipped, so the same
                        // response arriving twice does not double the list.
                        if (!allCircleList.containsAll(list.getAllCircleList()))
                            allCircleList.addAll(list.getAllCircleList());
                    }
                    // A partial last page marks the end; with PAGE_SIZE 10, 23 items leave
                    // remainder 3 and finish, while 20 keeps paging open.
                    if (allCircleList.size() % PAGE_SIZE != 0) {
                        isLoadFinish = true;
                    }
                } else {
                    isLoadFinish = true;
                }
                // The footer is added only once, and only after some data exists.
                if (CommonUtil.isNotEmpty(allCircleList) && !isAddFootView) {
                    addFootView2();
                }

                if (isLoadFinish) {
                    updateFootView();
                }
                ((HomeNearbyCircleAdapter) mAdapter).setAllCircleList(allCircleList, foundCircleList);
                mWrapAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPullDown() {
        if (CommonUtil.isNotEmpty(allCircleList)) {
            // Reloading page 1 with a size equal to the number of loaded items refetches
            // everything in one request; 30 loaded means id 1, size 30.
            mSize = allCircleList.size();
        }
        mId = 1;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        if (CommonUtil.isNotEmpty(allCircleList)) {
            mSize = PAGE_SIZE;
            // The next page number comes from the number of full pages loaded; 20 items with
            // PAGE_SIZE 10 gives mId 3.
            mId = allCircleList.size() / PAGE_SIZE + 1;
            loadData(null);
        }
    }

    /**
     * Overloads Fragment.startActivity to open a circle's detail screen by id, using the same
     * "circleId" extra as HomeMyCircleFragment1.
     */
    private void startActivity(String hc_id) {
        Intent intent = new Intent(getActivity(), HomeMyCircleActivity.class);
        intent.putExtra("circleId", hc_id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        startActivity(allCircleList.get(position).getHc_id());
    }
}
