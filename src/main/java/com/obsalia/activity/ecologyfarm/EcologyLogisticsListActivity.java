/*
 * Shows the logistics entry for a bean handed over by actionStart, which launches through the
 * global StaticContext with the bean as a serializable extra. onCreate reads the bean back, and
 * initView copies the bean's logistics fields into a one-item list for the RecyclerView. initView
 * also wires the back button and the title. A tap on the item opens EcoogyLogisiticsActivity with
 * the whole bean.
 */
package com.obsalia.activity.ecologyfarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.adapter.ecologyfarm.EcologyLogisticsListAdapter;
import com.obsalia.base.BaseActivity;
import com.obsalia.entity.ecologyfarm.EcologylogisticsBean;
import com.obsalia.util.StaticContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 生态农场进入的物流信息页面
 */
public class EcologyLogisticsListActivity extends BaseActivity {

    private EcologyLogisticsListAdapter adapter;
    private EcologylogisticsBean mBean;
    private List<EcologylogisticsBean.LogisticsBean> mList = new ArrayList<>();

    /**
     * The bean travels under the key "EcologylogisticsBean", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void actionStart(EcologylogisticsBean bean) {
        Intent intent = new Intent(StaticContext.CONTEXT, EcologyLogisticsListActivity.class);
        intent.putExtra("EcologylogisticsBean", bean);
        StaticContext.CONTEXT.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and initView then binds
        // nothing.
        mBean = (EcologylogisticsBean) getIntent().getSerializableExtra("EcologylogisticsBean");
        setContentView(R.layout.activity_logistics_list);
        initView();
    }

    private void initView() {
        // When either the bean or its logistics is null, the list stays empty, no adapter is set,
        // and the back button has no listener.
        if (mBean != null && mBean.getLogistics() != null) {
            // Only five fields (id, code, express name, express number, goods image) are copied
            // into a new object, so the list item carries just these.
            EcologylogisticsBean.LogisticsBean mLogisticsBean = new EcologylogisticsBean.LogisticsBean();
            mLogisticsBean.setEId(mBean.getLogistics().getEId());
            mLogisticsBean.setECode(mBean.getLogistics().getECode());
            mLogisticsBean.setExpressName(mBean.getLogistics().getExpressName());
            mLogisticsBean.setExpressNo(mBean.getLogistics().getExpressNo());
            mLogisticsBean.setGoodsImg(mBean.getLogistics().getGoodsImg());
            mList.add(mLogisticsBean);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ((TextView)findViewById(R.id.tv_center_title)).setText("物流信息");
            // The item callback passes the original mBean, not the copied list item, to the next
            // screen.
            adapter = new EcologyLogisticsListAdapter(this, mList, new EcologyLogisticsListAdapter.OnItemClickListener() {
                @Override
                public void openEcoogyLogisiticsActivity() {
                    EcoogyLogisiticsActivity.actionStart(mBean);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}
