/*
 * Single-method callback receiving an Nmr_NewGoodsBean whose price has changed.
 */
package com.obsalia.listener;

import com.obsalia.entity.Nmr_NewGoodsBean;

public interface PriceChangeListener {
    void onGoodsPriceChange(Nmr_NewGoodsBean mCurrentGood);
}
