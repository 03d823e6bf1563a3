/*
 * Carries only the total page count of a list reply; it is null until set.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * Paging info of a list reply.
 */
public class Nmr_TotalPage implements Serializable {
    private Integer totalPage;

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
