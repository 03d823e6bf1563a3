package com.obsalia.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout的指示器宽度：给每个tab左右留出边距，下划线随tab一起变窄
 */
public class TabUtils {

    /**
     * Call after the TabLayout is laid out (e.g. in tabLayout.post), once its tabs exist.
     *
     * @param leftDip  每个tab左边距(dp)
     * @param rightDip 每个tab右边距(dp)
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The first child of a TabLayout is the strip that holds one view per tab.
        ViewGroup tabStrip = (ViewGroup) tabs.getChildAt(0);
        int left = DensityUtil.dip2px(leftDip);
        int right = DensityUtil.dip2px(rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, child.getPaddingTop(), 0, child.getPaddingBottom());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
