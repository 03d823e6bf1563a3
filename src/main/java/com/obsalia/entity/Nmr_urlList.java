/*
 * Wraps a single list of Nmr_urlItem on top of BaseFeed. The list is stored and returned as given,
 * and stays null if never set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_urlList extends BaseFeed {
   private  List<Nmr_urlItem>  urlList;

    public List<Nmr_urlItem> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<Nmr_urlItem> urlList) {
        this.urlList = urlList;
    }
}
