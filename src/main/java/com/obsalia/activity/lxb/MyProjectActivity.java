/*
 * Shows the user's projects on two tabs: a ViewPager of two fragments, with tab titles from a
 * string-array resource. The title bar's right button posts the member id to fetch distribution
 * info. A certification value in the reply then decides whether to open the distribution
 * buffer-zone screen in mode 1 or mode 2, or the start-project screen directly. Callers pick the
 * opening tab through the "type" extra that actionStart sets.
 */
package com.obsalia.activity.lxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.obberex.obsalia.listener.OnTitleBarListener2;
import com.obsalia.activity.DistributionBufferZoneActivity;
import com.obsalia.activity.R;
import com.obsalia.activity.home.HomeBaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.fragment.lxb.MyPublishProjectFragment;
import com.obsalia.fragment.lxb.MySupportProjectFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.Constant;
import com.obsalia.util.UrlUtil;
import com.obsalia.view.titlebar.NmrTitleBar2;

public class MyProjectActivity extends HomeBaseActivity {

    /**
     * Tab titles, matched to fragments by index: getPageTitle reads values[position], so the
     * resource array needs at least as many entries as there are fragments.
     */
    private String[] values;
    /**
     * Built once in onCreate; the adapter hands out these same two instances instead of creating
     * new ones per position.
     */
    private Fragment[] fragments;

    public static void actionStart(Activity activity, int type) {
        Intent intent = new Intent(activity, MyProjectActivity.class);
        // Read at the end of onCreate, where 1 opens the second tab and any other value the first.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        NmrTitleBar2 nmrTitleBar2 = (NmrTitleBar2) findViewById(R.id.nmr_title_bar);
        nmrTitleBar2.setListener2(new OnTitleBarListener2() {

            @Override
            public void onRightClick() {
                ArrayMap<String, String> map = new ArrayMap<String, String>();
                map.put("memberId", Constant.MEMBERID);
                AsyncInstance.getInstance().sendData2(MyProjectActivity.this,
                        UrlUtil.POST_DISTRIBUTION_INFO_WHAT, Nmr_Distribute_Info.class,
                        UrlUtil.getUrl(UrlUtil.POST_DISTRIBUTION_INFO_WHAT), map,
                        new AsyncInstance.OnServerDataListener() {
                            @Override
                            public void onSuccess(BaseFeed feed) {
                                // Routing by certification value: 0 and 3 open the buffer zone in
                                // mode 1, 1 opens it in mode 2, 2 goes straight to
                                // StartAProjectLxbActivity, and any other value does nothing.
                                switch (((Nmr_Distribute_Info) feed).getAuthState().getHcmm_pass_certification()) {
                                    case 0:
                                    case 3:
                                        DistributionBufferZoneActivity.actionStart(1, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                        break;
                                    case 1:
                                        DistributionBufferZoneActivity.actionStart(2, ((Nmr_Distribute_Info) feed).getAuthState(), getString(R.string.launch_the_project));
                                        break;
                                    case 2:
                                        startActivity(new Intent(MyProjectActivity.this, StartAProjectLxbActivity.class));
                                        break;
                                }
                            }
                        });
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // values and fragments must be set before the adapter is attached, because
        // setupWithViewPager reads getCount and getPageTitle at once to build the tabs.
        values = getResources().getStringArray(R.array.my_project_value);
        fragments = new Fragment[]{
                new MyPublishProjectFragment(),
                new MySupportProjectFragment()};
        SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled from values, and keeps the tab selection and
        // the pager position in step.
        tabLayout.setupWithViewPager(viewPager);
        if (getIntent().hasExtra("type")) {
            int type = getIntent().getIntExtra("type", 0);
            // Passing false jumps without the swipe animation; with no "type" extra the pager
            // stays on its default first page.
            if (type == 1)
                viewPager.setCurrentItem(1, false);
            else
                viewPager.setCurrentItem(0, false);
        }
    }

    public class SectionPagerAdapter extends
            FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, so with two fragments it is 0 or 1.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return values[position];
        }

    }
}
