/*
 * Wraps the adv_list field, a list of Nmr_Adv entries that is null until set. The getter returns
 * the stored reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_AdvList extends BaseFeed{
    private List<Nmr_Adv> adv_list;

    public List<Nmr_Adv> getAdv_list() {
        return adv_list;
    }

    public void setAdv_list(List<Nmr_Adv> adv_list) {
        this.adv_list = adv_list;
    }
}
