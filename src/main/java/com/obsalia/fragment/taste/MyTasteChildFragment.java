/*
 * Shows the signed-in member's taste-trial sign-ups for one state, which newInstance stores in the
 * arguments. Pages come from MY_TASTE_LIST, and each next page is requested with the last row's
 * feaj_id as lastId. Each row's two buttons send the user to logistics, payment or report screens
 * according to its join status. onActivityCreated must run before onStart, because it builds the
 * list, the adapter and the handler that a refresh uses. In state "2", every successful load
 * schedules a tick every 60000 ms, and handlerMessage counts down pay and report deadlines locally
 * on each tick.
 */
package com.obsalia.fragment.taste;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obberex.obsalia.activity.v2.logisitics.LogisiticsActivity;
import com.obsalia.activity.pay.SelectPayTypeActivity;
import com.obsalia.activity.taste.TasteActivity;
import com.obsalia.activity.taste.TryEatDetailActivity;
import com.obsalia.activity.taste.WriteTasteReportActivity;
import com.obsalia.adapter.taste.MyTasteAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration;
import com.obsalia.dialogfragment.CommonDialogFragment6;
import com.obsalia.entity.BaseTasteJoin;
import com.obsalia.entity.BaseTasteJoinList;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_RewardPayData;
import com.obsalia.entity.TastePayData;
import com.obsalia.fragment.recycler.v4.BaseViewPagerRefreshRecyclerFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.HandlerUtils;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的试吃
 */
public class MyTasteChildFragment extends BaseViewPagerRefreshRecyclerFragment implements HandlerUtils.OnReceiveMessageListener {
    /**
     * The same list instance is handed to the adapter, so it is only changed in place and the
     * change is then announced through mWrapAdapter.
     */
    List<BaseTasteJoin> mList;
    /**
     * Sent as the "state" request field; "1" turns on the filter for deleted rows and "2" turns on
     * the countdown timer.
     */
    String mState;
    /**
     * Lives from onActivityCreated until onDestroy; its what-0 messages drive handlerMessage.
     */
    private HandlerUtils.WeakHandler mWeakHandler;

    /**
     * The value is read back by initComponent under the same "state" key; MyTasteFragment creates
     * one instance each for "1", "2" and "3".
     */
    public static MyTasteChildFragment newInstance(String state) {
        MyTasteChildFragment fragment = new MyTasteChildFragment();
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
        // Created before initComponent so it already exists when the first load, started through
        // onVisible, succeeds and schedules a tick.
        mWeakHandler = new HandlerUtils.WeakHandler(this);//打开定时，1分钟检查一次
        initComponent();
    }

