package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onSearchBarClick. Attaching this to another view runs that
 * handler instead.
 */
final class SearchBarClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private SearchBarClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new SearchBarClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchBarClick(v);
    }
}
