/*
 * Serializable courier record with an id and a name, both strings, exposed through getters and
 * setters spelled geteId, seteId, geteName and seteName.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 快递公司
 */
public class Nmr_Express_Company implements Serializable {
    private String eId;
    private String eName;

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }
}
