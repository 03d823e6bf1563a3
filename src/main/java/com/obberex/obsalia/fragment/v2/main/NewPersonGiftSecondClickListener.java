package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Clicks go to onNewPersonGiftCloseClick, not onNewPersonGiftClick. Keep it on the view it was
 * created for.
 */
final class NewPersonGiftSecondClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private NewPersonGiftSecondClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new NewPersonGiftSecondClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onNewPersonGiftCloseClick(v);
    }
}
