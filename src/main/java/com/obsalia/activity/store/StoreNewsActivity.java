/*
 * Shows a store's list of activities. actionStart passes the total count and store id as extras,
 * and onCreate reads them back. It then either shows the empty-page view or posts a request, and
 * update fills the adapter when the response for GET_STORE_ACTIVITY_LIST_WHAT comes back.
 */
package com.obsalia.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obsalia.activity.R;
import com.obsalia.adapter.StoreActivityAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_ActivityList;
import com.obsalia.net.CoreManager;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;

import java.util.HashMap;
import java.util.Map;

public class StoreNewsActivity extends BaseNoLoadingActivity {

    /**
     * The caller passes the count as a string, and only the exact value "0" counts as empty.
     */
    String totalSize;
    String storeId;
    ListView listView;
    StoreActivityAdapter activityAdapter;
    Nmr_ActivityList activityList;
    NmrDefaultNullView layoutDefaultPage;

    /**
     * Both values travel as string extras, and initVariable reads them back under the same keys.
     */
    public static void actionStart(String totalSize, String storeId) {
        Intent intent = new Intent(StaticContext.CONTEXT, StoreNewsActivity.class);
        intent.putExtra("totalSize", totalSize);
        intent.putExtra("storeId", storeId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_news);
        // initVariable must run first, because initComponent branches on totalSize and loadData
        // sends storeId.
        initVariable();
        initComponent();
    }


    private void initVariable() {
        totalSize = getIntent().getStringExtra("totalSize");
        storeId = getIntent().getStringExtra("storeId");
    }

    private void initComponent() {
        listView = (ListView) findViewById(R.id.list_view);
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);

        // A null totalSize fails this test, so a missing extra still loads data; "0" shows the
        // empty page and sends no request.
        if ("0".equals(totalSize)) {
            layoutDefaultPage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        else {
            layoutDefaultPage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            loadData();
        }

        // update dereferences activityAdapter, so the adapter must exist before the response for
        // request GET_STORE_ACTIVITY_LIST_WHAT is delivered.
        activityAdapter = new StoreActivityAdapter();
        listView.setAdapter(activityAdapter);
    }

    private void loadData() {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("storeId", storeId);
        mapData.put("requestType", "act");
        CoreManager.sendStringPost(UrlUtil.GET_STORE_ACTIVITY_LIST_WHAT, this, UrlUtil.getUrl(UrlUtil.GET_STORE_ACTIVITY_LIST_WHAT), mapData);
    }

    /**
     * GET_STORE_ACTIVITY_LIST_WHAT is the request code used in loadData. Results with any other
     * code are ignored.
     */
    @Override
    public void update(int result, BaseFeed feed) {
        switch (result) {
            case UrlUtil.GET_STORE_ACTIVITY_LIST_WHAT:
                if (feed != null) {
                    // The cast relies on the network layer parsing this request code into an
                    // Nmr_ActivityList.
                    activityList = (Nmr_ActivityList) feed;
                    if (activityList != null) {
                        // A footer is added on every matching response, before the list is handed
                        // to the adapter.
                        listView.addFooterView(getLayoutInflater().inflate(R.layout.store_news_listview_footerview_item, null));
                        activityAdapter.setActivityList(activityList.getActivityList());
                    }
                }
                break;
        }
    }
}
