package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onOpenShopClick. The fragment is held strongly for as long
 * as the view keeps this listener.
 */
final class OpenShopClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private OpenShopClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new OpenShopClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onOpenShopClick(v);
    }
}
