/*
 * Wraps one page of order messages as a BaseFeed subclass. orderMsgList is null until set, so
 * check it before iterating.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 订单消息, one page.
 */
public class Nmr_Order_Msg_List extends BaseFeed {
    private List<Nmr_Order_Msg_Item> orderMsgList;

    public List<Nmr_Order_Msg_Item> getOrderMsgList() {
        return orderMsgList;
    }

    public void setOrderMsgList(List<Nmr_Order_Msg_Item> orderMsgList) {
        this.orderMsgList = orderMsgList;
    }
}
