/*
 * Lists either the followers or the followed members of one member, chosen by the "from" extra,
 * with pull-to-refresh and paging as the end of the list is reached. The "from" code picks both
 * the title text and which of two POST requests loadData sends, with "owned" switching between the
 * "my" and "his" titles. Each reply reaches update, which appends new items to focusList and
 * pushes the whole list to the adapter. focusList is the shared state behind paging: its size
 * decides the next page number, and a refresh swaps it for an empty list before asking for page 1.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeFansListListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_My_Focus;
import com.obsalia.entity.Nmr_My_Focus_Item;
import com.obsalia.net.CoreManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFansAndInterestedListActivity extends BaseNoLoadingActivity {
    /**
     * 1045 means the fans list and 1046 the focus list; both initComponent and loadData switch on
     * this value.
     */
    Integer from;
    boolean owned;
    String memberId;
    Nmr_My_Focus data;
    PullToRefreshListView listView;
    HomeFansListListViewItemAdapter adapter;
    /**
     * Holds every item loaded so far across pages; the page number for the next request is derived
     * from its size.
     */
    List<Nmr_My_Focus_Item> focusList = new ArrayList<>();

    public static void actionStart(Integer from, boolean owned, String memberId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeFansAndInterestedListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("owned", owned);
        intent.putExtra("memberId", memberId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        initComponent();
    }

    public void initComponent() {
        // A missing extra gives -1, which matches neither case below, so the layout's own title
        // stays.
        from = getIntent().getIntExtra("from", -1);
        owned = getIntent().getBooleanExtra("owned", false);
        memberId = getIntent().getStringExtra("memberId");

        // 1045: fans list, 1046: focus list
        switch (from) {
            case 1045:
                if (owned) {
                    ((NmrTitleBar1) findViewById(R.id.nmr_title_bar)).setText(getString(R.string.my_fans));
                } else {
                    ((NmrTitleBar1) findViewById(R.id.nmr_title_bar)).setText(getString(R.string.his_fans));
                }
                break;
            case 1046:
                if (owned) {
                    ((NmrTitleBar1) findViewById(R.id.nmr_title_bar)).setText(getString(R.string.my_focus));
                } else {
                    ((NmrTitleBar1) findViewById(R.id.nmr_title_bar)).setText(getString(R.string.his_focus));
                }
                break;
        }

        listView = findViewById(R.id.pull_refresh_list);
        adapter = new HomeFansListListViewItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pages hold 10 items; load the next one only after a full page
                if (focusList.size() % 10 == 0 && focusList.size() > 0) {
                    loadData(focusList.size() / 10 + 1 + "");
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The indicator closes after a fixed 1500 ms, independent of when the reply
                // arrives.
                listView.postDelayed(() -> {
                    listView.onRefreshComplete();
                }, 1500);
                // The old items stay on screen until the page-1 reply arrives and setList replaces
                // them with the new list.
                focusList = new ArrayList<>();
                loadData("1");
            }
        });
        loadData("1");
    }

    private void loadData(String pnum) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("memberId", memberId);
        mapData.put("pnum", pnum);

        // For any from value other than 1045 or 1046, what stays 0 and the request is sent with
        // that code.
        Integer what = 0;
        switch (from) {
            case 1045:
                // 1045 uses request POST_HOME_MY_FOLLOWER_WHAT and 1046 uses request
                // POST_HOME_MY_FOCUS_WHAT. update accepts both.
                what = UrlUtil.POST_HOME_MY_FOLLOWER_WHAT;
                break;
            case 1046:
                what = UrlUtil.POST_HOME_MY_FOCUS_WHAT;
                break;
            default:
                break;
        }
        CoreManager.sendStringPost(what, this, UrlUtil.getUrl(what), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed == null) return;
        if (what == UrlUtil.POST_HOME_MY_FOCUS_WHAT || what == UrlUtil.POST_HOME_MY_FOLLOWER_WHAT) {
            if (feed.isFlag()) {
                data = (Nmr_My_Focus) feed;
                // An empty page still updates the adapter, so a refresh that returns nothing clears it.
                if (data != null) {
                    for (Nmr_My_Focus_Item item : data.getList()) {
                        // Items already in focusList are skipped, so a page that repeats earlier
                        // entries does not duplicate rows.
                        if (!focusList.contains(item)) {
                            focusList.add(item);
                        }
                    }
                    adapter.setList(focusList);
                }

            }
        }
    }

}
