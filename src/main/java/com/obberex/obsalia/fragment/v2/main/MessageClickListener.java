package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Each click goes unchanged to onMessageClick. A null fragment fails only when the view
 * is clicked.
 */
final class MessageClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private MessageClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new MessageClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onMessageClick(v);
    }
}
