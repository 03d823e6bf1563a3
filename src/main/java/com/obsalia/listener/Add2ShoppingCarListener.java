package com.obsalia.listener;

/**
 * Single-method interface, so a lambda can implement it; receives the chosen quantity as a String.
 */
public interface Add2ShoppingCarListener {
    void onAdded(String buyCount);
}
