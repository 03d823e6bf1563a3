/*
 * Pairs a goods category id with its display name; the id is an Integer, so it can be null while
 * the name is set.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 商品分类.
 */
public class Nmr_Type implements Serializable {
    private Integer typeId;
    private String typeName;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
