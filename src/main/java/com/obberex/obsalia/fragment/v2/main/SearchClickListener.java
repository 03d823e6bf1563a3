package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Stores the caller's array itself, not a copy, so later edits to words show up on the next click.
 */
final class SearchClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final String[] words;

    private SearchClickListener(MainPageFragment fragment, String[] words) {
        this.fragment = fragment;
        this.words = words;
    }

    public static View.OnClickListener create(MainPageFragment fragment, String[] words) {
        return new SearchClickListener(fragment, words);
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchClick(words, v);
    }
}
