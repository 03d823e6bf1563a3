/*
 * Lets the user report the item identified by hctHcId under one of the report types the server
 * returns. initComponent sends POST_REPORT_TYPE_WHAT, and update passes the returned types to the
 * adapter and keeps them in list. A row tap stores the chosen type in item. The confirm button in
 * the title bar posts the report only once item is set. A successful report shows a toast and
 * closes the screen.
 */
package com.obsalia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.R;
import com.obsalia.adapter.home.HomeReportTypeListViewItemAdapter;
import com.obsalia.base.BaseFeed;
import com.obsalia.base.BaseNoLoadingActivity;
import com.obsalia.entity.Nmr_Report_Type;
import com.obsalia.entity.Nmr_Report_Type_Item;
import com.obsalia.net.CoreManager;
import com.obsalia.util.AppToast;
import com.obsalia.util.Constant;
import com.obsalia.util.StaticContext;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

import java.util.HashMap;
import java.util.Map;

public class HomeReportTypeActivity extends BaseNoLoadingActivity {
    NmrTitleBar2 titleBar;
    ListView listView;
    HomeReportTypeListViewItemAdapter adapter;
    /**
     * Last successful type response; onPosition indexes its type list by the tapped row.
     */
    Nmr_Report_Type list;
    String hctHcId;
    /**
     * Chosen report type; it stays null until a row is tapped, and until then confirm does
     * nothing.
     */
    Nmr_Report_Type_Item item;

    public static void actionStart(String hctHcId){
        Intent intent = new Intent(StaticContext.CONTEXT, HomeReportTypeActivity.class);
        intent.putExtra("hctHcId", hctHcId);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_type);
        initComponent();
    }

    public void initComponent() {
        hctHcId = getIntent().getStringExtra("hctHcId");
        titleBar = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        titleBar.setRightText(getString(R.string.confirm));
        titleBar.setListener2(new OnTitleBarListener2() {
            @Override
            public void onRightClick() {
                // Confirm sends nothing until a type has been chosen.
                if(item!=null){
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("hctr_member_id", Constant.MEMBERID);
                    mapData.put("hctr_hct_id", hctHcId);
                    mapData.put("hctr_report_type", item.getRtid());
                    // The type id and its name go together, with the name sent as the report text.
                    mapData.put("hctr_report_content", item.getName());
                    CoreManager.sendStringPost(UrlUtil.POST_HOME_REPORT_WHAT, HomeReportTypeActivity.this, UrlUtil.getUrl(UrlUtil.POST_HOME_REPORT_WHAT), mapData);
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_report_type);
        adapter = new HomeReportTypeListViewItemAdapter();
        adapter.setListener(new HomeReportTypeListViewItemAdapter.onPositionListener() {
            @Override
            public void onPosition(int position) {
                adapter.setCheckPosition(position);
                // Rows exist only after request POST_REPORT_TYPE_WHAT has filled the adapter, so
                // list is already set when a row is tapped.
                item=list.getTypeList().get(position);
            }
        });
        listView.setAdapter(adapter);
        // Starts at -1, which is no row index, matching item being null before any tap.
        adapter.setCheckPosition(-1);
        loadData();
    }

    private void loadData(){
        Map<String, String> mapData = new HashMap<>();
        // The type request carries no parameters.
        CoreManager.sendStringPost(UrlUtil.POST_REPORT_TYPE_WHAT, this, UrlUtil.getUrl(UrlUtil.POST_REPORT_TYPE_WHAT), mapData);
    }

    @Override
    public void update(int what, BaseFeed feed) {
        if (feed != null) {
            if (what == UrlUtil.POST_REPORT_TYPE_WHAT ){ //举报类型
                if (feed.isFlag()) {
                    list = (Nmr_Report_Type)feed; //返回信息
                    if(list!=null){
                        adapter.setList(list.getTypeList());
                    }
                }
            }else if(what==UrlUtil.POST_HOME_REPORT_WHAT){
                // On a failed flag the screen stays open with the choice kept, so confirm can be
                // tapped again.
                if (feed.isFlag()) {
                    AppToast.showToast(getString(R.string.report_successfully));
                    finish();
                }
            }
        }
    }
}
