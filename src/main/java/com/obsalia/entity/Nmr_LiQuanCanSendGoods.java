/*
 * Carries a single canSendGoods string with a plain getter and setter; the value is not
 * interpreted here.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_LiQuanCanSendGoods extends BaseFeed{


    public String getCanSendGoods() {
        return canSendGoods;
    }
    public void setCanSendGoods(String canSendGoods) {
        this.canSendGoods = canSendGoods;
    }
    private String canSendGoods;
}
