package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onOpenShopClick. The fragment is held strongly for as long
 * as the view keeps this listener.
 */
final class ComponentClickListener11 implements View.OnClickListener {
    private final MainPageFragment fragment;

    private ComponentClickListener11(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new ComponentClickListener11(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onOpenShopClick(v);
    }
}
