/*
 * Wraps a logistics tracking reply: a status string and the list of tracking steps.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * 物流跟踪. status "200" means data holds the tracking steps.
 */
public class Nmr_logisticList extends BaseFeed {
    /**
     * Compare with "200".equals(status), which stays false for a null status instead of throwing.
     */
    private String status;
    private List<Nmr_logisticListItem> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Nmr_logisticListItem> getData() {
        return data;
    }

    public void setData(List<Nmr_logisticListItem> data) {
        this.data = data;
    }
}
