package com.obsalia.listener;

/**
 * Single-method interface, so a lambda can implement it; receives the id as a String.
 */
public interface Add2ShoppingCarListener {
    void onAdded(String id);
}
