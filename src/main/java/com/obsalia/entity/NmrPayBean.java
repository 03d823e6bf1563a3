package com.obsalia.entity;

/**
 * Public fields with no accessors. Until assigned, paySelected is false and iconId is 0.
 */
public class NmrPayBean {

    public int iconId;
    public String payName;
    public String payDesc;
    public boolean paySelected;

}
