/*
 * Lists every member of the circle named by the homeId extra, reusing the transfer-ownership
 * layout and list adapter. initComponent sends the member-list request once. update() stores the
 * reply in memberList and hands its rows to the adapter, and tapping a row opens
 * HomeCirclePersonalDetailActivity with that member's id.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeTransferOwnershipListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Home_Member_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.HashMap;
import java.util.Map;

public class HomeCircleMemberListActivity extends BaseNoLoadingActivity {
    private ListView listView;
    HomeTransferOwnershipListViewItemAdapter adapter;
    Nmr_Home_Member_List memberList;
    String homeId;


    public static void actionStart(String homeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, HomeCircleMemberListActivity.class);
        intent.putExtra("homeId", homeId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_transfer_ownership);
        initComponent();
    }

    public void initComponent() {
        ((NmrTitleBar1) findViewById(R.id.nmr_title_bar)).setText(getString(R.string.circle_member));
        homeId = getIntent().getStringExtra("homeId");
        listView = findViewById(R.id.lv_list_view);
        adapter = new HomeTransferOwnershipListViewItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeCircleMemberListActivity.this, HomeCirclePersonalDetailActivity.class);
                intent.putExtra("focus", HomeCircleMemberListActivity.this.memberList.getRowList().get(position).getMember_id());
                startActivity(intent);
            }
        });
        // Sent only from onCreate, so the list is not refreshed when the user returns to this
        // screen.
        loadCircleListData();
    }


    private void loadCircleListData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("homeId", homeId);
        // Uses the same request code POST_HOME_MEMBER_LIST_WHAT as the detail screen's avatar
        // preview, but psize is blank here instead of "5".
        mapData.put("psize", "");
        CoreManager.sendStringPost(UrlUtil.POST_HOME_MEMBER_LIST_WHAT, HomeCircleMemberListActivity.this, UrlUtil.getUrl(UrlUtil.POST_HOME_MEMBER_LIST_WHAT), mapData);
    }

    /**
     * Only a flagged member-list reply is used; any other request code, a null feed or a false
     * flag leaves the current list in place.
     */
    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            if (what == UrlUtil.POST_HOME_MEMBER_LIST_WHAT) {
                if (feed.isFlag()) {
                    memberList = (Nmr_Home_Member_List) feed;
                    if (memberList != null) {
                        adapter.setList(memberList.getRowList());
                    }
                }
            }
        }
    }
}
