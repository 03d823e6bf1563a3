package com.obberex.obsalia.fragment.v2.main;

import android.view.View;

import com.obsalia.entity.Nmr_Goods;

/**
 * Binds one Nmr_Goods at creation. Clicks go to onStoreGoodsClick, while the second and third
 * variants use onStoreGoodsSecondClick and onStoreGoodsThirdClick.
 */
final class StoreGoodsClickListener implements View.OnClickListener {
    private final MainPageFragment fragment;
    private final Nmr_Goods goods;

    private StoreGoodsClickListener(MainPageFragment fragment, Nmr_Goods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    public static View.OnClickListener create(MainPageFragment fragment, Nmr_Goods goods) {
        return new StoreGoodsClickListener(fragment, goods);
    }

    @Override
    public void onClick(View v) {
        fragment.onStoreGoodsClick(goods, v);
    }
}
