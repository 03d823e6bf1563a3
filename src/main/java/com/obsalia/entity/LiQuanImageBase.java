/*
 * Holds one image path string on top of BaseFeed's inherited state.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class LiQuanImageBase extends BaseFeed {

    private String egci_img_path;

    public String getEgci_img_path() {
        return egci_img_path;
    }

    public void setEgci_img_path(String egci_img_path) {
        this.egci_img_path = egci_img_path;
    }
}
