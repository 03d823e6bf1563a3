/*
 * Wraps a cart response as a single list of Nmr_Car_Store entries, which stays null until
 * setCartList is called.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 获取购物车数据
 */
public class Nmr_CarList extends BaseFeed{
    private List<Nmr_Car_Store> cartList;

    public List<Nmr_Car_Store> getCartList() {
        return cartList;
    }

    public void setCartList(List<Nmr_Car_Store> cartList) {
        this.cartList = cartList;
    }
}
