/*
 * Carries one boxed Long, hct_id, in a BaseFeed subtype; it stays null until set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Publish_Topic extends BaseFeed {
    private Long hct_id;

    public Long getHct_id() {
        return hct_id;
    }

    public void setHct_id(Long hct_id) {
        this.hct_id = hct_id;
    }
}
