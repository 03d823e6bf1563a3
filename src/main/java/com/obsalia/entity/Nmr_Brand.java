/*
 * Serializable brand record with an id, a name and a picture string, each exposed through a plain
 * getter and setter with no checks, so unset fields read as null.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 品牌
 */
public class Nmr_Brand implements Serializable {
    private String brandId;
    private String brandName;
    private String brandPic;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }
}
