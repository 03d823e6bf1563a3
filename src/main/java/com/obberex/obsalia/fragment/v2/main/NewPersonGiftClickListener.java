package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

/**
 * Clicks go to onNewPersonGiftClick. The sibling listener calls onNewPersonGiftCloseClick, so
 * swapping the two swaps their behaviour.
 */
final class NewPersonGiftClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;

    private NewPersonGiftClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainPageFragment fragment) {
        return new NewPersonGiftClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onNewPersonGiftClick(v);
    }
}
