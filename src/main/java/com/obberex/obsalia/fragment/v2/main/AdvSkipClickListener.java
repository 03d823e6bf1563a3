/*
 * Binds one Nmr_Adv at creation and sends each click, with the clicked view, to the fragment's
 * onAdvClick.
 */
package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

import com.obsalia.entity.Nmr_Adv;

final class AdvSkipClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final Nmr_Adv adv;

    private AdvSkipClickListener(MainPageFragment fragment, Nmr_Adv adv) {
        this.fragment = fragment;
        this.adv = adv;
    }

    public static View.OnClickListener create(MainPageFragment fragment, Nmr_Adv adv) {
        return new AdvSkipClickListener(fragment, adv);
    }

    @Override
    public void onClick(View v) {
        // The same adv goes with every click, so reusing this listener on another view still
        // reports that adv.
        fragment.onAdvClick(adv, v);
    }
}
