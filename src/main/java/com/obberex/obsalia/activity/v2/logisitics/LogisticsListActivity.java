/*
 * Shows the shipments from a LogisticsListBean passed in the "logistics" extra as a vertical list,
 * with a back button and a fixed title.
 */
package com.obberex.obsalia.activity.v2.logisitics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obberex.obsalia.R;
import com.obsalia.adapter.taste.LogisticsListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.LogisticsListBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListActivity extends BaseActivity {
    /**
     * Starts as an empty list so the adapter has data when no extra is passed; replaced by the
     * bean's own list when one is.
     */
    private List<LogisticsListBean.DataBean> mList = new ArrayList<>();
    private LogisticsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_list);
        initView();
    }

    private void initView() {
        LogisticsListBean nmrLogistics=(LogisticsListBean)getIntent().getSerializableExtra("logistics");
        if (nmrLogistics!=null){
            mList=nmrLogistics.getData();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.img_back).setOnClickListener((View v) -> finish());
        ((TextView) findViewById(R.id.tv_center_title)).setText("物流信息");
        // The adapter receives whichever list mList holds at this point.
        adapter = new LogisticsListAdapter(this, mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
