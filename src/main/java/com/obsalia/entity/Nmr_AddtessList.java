/*
 * Pairs a list of Nmr_Address_single entries with the isHasImport text. Both are stored and
 * returned unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_AddtessList extends BaseFeed{

    private List<Nmr_Address_single> addtessList;
    /**
     * isHasImport is a String, not a boolean, so callers test it by comparing its text, and null
     * means it was never set.
     */
    private String isHasImport;

    public List<Nmr_Address_single> getAddtessList() {
        return addtessList;
    }

    public void setAddtessList(List<Nmr_Address_single> addtessList) {
        this.addtessList = addtessList;
    }

    public String getIsHasImport() {
        return isHasImport;
    }

    public void setIsHasImport(String isHasImport) {
        this.isHasImport = isHasImport;
    }
}
