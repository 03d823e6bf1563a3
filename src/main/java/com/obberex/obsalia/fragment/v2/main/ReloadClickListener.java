package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onReloadClick. The fragment passed to the factory is
 * never checked for null.
 */
final class ReloadClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private ReloadClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new ReloadClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onReloadClick(v);
    }
}
