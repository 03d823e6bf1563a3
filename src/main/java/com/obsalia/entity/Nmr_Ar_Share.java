/*
 * Holds a single hc_id string with a setter and a getter.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Ar_Share extends BaseFeed {
    private String hc_id;
    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    public String getHc_id() {
        return hc_id;
    }
}
