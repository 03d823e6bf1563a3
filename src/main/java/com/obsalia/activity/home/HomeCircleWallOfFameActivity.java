/*
 * Shows the reward ranking for one topic in a pull-to-refresh list and opens a member's detail
 * page when a row is tapped. The topic id arrives as the "hctId" extra and is sent as "topicId" in
 * a POST through CoreManager, both on creation and on every pull-down. The response comes back
 * through update, which keeps it in rewardList for the click handler and hands its rows to the
 * adapter.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeWallOfFameListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Reward_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeCircleWallOfFameActivity extends BaseNoLoadingActivity {

    private PullToRefreshListView listView;
    HomeWallOfFameListViewItemAdapter adapter;
    Nmr_Reward_List rewardList;
    String hctId;

    /**
     * Starts the screen from the app-wide StaticContext rather than from a calling activity, so
     * callers only need the topic id.
     */
    public static void actionStart(String hctId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeCircleWallOfFameActivity.class);
        intent.putExtra("hctId", hctId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_of_fame);
        initComponent();
    }

    public void initComponent() {
        // hctId must be read before the first loadCircleListData call at the end of this method,
        // because that request sends it as topicId.
        hctId = getIntent().getStringExtra("hctId");

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        adapter = new HomeWallOfFameListViewItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeCircleWallOfFameActivity.this, HomeCirclePersonalDetailActivity.class);
                // position is offset by one because of the pull-to-refresh header
                intent.putExtra("focus", rewardList.getRewardList().get(position-1).getMember_id());
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is closed after a fixed 1500 ms whether or not the
                // response has arrived by then.
                listView.postDelayed(() -> {
                    listView.onRefreshComplete();
                }, 1500);
                loadCircleListData();
            }
        });

        loadCircleListData();

    }

    private void loadCircleListData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("topicId", hctId);
        // The same what code is passed as the request id and used to build the URL, and update
        // later matches the response on that code.
        CoreManager.sendStringPost(UrlUtil.POST_GET_REWARD_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GET_REWARD_LIST_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) return;
        // Only a successful POST_GET_REWARD_LIST_WHAT response replaces rewardList and the
        // adapter's rows. After a failed response the previous rows stay on screen.
        if (what == UrlUtil.POST_GET_REWARD_LIST_WHAT && feed.isFlag()) {
            rewardList = (Nmr_Reward_List) feed;
            if (rewardList != null) adapter.setList(rewardList.getRewardList());
        }
    }

}
