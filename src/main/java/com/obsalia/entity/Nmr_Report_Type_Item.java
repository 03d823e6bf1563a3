/*
 * Pairs a name with an rtid, both Strings, as a BaseFeed subtype; the accessors store and return
 * them unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Report_Type_Item extends BaseFeed {

    private String name;
    private String rtid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRtid() {
        return rtid;
    }

    public void setRtid(String rtid) {
        this.rtid = rtid;
    }
}
