/*
 * Wraps a single city name string, with one getter, one setter and no checks.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 开通的城市.
 */
public class Nmr_OpenCity implements Serializable {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
