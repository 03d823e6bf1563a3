package com.obsalia.base;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * The envelope every server reply comes in: {"flag":..,"type":..,"info":..,"data":..}.
 * Entities extend it and add their "data"; the generated bindings observe the ones they bind.
 */
public class BaseFeed extends BaseObservable implements Serializable {
    private boolean flag;
    private String type;
    private String info;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
