/*
 * Shows the traceability details for one item, identified by an int "efp_id" read from the
 * launching intent. onCreate stores that id as text, initView binds the views and then sends a
 * single server request. The success callback builds one pager page and one tab per project-flow
 * entry and shows the trace code. It also arms a click on the code row, which opens a dialog with
 * the code and its QR path. mTraceInfoBean is filled only in that callback and is read later by
 * the click handler.
 */
package com.obsalia.activity.ecologyfarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.dialogfragment.TraceInfoDialogFragment;
import com.obsalia.entity.TraceInfoBean;
import com.obsalia.fragment.ecologyfarm.EcologyFarmInfoFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 溯源码信息
 */

public class EcologyFarmTracesInfoActivity extends HomeBaseActivity {
    /**
     * 能追溯的id
     */
    private String mEfpId;

    private TextView tvTraceInfoCode;
    private RelativeLayout rlTraceCode;
    private TabLayout tabLayoutTraceInfo;
    private ViewPager viewPagerTraceInfo;

    private ProjectPagerAdapter mProjectPagerAdapter;
    private String[] titles ;
    private TraceInfoBean mTraceInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traces_info);
        // getIntExtra returns 0 when the extra is absent, so mEfpId becomes "0"; the string
        // concatenation turns the int into text for the request map.
        mEfpId = "" + getIntent().getIntExtra("efp_id", 0);
        initView();
    }

    private void initView() {
        tvTraceInfoCode = (TextView) findViewById(R.id.tv_trace_info_code);
        rlTraceCode = (RelativeLayout) findViewById(R.id.rl_trace_code);
        tabLayoutTraceInfo = (TabLayout) findViewById(R.id.tab_layout_trace_info);
        viewPagerTraceInfo = (ViewPager) findViewById(R.id.view_pager_trace_info);
        // The request is sent only after all four views are bound, because the success callback
        // writes to every one of them.
        getDataFromServer();
    }

    private void getDataFromServer() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("efp_id", mEfpId);
        // TraceInfoBean.class is passed as the response type, and onSuccess casts the returned
        // feed to that same class.
        AsyncInstance.getInstance().sendData2(this, UrlUtil.ECOFARM_TRACE_INFO_WHAT,
                TraceInfoBean.class, UrlUtil.getUrl(UrlUtil.ECOFARM_TRACE_INFO_WHAT), map,
                new AsyncInstance.OnServerDataListener() {
                    @Override
                    public void onSuccess(BaseFeed feed) {
                        mTraceInfoBean = (TraceInfoBean) feed;
                        List<TraceInfoBean.ProjectFlowBean> projectFlowList = mTraceInfoBean.getProjectFlow();
                        // Tabs and pages are built only when there is at least one flow entry;
                        // otherwise the pager gets no adapter, but the code text and click handler
                        // below are still set.
                        if(projectFlowList != null && projectFlowList.size() >= 1) {
                            // More than four entries make the tabs scrollable (for example five
                            // entries); one to four entries use fixed tabs that share the width.
                            if(projectFlowList.size() > 4) {
                                tabLayoutTraceInfo.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                tabLayoutTraceInfo.setTabMode(TabLayout.MODE_FIXED);
                            }
                            List<EcologyFarmInfoFragment> mFragmentsList = new ArrayList<>();
                            // titles has the same length as the fragment list, so title i labels
                            // page i in the adapter.
                            titles = new String[projectFlowList.size()];
                            for(int i = 0; i < projectFlowList.size(); i++) {
                                TraceInfoBean.ProjectFlowBean projectFlowBean = projectFlowList.get(i);
                                // Each page is created from its entry's epf_value, and the same
                                // entry's epf_label becomes that page's tab title.
                                EcologyFarmInfoFragment infoFragment = EcologyFarmInfoFragment.getInstance(projectFlowBean.getEpf_value());
                                mFragmentsList.add(infoFragment);
                                titles[i] = projectFlowBean.getEpf_label();
                            }
                            AppLog.e("=====mFragment==size==" + mFragmentsList.size());
                            mProjectPagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager(),
                                    mFragmentsList, titles);
                            viewPagerTraceInfo.setAdapter(mProjectPagerAdapter);
                            // This runs after setAdapter so that the tabs are created from the
                            // adapter's page titles.
                            tabLayoutTraceInfo.setupWithViewPager(viewPagerTraceInfo);
                            mProjectPagerAdapter.notifyDataSetChanged();
                        }

                        tvTraceInfoCode.setText("溯源编码："+mTraceInfoBean.getEfp_sy_code());

                        // The listener is attached inside the success callback, so mTraceInfoBean
                        // is already set whenever a click reaches it.
                        rlTraceCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same tag is passed to initDialogFragment below, so this
                                // check matches the dialog opened here and a repeat tap does not
                                // open a second one.
                                if(!CommonUtil.checkFragmentExist("TraceInfoDialogFragment", EcologyFarmTracesInfoActivity.this)) {
                                    // Both the code and the QR path must be non-empty; otherwise
                                    // the tap does nothing.
                                    if(!TextUtils.isEmpty(mTraceInfoBean.getEfp_sy_code())
                                            && !TextUtils.isEmpty(mTraceInfoBean.getEfp_sy_qrcode_path())) {
                                        CommonUtil.initDialogFragment(TraceInfoDialogFragment
                                                .getInstance("", mTraceInfoBean.getEfp_sy_code(),
                                                        mTraceInfoBean.getEfp_sy_qrcode_path()), "TraceInfoDialogFragment",
                                                EcologyFarmTracesInfoActivity.this);
                                    }
                                }
                            }
                        });
                    }
                }

        );
    }

    /**
     * Serves the fragments built in onSuccess by position. The list and the titles array are
     * filled in the same loop, so every position below getCount has a title.
     */
    class ProjectPagerAdapter extends FragmentPagerAdapter {
        String[] mTitles;
        List<EcologyFarmInfoFragment> mFragmentList;

        public ProjectPagerAdapter(FragmentManager fm, List<EcologyFarmInfoFragment> list, String[] titles) {
            super(fm);
            mTitles = titles;
            mFragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
