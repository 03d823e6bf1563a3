/*
 * Pairs an int picture resource id with a text string, both plain mutable fields with no
 * validation.
 */
package com.obsalia.entity;

public class BasePicTextEntity {

    private int picResource;
    private String text;

    public int getPicResource() {
        return picResource;
    }

    public void setPicResource(int picResource) {
        this.picResource = picResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
