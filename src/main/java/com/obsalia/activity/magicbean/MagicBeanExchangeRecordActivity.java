/*
 * Lists the member's magic-bean exchange records in a pull-to-refresh list, assuming pages of
 * twelve records. onStart requests page 1. Reaching the last item asks for the next page when the
 * count is a positive multiple of 12. A pull-down sets isRefresh and asks for as many records as
 * are shown. update then replaces the list on a refresh, or otherwise appends records it does not
 * already hold, and shows the empty view when nothing is loaded. Tapping a record that has goods
 * info opens the detail page for its order number.
 */
package com.obsalia.activity.magicbean;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsalia.activity.R;
import com.obsalia.adapter.MagicBeanExchangeRecordListViewAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Record;
import com.obsalia.entity.Nmr_Record_List;
import com.obsalia.net.CoreManager;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.NmrDefaultNullView;
import com.obsalia.view.titlebar.NmrTitleBar1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*魔法豆兑换记录页*/
public class MagicBeanExchangeRecordActivity extends BaseNoLoadingActivity {

    /*标题栏*/
    NmrTitleBar1 titleBar;
    /*可拉动的页面*/
    PullToRefreshListView listView;
    /*无数据页面*/
    NmrDefaultNullView layoutDefaultPage;
    /*魔豆列表相配器*/
    MagicBeanExchangeRecordListViewAdapter adapter;
    /*兑换记录信息列表*/
    List<Nmr_Record> nmrRecordList = new ArrayList<>();
    /*刷新判断*/
    boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        initComponent();
    }


    public void initComponent() {
        layoutDefaultPage = (NmrDefaultNullView) findViewById(R.id.layout_default_page);
        // The empty-state view shows from the start and is hidden only once a reply brings at
        // least one record.
        layoutDefaultPage.setVisibility(View.VISIBLE);
        titleBar = (NmrTitleBar1) findViewById(R.id.nmr_title_bar);
        titleBar.setText(getString(R.string.exchange_record));
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        initValue();
    }

    /*初始化*/
    void initValue() {
        adapter = new MagicBeanExchangeRecordListViewAdapter();
        adapter.setListener(new MagicBeanExchangeRecordListViewAdapter.OnPositionListener() {
            @Override
            public void onPositionClick(int position) {
                // A record without goods info ignores taps and opens no detail page.
                if (nmrRecordList.get(position).getNmrAboGoodsInfo() != null) {
                    MagicBeanExchangeDetailActivity.actionStart(nmrRecordList.get(position).getAboOrderSn());
                }

            }
        });
        listView.setAdapter(adapter);
        /*刷新效果*/
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The refresh spinner is dismissed after a fixed 1500 ms, whether or not the reply
                // has come back by then.
                listView.postDelayed(() -> listView.onRefreshComplete(), 1500);


                // A refresh sends no page id and sets size to how many records are shown. With 24
                // loaded, it asks for size 24 in one request.
                int size = nmrRecordList.size();
                /*刷新标志*/
                isRefresh = true;
                // isRefresh is set before the request goes out, so the next POST_GET_RECORD_WHAT
                // reply replaces the list instead of appending to it.
                loadData(null, size);

            }
        });
        /*加载更多效果*/
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                int size = nmrRecordList.size();
                // With 24 records, 24 % 12 is 0, so page 24/12+1 = 3 is requested. With 30 records
                // it is not a multiple of 12 and is taken as the last page, and with 0 no request
                // is sent. An empty reply after exactly 12 changes nothing, because the list is
                // not empty.
                if (size > 0 && size % 12 == 0) {
                    loadData(size / 12 + 1, null);
                }
            }
        });

    }

    @Override
    protected void onStart() {
        // Each return to the page requests page 1 again. The contains check in update skips
        // records the list already holds, as judged by Nmr_Record's equals.
        loadData(1, null);
        super.onStart();
    }

    /*加载数据*/
    private void loadData(Integer pageNumber, Integer size) {
        Map map = new HashMap();
        map.put("memberName", Constant.MEMBERNAME);
        map.put("aboMemberId", Constant.MEMBERID);
        // Only non-null arguments become parameters. Each caller passes exactly one, so a page
        // load sends "id" and a refresh sends "size".
        if (pageNumber != null) {
            map.put("id", String.valueOf(pageNumber));
        }
        if (size != null) {
            map.put("size", String.valueOf(size));
        }
        CoreManager.sendStringPost(UrlUtil.POST_GET_RECORD_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_GET_RECORD_WHAT), map);


    }

    @Override
    public void update(int what, BaseFeed data) {
        if (data != null && data.isFlag()) {
            switch (what) {
                case UrlUtil.POST_GET_RECORD_WHAT:
                    if (isRefresh) {
                        // The refresh swaps in a new list rather than clearing the old one. The
                        // adapter gets the new list through setList below, even when the reply is
                        // empty.
                        nmrRecordList = new ArrayList<>();
                        isRefresh = false;
                    }
                    Nmr_Record_List exchangeList = (Nmr_Record_List) data;
                    /*判断列表是否为空判断*/
                    if (exchangeList.getRecordList() != null && exchangeList.getRecordList().size() > 0) {
                        layoutDefaultPage.setVisibility(View.GONE);
                        for (Nmr_Record item : exchangeList.getRecordList()) {
                            // Records already in the list are skipped, so overlapping pages or a
                            // repeated page 1 do not add duplicate rows.
                            if (!nmrRecordList.contains(item)) {
                                nmrRecordList.add(item);
                            }
                        }
                        adapter.setList(nmrRecordList);
                    } else if (nmrRecordList.size() == 0) {
                        adapter.setList(nmrRecordList);
                        layoutDefaultPage.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

}
