package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Clicks go to onNewPersonGiftCloseClick, not onNewPersonGiftClick. Keep it on the view it was
 * created for.
 */
final class NewPersonGiftCloseClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private NewPersonGiftCloseClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new NewPersonGiftCloseClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onNewPersonGiftCloseClick(v);
    }
}