    private void initComponent() {
        // An mId of 0 means the first page, and loadData's callback clears the list for it.
        mId = 0;
        mState = getArguments().getString("state");
        mList = new ArrayList<>();

        super.initComponent(new LinearLayoutManager(activity), new MyTasteAdapter(activity, mList, new MyTasteAdapter.OnTasteViewClickListener() {
            @Override
            public void onLeftClick(int position) {//左边按钮
                BaseTasteJoin tasteJoin = mList.get(position);
                // With no tracking number there is nothing to look up, so only the notice dialog
                // is shown, at most once while its tag is present.
                if (StrUtil.isBlank(tasteJoin.getFeaj_express_number())) {//物流单号为空
                    if (!CommonUtil.checkFragmentExist("CommonDialogFragment6", activity)) {//判断customFragment是否已经被实例化过,是则不重新实例化
                        CommonUtil.initDialogFragment(CommonDialogFragment6.newInstance(getString(R.string.no_logistics_message)), "CommonDialogFragment6", activity);
                    }
                } else {
                    Nmr_Logistics mNmr_Logistics = new Nmr_Logistics();
                    mNmr_Logistics.setShippingCode(tasteJoin.getFeaj_express_number());
                    mNmr_Logistics.seteName(tasteJoin.getE_name());
                    mNmr_Logistics.seteCode(tasteJoin.getE_code());
                    // Passes the tracking number, the carrier name and the carrier code, together
                    // with the join code and the literal "4".
                    LogisiticsActivity.actionStart(mNmr_Logistics, tasteJoin.getFeaj_join_code(), "4");
                }
            }

            @Override
            public void onRightClick(int position) {//右边按钮
                BaseTasteJoin tasteJoin = mList.get(position);
                Integer status = tasteJoin.getFeaj_join_status();
                // A row with no status ignores the button; statuses 40, 90 and 110 fall through
                // with no action.
                if (status == null) return;
                switch (status) {
                    case 10://已申请、待审核
                        // Statuses 10 and 30 both start payment for this join code through toPay.
                        toPay(tasteJoin.getFeaj_join_code());
                        break;
                    case 30://已通过、待付款
                        toPay(tasteJoin.getFeaj_join_code());
                        break;
                    case 40://已退款
                        break;
                    case 50://已收货、待上传图片信息
                        // Only this case passes the join code; cases 60, 70 and 100 use type 2,
                        // and case 80 uses type 0 with the same id.
                        WriteTasteReportActivity.actionStart(tasteJoin.getFeaj_id(), tasteJoin.getFeaj_join_code(), null, 1);//type=1 待反馈 去反馈
                        break;
                    case 60://已提交反馈
                        WriteTasteReportActivity.actionStart(tasteJoin.getFeaj_id(), null, null, 2);//查看审核，不用传上架code
                        break;
                    case 70://完成上架
                        WriteTasteReportActivity.actionStart(tasteJoin.getFeaj_id(), null, null, 2);//查看审核
                        break;
                    case 80://审核未通过
                        WriteTasteReportActivity.actionStart(tasteJoin.getFeaj_id(), null, null, 0);//审核不通过，再次反馈，不用传上架code
                        break;
                    case 90://超时未反馈
                        break;
                    case 100://已完成、已评价
                        WriteTasteReportActivity.actionStart(tasteJoin.getFeaj_id(), null, null, 2);//查看审核
                        break;
                    case 110://已完成、未评价
                        break;
                }
            }
        }));
        // Added once here; pull-down refreshes reuse the same RecyclerView, so it is not added
        // again.
        mRecyclerView.addItemDecoration(new ContractItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_home_circle_bg, 0));
        isPrepared = true;
        onVisible(activity); //懒加载执行其他操作
    }

    private void toPay(String joinCode) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("joinCode", joinCode);
        // Request TASTE_PAY turns the join code into pay data, which is copied into an
        // order-confirm object for the pay screen with from 2 and order type "9".
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.TASTE_PAY, TastePayData.class, UrlUtil.getUrl(UrlUtil.TASTE_PAY), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                TastePayData payData = (TastePayData) feed;
                Nmr_RewardPayData data = payData.getPaydata();
                Nmr_OrderConfirmResponse response = new Nmr_OrderConfirmResponse();
                // The trade code becomes the parent order number, the amount is formatted through
                // toFormatDouble, and the balance goes into zhye.
                response.setOrderParentSn(data.getTrCode());
                response.setTotalPrice(CommonUtil.toFormatDouble(data.getAmount()));
                response.setZhye(data.getBalance());
                response.setFrom(2);
                response.setOrderType("9");
                SelectPayTypeActivity.actionStart(response);//支付确认
            }
        });
    }

    @Override
    protected void onPullDown() {
        // The current row count is kept in mSize before the reload; an empty list leaves mSize
        // unchanged.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = mList.size();
        }
        // Resetting to 0 makes the callback clear the old rows only once new data arrives.
        mId = 0;
        loadData(activity);
    }

    @Override
    protected void onPullUp() {
        // Paging needs a last row to anchor on; on an empty list a pull-up does nothing.
        if (CommonUtil.isNotEmpty(mList)) {
            mSize = PAGE_SIZE;
            // For example, if the last row has feaj_id 345, the request sends lastId "345".
            mId = mList.get(mList.size() - 1).getFeaj_id().intValue();
            loadData(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen for the activity this sign-up belongs to (feaj_fea_id), not for
        // the sign-up's own feaj_id.
        Long feaj_id = mList.get(position).getFeaj_fea_id();
        Intent intent = new Intent(getContext(), TryEatDetailActivity.class);
        intent.putExtra("fea_id", Long.toString(feaj_id));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so handlerMessage cannot run after the fragment is gone.
        mWeakHandler.removeCallbacksAndMessages(null);//remove所有Message和Runnable
    }

    @Override
    public void loadData(FragmentActivity activity) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("state", mState);
        map.put("memberId", Constant.MEMBERID);
        // mId is set by onPullDown (0) or onPullUp (the last id) before this call.
        map.put("lastId", String.valueOf(mId));
        AsyncInstance.getInstance().sendData2(activity, UrlUtil.MY_TASTE_LIST, BaseTasteJoinList.class, UrlUtil.getUrl(UrlUtil.MY_TASTE_LIST), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                BaseTasteJoinList baseTasteList = (BaseTasteJoinList) feed;
                if (mId == 0) mList.clear();
                mHasLoadedOnce = true;
                if (CommonUtil.isNotEmpty(baseTasteList.getList())) {
                    // In state "1" rows are added one by one, skipping any whose fea_is_del is not
                    // "0"; for example, a page of 5 with 2 deleted rows adds 3.
                    if (mState.equals("1")) {//只保留未删除的数据
                        for (int i = 0; i < baseTasteList.getList().size(); i++) {
                            if (baseTasteList.getList().get(i).getFea_is_del().equals("0")) {
                                mList.add(baseTasteList.getList().get(i));
                            }
                        }
                    }else {
                        // Other states append the whole page unless every row in it is already in
                        // the list.
                        if(!mList.containsAll(baseTasteList.getList()))
                            mList.addAll(baseTasteList.getList());
                    }

                    // A page whose size is not a multiple of 12 was short, so the list is marked
                    // finished. A full page stays open until an empty page arrives.
                    if (baseTasteList.getList().size() % PAGE_SIZE != 0) isLoadFinish = true;
                    if (TextUtils.equals(mState, "2")) {//定时更新，1分钟检查一次
                        // Each successful load in state "2" replaces any pending tick with one
                        // 60000 ms later.
                        mWeakHandler.removeMessages(0);
                        mWeakHandler.sendEmptyMessageDelayed(0, 60000L);
                    }
                } else {
                    // An empty page ends paging, even in state "2", and no timer is started.
                    isLoadFinish = true;
                }
                mWrapAdapter.notifyDataSetChanged();
                if (CommonUtil.isNotEmpty(mList)) {
                    if (!isAddFootView) addFootView2();
                    mDefaultPage.setVisibility(View.GONE);
                } else {//删除下拉上提加载更多
                    // With no rows the footer is taken out at adapter position 1 and the
                    // empty-page view is shown instead.
                    if (isAddFootView) mWrapAdapter.notifyItemRemoved(1);//删除footView
                    mDefaultPage.setVisibility(View.VISIBLE);
                    tvDefaultView.setText("暂无订单！");
                }

                if (isLoadFinish) updateFootView();//暂无更多数据。。。
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refreshes from the first page when a member id is set; otherwise
        // TasteActivity is opened with 0 and 1.
        if (StrUtil.isNotBlank(Constant.MEMBERID)) {
            onPullDown();
        } else {
            TasteActivity.actionStart(StaticContext.CONTEXT, 0, 1);//去登录
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Set when any row is still counting down; if none is, the timer stops.
        boolean isHasMessage = false;
        List<BaseTasteJoin> tmpList = new ArrayList<>();
        for (BaseTasteJoin tasteJoin : mList) {
            if (tasteJoin.getFeaj_join_status() == null) continue;
            switch (tasteJoin.getFeaj_join_status()) {
                // Each tick takes 60000 ms off last_pay_time. For example, 90000 becomes 30000 and
                // then -30000, and at that point the row is set to 43 and queued for removal.
                case 30://免费、待付款
                    isHasMessage = true;
                    if (tasteJoin.getLast_pay_time() != null && tasteJoin.getLast_pay_time() > 0L)
                        tasteJoin.setLast_pay_time(tasteJoin.getLast_pay_time() - 60000L);
                    // A null deadline counts as expired at once.
                    if (tasteJoin.getLast_pay_time() == null || tasteJoin.getLast_pay_time() <= 0L) {
                        tasteJoin.setFeaj_join_status(43);
                        tmpList.add(tasteJoin);
                    }
                    break;
                case 50://已发货、待反馈
                // Report deadlines count down the same way, but an expired row is only set to
                // status 90 and stays in the list.
                case 80://审核不通过、重新反馈
                    isHasMessage = true;
                    if (tasteJoin.getLast_report_time() != null && tasteJoin.getLast_report_time() > 0L)
                        tasteJoin.setLast_report_time(tasteJoin.getLast_report_time() - 60000L);
                    if (tasteJoin.getLast_report_time() == null || tasteJoin.getLast_report_time() <= 0L)
                        tasteJoin.setFeaj_join_status(90);
                    break;
            }
        }
        // Rows that have already reached 43 or 90 no longer count, so the loop ends once all
        // deadlines have run out.
        if (!isHasMessage) mWeakHandler.removeMessages(0);//没有消息存在，清除定时
        else {
            // Rows are removed after the loop so that mList is not changed while it is being
            // iterated.
            mList.removeAll(tmpList);
            mWrapAdapter.notifyDataSetChanged();
            mWeakHandler.sendEmptyMessageDelayed(0, 60000L);//重复循环定时
        }
    }
}
