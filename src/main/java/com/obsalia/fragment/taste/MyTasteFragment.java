/*
 * Hosts the member's taste sign-ups as three tabs, each a MyTasteChildFragment for state "1", "2"
 * or "3", in a ViewPager tied to a TabLayout. With arguments, the tabs are built in onCreateView
 * and the pager opens at the "detail" tab; without them, building waits for loadData.
 */
package com.obsalia.fragment.taste;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.obsalia.R;
import com.obsalia.adapter.pager.SectionPagerAdapter;
import com.obsalia.fragment.recycler.v4.BaseViewPagerFragment;

/**
 * 我的试吃
 * A simple {@link Fragment} subclass.
 */
public class MyTasteFragment extends BaseViewPagerFragment {
    private View view;
    /**
     * Read from taste_apply_status and passed with the fragments to the pager adapter.
     */
    private String[] values;
    private Fragment[] fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_taste, container, false);
        // Marked prepared before initComponent, whichever path builds the tabs.
        isPrepared = true;
        if (getArguments() != null) initComponent(view);
        return view;
    }

    private void initComponent(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        values = getResources().getStringArray(R.array.taste_apply_status);
        fragments = new Fragment[]{
                MyTasteChildFragment.newInstance("1"),
                MyTasteChildFragment.newInstance("2"),
                MyTasteChildFragment.newInstance("3")
        };
        SectionPagerAdapter adapter = new SectionPagerAdapter(getChildFragmentManager(), values, fragments);
        viewPager.setAdapter(adapter);
        // Keeping every page alive stops the children's lists and the state "2" timer from being
        // torn down on tab switches.
        viewPager.setOffscreenPageLimit(fragments.length);

        tabLayout.setupWithViewPager(viewPager);

        // "detail" is 1-based: detail 2 opens index 1, the state "2" tab; a missing key gives
        // getInt's default of 0, so index -1.
        if (getArguments() != null)
            viewPager.setCurrentItem(getArguments().getInt("detail") - 1);
    }

    @Override
    public void loadData(FragmentActivity activity) {
        // The lazy path relies on onCreateView having already set view.
        if (getArguments() == null) initComponent(view);
    }
}
