/*
 * Carries two lists of Nmr_HomeCircleNearbyInfo, each stored as given and null until set; because
 * that type compares by hc_id, contains or removeAll between the lists match on hc_id.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_HomeCircleNearbyList extends BaseFeed {
    private List<Nmr_HomeCircleNearbyInfo> allCircleList;
    private List<Nmr_HomeCircleNearbyInfo> foundCircleList;

    public List<Nmr_HomeCircleNearbyInfo> getAllCircleList() {
        return allCircleList;
    }

    public void setAllCircleList(List<Nmr_HomeCircleNearbyInfo> allCircleList) {
        this.allCircleList = allCircleList;
    }

    public List<Nmr_HomeCircleNearbyInfo> getFoundCircleList() {
        return foundCircleList;
    }

    public void setFoundCircleList(List<Nmr_HomeCircleNearbyInfo> foundCircleList) {
        this.foundCircleList = foundCircleList;
    }
}
