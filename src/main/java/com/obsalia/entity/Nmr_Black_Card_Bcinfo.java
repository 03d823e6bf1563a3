/*
 * Wraps bcinfo, a list of Nmr_Black_Card_Bcinfo_Content entries. The explicit no-argument
 * constructor leaves it null.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_Black_Card_Bcinfo extends BaseFeed {

    private List<Nmr_Black_Card_Bcinfo_Content> bcinfo;

    public Nmr_Black_Card_Bcinfo() {

    }

    public List<Nmr_Black_Card_Bcinfo_Content> getBcinfo() {
        return bcinfo;
    }

    public void setBcinfo(List<Nmr_Black_Card_Bcinfo_Content> bcinfo) {
        this.bcinfo = bcinfo;
    }
}
