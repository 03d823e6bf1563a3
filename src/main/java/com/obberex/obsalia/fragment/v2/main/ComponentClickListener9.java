package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onScanClick. The fragment is held strongly while the
 * listener is attached.
 */
final class ComponentClickListener9 implements View.OnClickListener {
    private final MainPageFragment fragment;

    private ComponentClickListener9(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new ComponentClickListener9(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onScanClick(v);
    }
}
