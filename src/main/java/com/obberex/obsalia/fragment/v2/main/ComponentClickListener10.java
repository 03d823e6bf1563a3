package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onSeckillClick. A null fragment from the factory fails
 * only when clicked.
 */
final class ComponentClickListener10 implements View.OnClickListener {
    private final MainPageFragment fragment;

    private ComponentClickListener10(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new ComponentClickListener10(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onSeckillClick(v);
    }
}
