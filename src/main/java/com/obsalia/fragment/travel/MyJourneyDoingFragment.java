/*
 * Lists journey bills fetched with status "1" in a paged, pull-to-refresh list built by the base
 * fragment. initView wires the adapter and triggers the first load. loadData posts the page
 * number, member id and status, and its success callback hands the feed to update. update merges
 * that page into mList and drives the footer and the empty page. onPullDown restarts at page 1 and
 * onPullUp advances mId, so mId holds the page number of the latest request. A row's first button
 * can open a refund dialog, and confirming it reloads from page 1.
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
import com.obsalia.dialogfragment.TarvelRefundFragment;
import com.obsalia.entity.Nmr_TravelDetailMessage;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class MyJourneyDoingFragment extends BaseViewPagerRefreshRecyclerFragment {
    private static final String TAG = "MyJourneyDoingFragment";
    private FragmentActivity mActivity;
    /**
     * Rows shown by the adapter. initView assigns a fresh list before creating MyJourneyAdapter,
     * and update then changes that same object in place with clear and addAll rather than
     * assigning a new one.
     */
    private ArrayList<Nmr_TravelDetailMessage.DataBean> mList = new ArrayList<Nmr_TravelDetailMessage.DataBean>();
    /**
     * Refund dialog most recently created by showDialog; it is only set when no fragment tagged
     * "TarvelRefundFragment" is already present.
     */
    private TarvelRefundFragment dialogFragment;
    /**
     * Data of the last page passed to update.
     */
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
        mActivity = getActivity();
        // mId is the page number sent as "pnum"; the first load asks for page 1.
        mId = 1;
        mList=new ArrayList<>();
        // Adapter type 0 is passed here. The first button leads to the refund dialog, and the
        // second opens journey details keyed by otsu_id.
        super.initComponent(new LinearLayoutManager(mActivity),
                new MyJourneyAdapter(mActivity, 0, mList, new MyJourneyAdapter.ItemLisener() {
                    @Override
                    public void OnFirstLisenner(int position) {
                        // Only a can_refund of exactly "1" after trimming opens the refund dialog;
                        // "0" and any other value leave the tap without effect.
                        if (!"0".equals(mList.get(position).getCan_refund().trim())){
                            if ("1".equals(mList.get(position).getCan_refund().trim())){
                                    //弹出退款对话框
                                    showDialog(position);
                            }
                        }
                    }

                    @Override
                    public void OnSecondLisenner(int postion) {
                        Intent intent=new Intent(getActivity(),TravelJourneyDetailActivity.class);
                        // The detail screen receives the row's otsu_id under the extra key "id".
                        intent.putExtra("id",mList.get(postion).getOtsu_id());
                       mActivity.startActivity(intent);
                    }
                }));
        // The empty page stays hidden until update finds the list empty.
        mDefaultPage.setVisibility(View.GONE);
        loadData(mActivity);
    }

    private void showDialog(int position) {
        String can_refund = mList.get(position).getCan_refund();
        // A blank can_refund only logs an error and shows nothing.
        if (StrUtil.isBlank(can_refund)){
            AppLog.e("MyJourneyDoingFragment::func showDialog() getCan_refund() == null");
        }else {
            // No new dialog is created while checkFragmentExist reports one tagged
            // "TarvelRefundFragment" for the activity, so repeated taps do not stack dialogs.
            if (!CommonUtil.checkFragmentExist("TarvelRefundFragment",getActivity())) {
                dialogFragment = new TarvelRefundFragment();
                Bundle mBundle=new Bundle();
                // The refund dialog gets the row's otsu_id under argument key "id".
                mBundle.putString("id", mList.get(position).getOtsu_id());
                dialogFragment.setArguments(mBundle);
                CommonUtil.initDialogFragment(dialogFragment,"TarvelRefundFragment",getActivity());
                // The confirm listener is attached after initDialogFragment has been called with
                // the dialog.
                dialogFragment.setLisenner(new TarvelRefundFragment.CommitLisener() {
                    @Override
                    public void OnSureClickLisener() {
                        AppToast.showToast(getString(R.string.travel_journey_rewand_success));
                        // Reloads from page 1, so the list is cleared and replaced.
                        mId = 1;
                        loadData(null);
                    }
                });
            }
        }



    }

    @Override
    public void onItemClick(View view, int position) {

    }
    @Override
    public void loadData(FragmentActivity activity) {
        // Request parameters are the page number, the member id from Constant.MEMBERID, and status
        // "1"; MyJourneyEndFragment sends "2" to the same request code.
        ArrayMap<String,String> map=new ArrayMap<>();
        map.put("pnum", mId+"");
        map.put("member_id", Constant.MEMBERID+"");
        map.put("status","1");
        // Request code TRAVEL_GET_MYTRAVEL_BILL must match the check in update(), or the result is
        // dropped.
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.TRAVEL_GET_MYTRAVEL_BILL,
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
        // Ignores null feeds and results for any other request code.
        if (feed==null||UrlUtil.TRAVEL_GET_MYTRAVEL_BILL!=what){
            return;
        }
        Nmr_TravelDetailMessage ms = (Nmr_TravelDetailMessage) feed;
        dataBean = ms.getData();
        // A missing data list returns before touching mList, the footer or the empty page, so the
        // current rows stay shown.
        if (dataBean == null) {
            return;
        }
        // Page 1 replaces the list; later pages append.
        if (mId == 1) {
            mList.clear();
        }
        if(CommonUtil.isNotEmpty(dataBean)){
            // The page is skipped when every one of its items is already present by their equals,
            // so a repeated delivery of the same page does not double the rows.
            if(!mList.containsAll(dataBean)){
                mList.addAll(dataBean);
            }

            // A partial last page ends paging. With a PAGE_SIZE of 10, 25 rows leave a remainder
            // of 5 and mark loading finished, while 20 rows leave it open so the next pull-up
            // fetches page 3. An exactly full last page is only detected when the following page
            // comes back empty.
            if(mList.size() % PAGE_SIZE != 0){
                isLoadFinish = true;
            }else {
                isLoadFinish = false;
            }
        }else{
            isLoadFinish = true;
        }

        mWrapAdapter.notifyDataSetChanged();

        // The footer is added once, guarded by isAddFootView. An empty list removes adapter item 1
        // if a footer was added and shows the empty page instead.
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
        // updateFootView is only called once paging has ended.
        if(isLoadFinish){
            updateFootView();
        }
    }

    @Override
    protected void onPullDown() {
        // Pull-down restarts at page 1 so update clears the list.
        mId = 1;
       loadData(mActivity);
    }

    @Override
    protected void onPullUp() {
        // Pull-up does nothing on an empty list; otherwise it requests the next page and passes
        // null instead of the activity.
        if (CommonUtil.isNotEmpty(mList)) {
            mId++;
            loadData(null);
        }

    }
}
