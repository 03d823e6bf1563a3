/*
 * Stand-in for overscroll-decor's OverScrollDecoratorHelper (not served by any registry here: the
 * served 1.1.1 is for AndroidX and the app passes android.support.v7 RecyclerViews). The bounce
 * effect is left out; like the library it turns off the platform's over-scroll glow on the view.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void setUpOverScroll(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
