/*
 * Shows the member's red-packet promotions as a paged list inside a pull-to-refresh scroll view.
 * onResume and pull-down reset the page counter to 1, clear the shared list and call loadData.
 * Pull-up raises the counter and calls loadData for the next page. update appends each returned
 * page to redPocketsLists and decides whether pull-up stays available. Tapping a row opens the
 * spread detail screen for that row's dpp_id.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obsalia.activity.R;
import com.obsalia.adapter.mystore.RedPocketsListAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.decoration.ContractItemDecoration2;
import com.obsalia.entity.mystore.RedPacketItemInfo;
import com.obsalia.entity.mystore.RedPocketList;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppToast;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.StatusBarUtil;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.FullyLinearLayoutManager;
import com.obsalia.view.NmrPullToRefreshScrollView2;

import java.util.ArrayList;
import java.util.List;

public class RedPocketsListActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pull_to_refresh)
    NmrPullToRefreshScrollView2 mPullToRefreshView;

    private RedPocketsListAdapter adapter;
    /**
     * Mutated in place and never reassigned; each clear or addAll is followed by
     * notifyDataSetChanged.
     */
    private List<RedPacketItemInfo> redPocketsLists = new ArrayList<>();
    /**
     * One-based page number sent as pnum.
     */
    private int pnum = 1;

    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, RedPocketsListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.statusBarLightMode(this);
        setContentView(R.layout.activity_red_pockets_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // update appends rather than replaces, so reloading page 1 on every resume without
        // clearing would repeat its rows each time the user returns. This is also the first load,
        // since onResume follows onCreate.
        pnum = 1;
        redPocketsLists.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void initView() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ContractItemDecoration2(this, LinearLayoutManager.VERTICAL, R.drawable.divider_shape1, 0));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RedPocketsListAdapter(this, redPocketsLists);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            RedPacketItemInfo redPocketsInfo = redPocketsLists.get(position);
            Intent intent = new Intent(this,RedPacketsSpreadDetailActivity.class);
            // The id goes out as a string extra built by concatenation.
            intent.putExtra("dpp_id",""+redPocketsInfo.getDpp_id());
            startActivity(intent);
        });

        mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The indicator closes after 1.5 s whatever the request does. update only calls
                // onRefreshComplete when a page has rows, so a null feed or an empty page would
                // otherwise leave it spinning.
                mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
                pnum = 1;
                redPocketsLists.clear();
                adapter.notifyDataSetChanged();
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 1500);
                // Pull-up is only offered when the last page looked full (see update), and the
                // next page is appended to what is shown.
                pnum++;
                loadData();
            }
        });

    }

    private void loadData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("member_id", Constant.MEMBERID);
        map.put("pnum", String.valueOf(pnum));
        AsyncInstance.getInstance().sendData2(this, UrlUtil.RED_POCKETS_LIST_INFO_WHAT, RedPocketList.class, UrlUtil.getUrl(UrlUtil.RED_POCKETS_LIST_INFO_WHAT),
                map, feed -> update(UrlUtil.RED_POCKETS_LIST_INFO_WHAT, feed));
    }

    public void update(int what, BaseFeed feed) {
        // A null feed, or a response arriving after the screen started finishing, is dropped
        // without touching the list or the refresh view.
        if (feed == null || isFinishing()) return;
        switch (what) {
            case UrlUtil.RED_POCKETS_LIST_INFO_WHAT:
                RedPocketList list = (RedPocketList) feed;
                List<RedPacketItemInfo> data = list.getData();
                // An empty page shows the toast and leaves the list and refresh mode unchanged;
                // this also happens when a later pull-up page returns no rows.
                if (CommonUtil.isEmpty(data)) {
                    AppToast.showToast("您还没有红包推广哦");
                } else {
                    // A page whose size is a nonzero multiple of 12 keeps pull-up. For example, 12
                    // rows keeps Mode.BOTH, while 7 rows switches to PULL_FROM_START, leaving only
                    // pull-down.
                    if (data.size() % 12 == 0 && data.size() != 0) {
                        //显示上拉刷新
                        mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        //隐藏上拉刷新
                        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Closes the indicator sooner than the 1.5 s fallback when rows arrived.
                    mPullToRefreshView.postDelayed(() -> mPullToRefreshView.onRefreshComplete(), 100);
                    redPocketsLists.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                break;

        }

    }
}
