package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

import com.obsalia.entity.Nmr_Goods;

/**
 * Binds one Nmr_Goods at creation and sends clicks to onStoreGoodsThirdClick. The fragment and
 * goods are held until the view drops it.
 */
final class StoreGoodsThirdClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final Nmr_Goods goods;

    private StoreGoodsThirdClickListener(MainPageFragment fragment, Nmr_Goods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    public static View.OnClickListener create(MainPageFragment fragment, Nmr_Goods goods) {
        return new StoreGoodsThirdClickListener(fragment, goods);
    }

    @Override
    public void onClick(View v) {
        fragment.onStoreGoodsThirdClick(goods, v);
    }
}
