package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Stores the caller's array itself, not a copy, so later edits to ss show up on the next click.
 */
final class SearchClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final String[] ss;

    private SearchClickListener(MainPageFragment fragment, String[] ss) {
        this.fragment = fragment;
        this.ss = ss;
    }

    public static View.OnClickListener create(MainPageFragment fragment, String[] ss) {
        return new SearchClickListener(fragment, ss);
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchClick(ss, v);
    }
}
