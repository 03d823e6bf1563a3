/*
 * Customer screen for the current shop owner, with three tabs, each backed by a fragment. initData
 * builds matching fragment and title arrays, hands them to SectionPagerAdapter, links the
 * TabLayout to the ViewPager, then calls loadConsumerTotal. The returned ConsumerTotal goes to
 * pagerAdapter.refreshValues followed by notifyDataSetChanged. Tab titles start with zero counts.
 * A tab listener shows the fans explanation link only while the third tab is selected, and the
 * link opens a web page.
 */
package com.obsalia.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalia.activity.CommonWebViewActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.entity.mystore.ConsumerTotal;
import com.obsalia.fragment.mycustom.MyCustomBuyedFragment;
import com.obsalia.fragment.mycustom.MyFollowerFragment;
import com.obsalia.fragment.mycustom.MystortMyCustomUsedFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar1;

public class StoreCustomerActivity extends HomeBaseActivity {

    @BindView(R.id.nmr_title_bar)
    NmrTitleBar1 nmrTitleBar;
    @BindView(R.id.custom_tab_layout)
    TabLayout customTabLayout;
    @BindView(R.id.custom_view_pager)
    ViewPager customViewPager;
    @BindView(R.id.tv_fans_desc)
    TextView tvFansDesc;

    //适配器
    private SectionPagerAdapter pagerAdapter;
    private String[] values;
    private Fragment[] fragments;

    public static void actionStart(Activity activity, String memberId) {
        Intent intent = new Intent(activity, StoreCustomerActivity.class);
        intent.putExtra("ownerId", memberId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_customer);
        ButterKnife.bind(this);
        initData();
    }

    //初始化数据
    private void initData() {
        //添加碎片数据
        fragments = new Fragment[]{new MyCustomBuyedFragment(), new MystortMyCustomUsedFragment(), MyFollowerFragment.newInstance()};
        //值
        values = new String[3];
        // Each title starts with a count of 0 until loadConsumerTotal answers.
        values[0] = String.valueOf("购买我的(0)");
        values[1] = String.valueOf("关注我的(0)");
        values[2] = String.valueOf("我的粉丝(0)");
        //适配器
        pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), values, fragments);
        customViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive while swiping between
        // tabs.
        customViewPager.setOffscreenPageLimit(fragments.length);
        // Must follow setAdapter, because setupWithViewPager builds its tabs from the pager's
        // adapter.
        customTabLayout.setupWithViewPager(customViewPager);
        customTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 2 toggles the link, so moving between tabs 0 and 1 leaves its
                // visibility as it was.
                if (tab.getPosition() == 2) {
                    tvFansDesc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    tvFansDesc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        //点击查看粉丝说明
        tvFansDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement URL with the distribution_income_desc docCode as a query
                // parameter.
                CommonWebViewActivity.actionStart("粉丝说明", UrlUtil.CHECKING_AGREEMENT + "?docCode=distribution_income_desc");
            }
        });

        loadConsumerTotal();
    }

    private void loadConsumerTotal() {
        ArrayMap<String, String> mapdata = new ArrayMap<>();
        mapdata.put("shopOwner", Constant.MEMBERID);

        AsyncInstance.getInstance().sendData2(this, UrlUtil.CONSUMER_TOTAL_WHAT, ConsumerTotal.class, UrlUtil.getUrl(UrlUtil.CONSUMER_TOTAL_WHAT), mapdata, feed -> {
            ConsumerTotal bean = (ConsumerTotal) feed;
            // A null feed is replaced by an empty ConsumerTotal, so refreshValues still gets an
            // object to read.
            if (bean == null) {
                bean = new ConsumerTotal();
            }
            if (pagerAdapter != null) {
                pagerAdapter.refreshValues(bean);
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }
}
