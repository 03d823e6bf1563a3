/*
 * Carries one second-level big-buyer category as an id and a name, both strings and null until
 * set.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 大宗买家二级分类.
 */
public class Nmr_PurchaserSmallType implements Serializable {
    private String typeId;
    private String typeName;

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
}
