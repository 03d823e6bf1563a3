package com.obsalia.view.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for pagers that show the neighbouring pages at the sides: the centred page is
 * full size and the others shrink towards 85 %.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        page.setPivotY(pageHeight / 2f);
        page.setPivotX(pageWidth / 2f);
        if (position < -1 || position > 1) {
            // Off to either side: smallest, pivoted on the edge nearest the centre page.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(position < -1 ? pageWidth : 0);
        } else {
            // Scales linearly with the distance from the centre, e.g. 0.5 gives 0.925.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (position < 0) {
                page.setPivotX(pageWidth * (0.5f + 0.5f * -position));
            } else {
                page.setPivotX(pageWidth * 0.5f * (1 - position));
            }
        }
    }
}
