/*
 * Holds a list of LiQuanBase items in cartList, on top of BaseFeed's inherited state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class LiQuanBaseList extends BaseFeed {

    private List<LiQuanBase> cartList;

    public List<LiQuanBase> getCartList() {
        return cartList;
    }

    public void setCartList(List<LiQuanBase> cartList) {
        this.cartList = cartList;
    }
}
