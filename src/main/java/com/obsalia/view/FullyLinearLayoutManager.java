package com.obsalia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView inside a ScrollView. The RecyclerView wraps all its
 * items (the support library measures every child when the height is not fixed), and vertical
 * scrolling of the list itself can be switched off so the outer view does all the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * false stops the list from scrolling vertically on its own; its items still lay out in full.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
