package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onSeckillClick. A null fragment from the factory fails
 * only when clicked.
 */
final class SeckillClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private SeckillClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new SeckillClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSeckillClick(v);
    }
}
