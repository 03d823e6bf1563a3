/*
 * Models one type entry with an id, name, image path and sort value, all Strings, plus a nested
 * list of smaller types. Accessors store and return values unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

import java.util.List;

public class Nmr_PurchaserType extends BaseFeed {

    private String typeId;
    private String typeName;
    private String typeImagepath;
    /**
     * The sort value is a String, so ordering by it compares text unless the caller parses it
     * first; as text, "10" sorts before "9".
     */
    private String typeSort;
    /**
     * Holds nested Nmr_PurchaserSmallType entries; the getter hands back this same list, so
     * changes made through it change this object.
     */
    private List<Nmr_PurchaserSmallType> smallTypeList;

    public List<Nmr_PurchaserSmallType> getSmallTypeList() {
        return smallTypeList;
    }

    public void setSmallTypeList(List<Nmr_PurchaserSmallType> smallTypeList) {
        this.smallTypeList = smallTypeList;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeImagepath() {
        return typeImagepath;
    }

    public void setTypeImagepath(String typeImagepath) {
        this.typeImagepath = typeImagepath;
    }

    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }
}
