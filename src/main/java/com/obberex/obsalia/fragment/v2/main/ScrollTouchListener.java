/*
 * Sends every touch on the attached view to the fragment's onScrollTouch.
 */
package com.obberex.obsalia.fragment.v2.main;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    private final MainPageFragment fragment;

    private ScrollTouchListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(MainPageFragment fragment) {
        return new ScrollTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The returned boolean is this listener's answer to Android: true consumes the event, so
        // the view's own onTouchEvent is skipped.
        return fragment.onScrollTouch(v, event);
    }
}
