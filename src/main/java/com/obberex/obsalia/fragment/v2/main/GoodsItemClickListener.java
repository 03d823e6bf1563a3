package com.obberex.obsalia.fragment.v2.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * All four item-click arguments pass through untouched, so position and id keep the adapter's
 * meaning in the handler.
 */
final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final MainPageFragment fragment;

    private GoodsItemClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(MainPageFragment fragment) {
        return new GoodsItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onGoodsItemClick(parent, view, position, id);
    }
}
