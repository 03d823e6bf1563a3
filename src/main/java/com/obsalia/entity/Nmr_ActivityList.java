/*
 * Wraps a list of Nmr_Store_Activity entries. The list is null until it is set, and the getter
 * hands back the stored reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_ActivityList extends BaseFeed{

    private List<Nmr_Store_Activity> activityList;


    public List<Nmr_Store_Activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Nmr_Store_Activity> activityList) {
        this.activityList = activityList;
    }
}
