/*
 * Holds five lists of Nmr_OrderItem, one for all orders and four named by order state, plus a list
 * of Nmr_TotalPage entries. Each list is set and read on its own through plain accessors. The
 * class never filters, merges or cross-checks the lists.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_All_Order extends BaseFeed{
    /**
     * totalPage is a list, not a single number. Which entry belongs to which order list is not
     * fixed by this class.
     */
    private List<Nmr_TotalPage> totalPage;
    /**
     * The same element type is used in all five lists. Nothing here ensures that an item in a
     * state list also appears in allOrderList, or that the lists are disjoint.
     */
    private List<Nmr_OrderItem> allOrderList;
    private List<Nmr_OrderItem> waitGoodsList;
    private List<Nmr_OrderItem> waitEvaluationList;
    private List<Nmr_OrderItem> notPayList;
    private List<Nmr_OrderItem> waitBackMoneyList;
    public List<Nmr_TotalPage> getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(List<Nmr_TotalPage> totalPage) {
        this.totalPage = totalPage;
    }


    public List<Nmr_OrderItem> getAllOrderList() {
        return allOrderList;
    }

    public void setAllOrderList(List<Nmr_OrderItem> allOrderList) {
        this.allOrderList = allOrderList;
    }

    public List<Nmr_OrderItem> getWaitGoodsList() {
        return waitGoodsList;
    }

    public void setWaitGoodsList(List<Nmr_OrderItem> waitGoodsList) {
        this.waitGoodsList = waitGoodsList;
    }

    public List<Nmr_OrderItem> getWaitEvaluationList() {
        return waitEvaluationList;
    }

    public void setWaitEvaluationList(List<Nmr_OrderItem> waitEvaluationList) {
        this.waitEvaluationList = waitEvaluationList;
    }

    public List<Nmr_OrderItem> getNotPayList() {
        return notPayList;
    }

    public void setNotPayList(List<Nmr_OrderItem> notPayList) {
        this.notPayList = notPayList;
    }

    public List<Nmr_OrderItem> getWaitBackMoneyList() {
        return waitBackMoneyList;
    }

    public void setWaitBackMoneyList(List<Nmr_OrderItem> waitBackMoneyList) {
        this.waitBackMoneyList = waitBackMoneyList;
    }


}
