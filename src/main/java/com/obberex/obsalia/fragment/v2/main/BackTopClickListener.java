package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onBackTopClick. The fragment stays reachable while the
 * view holds this listener.
 */
final class BackTopClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private BackTopClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new BackTopClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackTopClick(v);
    }
}
