/*
 * Supplies a ViewPager with a fixed array of fragments and a parallel array of tab titles, both
 * looked up by the same position, and lets the titles be rewritten in place with counts.
 */
package com.obsalia.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obsalia.entity.mystore.ConsumerTotal;

public class SectionPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed in step with fragments, and getPageTitle expects it to be at least as long as
     * fragments.
     */
    private String[] values;
    private Fragment[] fragments;

    public SectionPagerAdapter(FragmentManager fm, String[] values, Fragment[] fragments) {
        super(fm);
        this.values = values;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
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

    /**
     * 更新头部选项卡文字
     *
     * @param consumerTotal 我的中心统计（购买，关注，粉丝数）
     */
    public void refreshValues(ConsumerTotal consumerTotal) {
        // Only a three-entry title array is rewritten, and any other length leaves the titles
        // unchanged. The array is the same object passed to the constructor, so the caller's array
        // changes too. No change notification is sent from here.
        if (values != null && values.length == 3) {
            values[0] = String.valueOf("购买我的(" + consumerTotal.getConsumerCount() + ")");
            values[1] = String.valueOf("关注我的(" + consumerTotal.getFollowerCount() + ")");
            values[2] = String.valueOf("我的粉丝(" + consumerTotal.getRecommendCount() + ")");
        }
    }
}
