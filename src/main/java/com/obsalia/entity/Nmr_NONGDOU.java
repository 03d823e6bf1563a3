/*
 * Holds one String value in a BaseFeed subtype, with a getter and setter and no checks.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_NONGDOU extends BaseFeed {
    private String nongdou;

    public String getNongdou() {
        return nongdou;
    }

    public void setNongdou(String nongdou) {
        this.nongdou = nongdou;
    }
}
