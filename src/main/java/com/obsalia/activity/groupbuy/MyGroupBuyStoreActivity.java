/*
 * Lists a store's group-buy pickup orders, filtered by day and by pickup state. Three fields hold
 * the query: mStoreId from the "storeId" extra, mDay ("0" today, "1" yesterday) and mFlag ("0"
 * picked up, "1" awaiting pickup). loadData sends them, and update replaces the contents of mList
 * with the reply, showing the empty view when no orders come back. A request is sent on each
 * onStart, each pull-to-refresh and each click handled in onClick. The adapter is built once over
 * mList and afterwards only notified, so mList must be changed in place rather than reassigned.
 */
package com.obsalia.activity.groupbuy;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.GroupBuyListViewAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.GroupBuysBean;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:MyGroupBuyStoreActivity
 * describe:我的门店（一起拼）
 */

public class MyGroupBuyStoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvCenterTitle, mTvGetByself, mTvWaitforGet;
    private PullToRefreshListView mListview;
    private RadioButton mRadioToday, mRadioYestoday;
    /**
     * Shared with the adapter, so it is cleared and refilled, never replaced, for the adapter to
     * see changes.
     */
    private List<GroupBuysBean.MessageBean> mList;
    private GroupBuyListViewAdapter groupBuyAdapter;
    private NmrDefaultNullView mDefaultNullView;
    /**
     * The defaults select today and the picked-up tab, which is what the first request from
     * onStart asks for.
     */
    private  String mStoreId, mDay = "0", mFlag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_mystore);
        initView();
    }

    private void initView() {
        mStoreId = getIntent().getStringExtra("storeId");
        mDefaultNullView = (NmrDefaultNullView) findViewById(R.id.layout_default_empty_view);
        mListview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mList = new ArrayList<>();
        // Refresh is triggered only by pulling down from the top; there is no loading more from
        // the end.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The spinner is stopped after 1500 ms whether or not the reply has arrived by
                // then.
                mListview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListview.onRefreshComplete();
                    }
                }, 1500);
                // Clearing first empties the visible list while the new request is pending.
                mList.clear();
                if (groupBuyAdapter != null) {
                    groupBuyAdapter.notifyDataSetChanged();
                }
                loadData(mStoreId, mDay, mFlag);
            }
        });
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvCenterTitle.setText("我的门店");

        mRadioToday = (RadioButton) findViewById(R.id.radio_today);
        mRadioToday.setOnClickListener(this);
        mRadioYestoday = (RadioButton) findViewById(R.id.radio_yestoday);
        mRadioYestoday.setOnClickListener(this);
        mTvGetByself = (TextView) findViewById(R.id.tv_get_byself);
        mTvGetByself.setOnClickListener(this);
        mTvWaitforGet = (TextView) findViewById(R.id.tv_waitfor_get);
        // Its count comes with the first reply for its own tab (mFlag "1").
        mTvWaitforGet.setText("待自提");
        mTvWaitforGet.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so returning to it reloads with the current
        // day and flag.
        loadData(mStoreId, mDay, mFlag);
    }

    /**
     * The first call builds the adapter over mList and later calls notify it, while setAdapter is
     * called again each time.
     */
    private void setAdapterOrNotify() {
        if (groupBuyAdapter == null) {
            groupBuyAdapter = new GroupBuyListViewAdapter(mList);
        } else {
            groupBuyAdapter.notifyDataSetChanged();
        }
        mListview.setAdapter(groupBuyAdapter);

    }

    /**
     * The three values go to the server as the "day", "flag" and "store_id" form parameters.
     */
    private void loadData(String StoreId, String Day, String Flag) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("day", Day);
        map.put("flag", Flag);
        map.put("store_id", StoreId);
        // GROUPBUY_PICKUP_GOODSDET_WHAT is both the request code and the key passed to
        // UrlUtil.getUrl.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.GROUPBUY_PICKUP_GOODSDET_WHAT, GroupBuysBean.class, UrlUtil.getUrl(UrlUtil.GROUPBUY_PICKUP_GOODSDET_WHAT), map, new AsyncInstance.OnServerDataListener() {
            @Override
            public void onSuccess(BaseFeed feed) {
                update(UrlUtil.GROUPBUY_PICKUP_GOODSDET_WHAT, feed);
            }
        });
    }

    @Override
    public void update(int what, BaseFeed feed) {
        // A null feed leaves both the labels and the list as they were.
        if (feed != null){
            GroupBuysBean groupBuysBean = (GroupBuysBean) feed;
            // num counts the orders of the tab asked for, so only that tab's label takes it.
            if ("0".equals(mFlag)) {
                // For example, num 3 with mFlag "0" sets the label to 已自提（3).
                mTvGetByself.setText("已自提（"+groupBuysBean.getNum()+")");
            } else {
                mTvWaitforGet.setText("待自提（"+groupBuysBean.getNum()+")");
            }
            // 每次请求的结果替换旧数据
            mList.clear();
            if (CommonUtil.isNotEmpty(groupBuysBean.getMessage())){
                mList.addAll(groupBuysBean.getMessage());
                mDefaultNullView.setVisibility(View.GONE);
                setAdapterOrNotify();
            }else {
                mDefaultNullView.setVisibility(View.VISIBLE);
                if (groupBuyAdapter != null) {
                    groupBuyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.radio_today://今天
                AppToast.showToast("今天");
                mDay = "0";
                break;
            case R.id.radio_yestoday://昨天
                AppToast.showToast("昨天");
                mDay = "1";
                break;
            case R.id.tv_get_byself://已自提
                AppToast.showToast("已自提");
                // setState colours the chosen tab and disables it, so tapping the active tab again
                // does nothing, while the other tab is re-enabled.
                setState(mTvGetByself, mTvWaitforGet);
                mFlag = "0";
                break;
            case R.id.tv_waitfor_get://待自提
                AppToast.showToast("待自提");
                setState(mTvWaitforGet, mTvGetByself);
                mFlag = "1";
                break;
        }
        // Every case falls through to a new request that uses the updated day and flag.
        loadData(mStoreId, mDay, mFlag);
    }

    private void setState(TextView tv1, TextView tv2) {
        tv1.setTextColor(getResources().getColor(R.color.Green_00A653_70));
        tv2.setTextColor(getResources().getColor(R.color.Black_000000_70));
        tv2.setEnabled(true);
        tv1.setEnabled(false);
    }
}
