/*
 * Serves a fixed set of fragments to a pager, one page per array slot, with each page's tab title
 * read from the string array at the same index.
 */
package com.obsalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OrderRefundNewAdapter extends FragmentPagerAdapter {

    private String[] values;
    private Fragment[] fragments;

    /**
     * Both arrays must be index-aligned, and values needs at least as many entries as fragments,
     * or getPageTitle throws.
     */
    public OrderRefundNewAdapter(FragmentManager fm, Fragment[] fragments , String[] values) {
        super(fm);
        this.values = values;
        this.fragments =fragments;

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
}
