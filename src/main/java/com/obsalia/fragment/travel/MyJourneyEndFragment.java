/*
 * Lists journey bills fetched with status "2" in the same paged, pull-to-refresh form as
 * MyJourneyDoingFragment, using adapter type 1. initView builds the adapter and loads page 1.
 * loadData always passes a null activity to sendData2, and its success callback sends the feed to
 * update. update clears mList on page 1, appends later pages, and sets isLoadFinish from the
 * page-size remainder. onPullDown and onPullUp reset or advance mId before loading. A row's first
 * button opens journey details only for certain trip statuses; the second posts an event and
 * closes the host activity.
 */
package com.obsalia.fragment.travel;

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
import com.obsalia.activity.travel.TravelJourneyDetailActivity;
import com.obsalia.adapter.travel.MyJourneyAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_TravelDetailMessage;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyJourneyEndFragment extends BaseViewPagerRefreshRecyclerFragment {
    private FragmentActivity mActivity;
    /**
     * Backing rows for the adapter. They are created in initView before the adapter and later
     * changed only in place by update.
     */
    private ArrayList<Nmr_TravelDetailMessage.DataBean> mList;
    private List<Nmr_TravelDetailMessage.DataBean> dataBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_journey_doing, container, false);
        initView();
        return mRootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mActivity=getActivity();
        // mId is the page number sent as "pnum", starting at 1.
        mId=1;
        mList=new ArrayList<>();
        super.initComponent(new LinearLayoutManager(mActivity), new MyJourneyAdapter(getActivity(), 1, mList
                , new MyJourneyAdapter.ItemLisener() {
            @Override
            public void OnFirstLisenner(int position) {
                // Only trip statuses "20", "14" and "30", after trimming, open the detail screen;
                // other rows ignore the tap.
                if ("20".equals(mList.get(position).getOtsu_trip_status().trim())
                        ||"14".equals(mList.get(position).getOtsu_trip_status().trim())
                        ||"30".equals(mList.get(position).getOtsu_trip_status().trim())){
                    Intent intent =new Intent(mActivity,TravelJourneyDetailActivity.class);
                    intent.putExtra("id",mList.get(position).getOtsu_id());
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void OnSecondLisenner(int postion) {
                // Posts the plain string "FinishActivity" to the default EventBus before finishing
                // this fragment's own activity, so any subscriber to String events receives it.
                EventBus.getDefault().post("FinishActivity");
                mActivity.finish();
            }
        }));
        mDefaultPage.setVisibility(View.GONE);
        loadData(mActivity);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("pnum", mId+"");
        map.put("member_id", Constant.MEMBERID+"");
        // Status "2" is what separates this request from MyJourneyDoingFragment's status "1". Both
        // share request code TRAVEL_GET_MYTRAVEL_BILL, which update checks.
        map.put("status","2");
        AsyncInstance.getInstance().sendData2(null, UrlUtil.TRAVEL_GET_MYTRAVEL_BILL,
                Nmr_TravelDetailMessage.class, UrlUtil.getUrl(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL),
                map, new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        update(UrlUtil.TRAVEL_GET_MYTRAVEL_BILL,feed);
                    }
                });
    }

    /**
     * Merges a loaded page of journeys into "mList".
     */
    private void update(int what,BaseFeed feed) {
        if (feed==null||UrlUtil.TRAVEL_GET_MYTRAVEL_BILL!=what){
            return;
        }
        Nmr_TravelDetailMessage ms = (Nmr_TravelDetailMessage) feed;
        dataBean = ms.getData();
        // No data list leaves the rows, footer and empty page as they were.
        if (dataBean == null) {
            return;
        }
        if (mId == 1) {
            mList.clear();
        }
        if(CommonUtil.isNotEmpty(dataBean)){
            // Adds the page unless all of its items are already in the list.
            if(!mList.containsAll(dataBean)){
                mList.addAll(dataBean);
            }

            // With a PAGE_SIZE of 10, 30 rows leave paging open and 34 rows mark it finished; an
            // empty page also finishes it.
            if(mList.size() % PAGE_SIZE != 0){
                isLoadFinish = true;
            }else {
                isLoadFinish = false;
            }
        }else{
            isLoadFinish = true;
        }

        mWrapAdapter.notifyDataSetChanged();

        // When rows exist, the footer is shown once and the empty page is hidden. Otherwise
        // adapter item 1 is removed if a footer was added, and the empty page is shown.
        if(CommonUtil.isNotEmpty(mList)){
            if (!isAddFootView) {
                addFootView2();
            }
            mDefaultPage.setVisibility(View.GONE);
        }else{
            if(isAddFootView){
                mWrapAdapter.notifyItemRemoved(1);
            }
            mDefaultPage.setVisibility(View.VISIBLE);
        }
        if(isLoadFinish){
            updateFootView();
        }
    }

    @Override
    protected void onPullDown() {
        // Restarts at page 1 so update replaces the list.
        mId = 1;
        loadData(mActivity);
    }

    @Override
    protected void onPullUp() {
        // Advances the page only when rows already exist.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }

    }
}
