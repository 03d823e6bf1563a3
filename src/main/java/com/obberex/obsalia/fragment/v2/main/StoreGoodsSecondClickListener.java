package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

import com.obsalia.entity.Nmr_Goods;

/**
 * Binds one Nmr_Goods at creation and sends clicks to onStoreGoodsSecondClick. Swapping it with its
 * siblings changes which handler runs.
 */
final class StoreGoodsSecondClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final Nmr_Goods goods;

    private StoreGoodsSecondClickListener(MainPageFragment fragment, Nmr_Goods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    public static View.OnClickListener create(MainPageFragment fragment, Nmr_Goods goods) {
        return new StoreGoodsSecondClickListener(fragment, goods);
    }

    @Override
    public void onClick(View v) {
        fragment.onStoreGoodsSecondClick(goods, v);
    }
}
