/*
 * Holds the news entries as a list of Nmr_Information in newsList; the list starts null, so
 * callers must handle a missing list.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_InformationList extends BaseFeed{
    /**
     * 资讯实体类集合
     */
    private List<Nmr_Information> newsList;
    public List<Nmr_Information> getNewsList() {
        return newsList;
    }
    public void setNewsList(List<Nmr_Information> newsList) {
        this.newsList = newsList;
    }
}
