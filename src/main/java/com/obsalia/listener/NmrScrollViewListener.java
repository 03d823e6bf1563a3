/*
 * Scroll callback receiving the scrolled view and four int values: dx, dy, odx and ody.
 */
package com.obsalia.listener;

import android.view.View;

public interface NmrScrollViewListener {
    void onScrollChange(View scrollView, int dx, int dy, int odx, int ody);
}
