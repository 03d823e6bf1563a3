/*
 * Shows one tab per project type fetched from the server, each tab hosting an LxbListFragment that
 * lists projects of that type. onCreateView inflates the layout, and initComponent wires the pager
 * and starts the type request. The request's callback fills the shared values and fragments arrays
 * that SectionPagerAdapter reads, so both arrays must exist before an adapter is set.
 * currentPosition follows the selected page and picks which child is hidden, shown or refreshed.
 * onStart refreshes that child when the preference flag "refresh_lxb_publish_list" is set, and the
 * child clears the flag once its load returns.
 */
package com.obsalia.fragment.lxb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.entity.Nmr_LxbType;
import com.obsalia.entity.Nmr_LxbTypeList;
import com.obsalia.fragment.home.HomeBaseFragment;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.util.List;

public class LxbFragment2 extends HomeBaseFragment {

    private View mView;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Tab titles, in the same order as fragments and mList. Both arrays stay null until a
     * non-empty type list arrives.
     */
    private String[] values;
    private List<Nmr_LxbType> mList;
    private LxbListFragment[] fragments;

    /**
     * Index of the selected page. It starts at 0, is changed only by onPageSelected, and is used
     * to pick the child in fragments.
     */
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.e("---LxbFragment2---");
        mView = inflater.inflate(R.layout.fragment_lxb, container, false);
        initComponent();
        return mView;
    }

    /**
     * Hiding or showing this fragment is passed on to the current child only, so the visible list
     * follows its parent. When no types have loaded yet, fragments is null and nothing happens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragments != null) {
            if (hidden) {
                getChildFragmentManager().beginTransaction().hide(fragments[currentPosition]).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(fragments[currentPosition]).commit();
            }
        }
    }

    private void initComponent() {
        viewPager = (ViewPager) mView.findViewById(R.id.pager);
        tabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        loadType();
    }

    /**
     * Tabs are built only after request POST_LXB_TYPE_WHAT answers. Until then the pager has no
     * adapter.
     */
    private void loadType() {
        AsyncInstance.getInstance().sendData2(getActivity(), UrlUtil.POST_LXB_TYPE_WHAT, Nmr_LxbTypeList.class, UrlUtil.getUrl(UrlUtil.POST_LXB_TYPE_WHAT), null, feed->{
            Nmr_LxbTypeList list  = (Nmr_LxbTypeList) feed;
            mList = list.getList();
            setValues();
        });
    }

    /**
     * Builds the titles and one list fragment per type from mList in the same order, then attaches
     * the adapter. An empty or missing list leaves the pager without an adapter and fragments
     * null. The offscreen limit equals the page count, so with 4 types every page stays alive and
     * keeps its loaded list while the user switches tabs.
     */
    private void setValues() {
        if (CommonUtil.isNotEmpty(mList)) {
            values = new String[mList.size()];
            fragments = new LxbListFragment[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                Nmr_LxbType type = mList.get(i);
                values[i] = type.getName();
                fragments[i] = LxbListFragment.newInstance(type.getValue());
            }
            SectionPagerAdapter adapter = new SectionPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(mList.size());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The flag is not cleared here. LxbListFragment resets it to false when its reload
        // returns, so the next onStart does not reload again.
        if (SharedUtil.getPreferBool("refresh_lxb_publish_list")) {
            if (fragments != null) {
                //刷新列表
                fragments[currentPosition].notifyData();
            }
        }
    }



    public class SectionPagerAdapter extends FragmentPagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt instance. FragmentPagerAdapter calls this only when no fragment for
         * the position is already attached.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LxbListFragment fragment = (LxbListFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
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
