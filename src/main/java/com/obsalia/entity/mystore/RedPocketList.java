/*
 * Wraps a list of RedPacketItemInfo entries in a BaseFeed subclass; data stays null until setData
 * is called.
 */
package com.obsalia.entity.mystore;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class RedPocketList extends BaseFeed{
    private List<RedPacketItemInfo>  data;

    public List<RedPacketItemInfo> getData() {
        return data;
    }

    public void setData(List<RedPacketItemInfo> data) {
        this.data = data;
    }
}
