/*
 * Wraps a cart as a list of Nmr_PurchaseStore entries in a BaseFeed subtype; the getter returns
 * the stored list itself.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_PurchaseCart extends BaseFeed{
    private List<Nmr_PurchaseStore> cartList;

    public List<Nmr_PurchaseStore> getCartList() {
        return cartList;
    }

    public void setCartList(List<Nmr_PurchaseStore> cartList) {
        this.cartList = cartList;
    }
}
