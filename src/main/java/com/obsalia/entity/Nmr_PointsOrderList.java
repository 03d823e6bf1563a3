/*
 * Bundles a list of points orders with a list of default addresses in one BaseFeed subtype. The
 * two lists are stored independently, and nothing here links an order to an address or checks that
 * their sizes match.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_PointsOrderList extends BaseFeed{
    private List<Nmr_PointsOrder> pointsOrderList;
    private List<Nmr_DefaultAddress> defaultAddress;

    public List<Nmr_PointsOrder> getPointsOrderList() {
        return pointsOrderList;
    }

    public void setPointsOrderList(List<Nmr_PointsOrder> pointsOrderList) {
        this.pointsOrderList = pointsOrderList;
    }

    public List<Nmr_DefaultAddress> getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(List<Nmr_DefaultAddress> defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
