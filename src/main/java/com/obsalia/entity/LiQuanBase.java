/*
 * Item with string id, name, price and image path, built on BaseFeed, whose equality and hash
 * depend on egc_id alone.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class LiQuanBase extends BaseFeed {

    private String egc_id;
    private String egc_name;
    private String egc_price;
    private String egci_img_path;

    public String getEgc_id() {
        return egc_id;
    }

    public void setEgc_id(String egc_id) {
        this.egc_id = egc_id;
    }

    public String getEgc_name() {
        return egc_name;
    }

    public void setEgc_name(String egc_name) {
        this.egc_name = egc_name;
    }

    public String getEgc_price() {
        return egc_price;
    }

    public void setEgc_price(String egc_price) {
        this.egc_price = egc_price;
    }

    public String getEgci_img_path() {
        return egci_img_path;
    }

    public void setEgci_img_path(String egci_img_path) {
        this.egci_img_path = egci_img_path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals a LiQuanBase, even with
        // the same egc_id.
        if (o == null || getClass() != o.getClass()) return false;

        LiQuanBase that = (LiQuanBase) o;

        // Only egc_id is compared: items with egc_id "7" priced "10" and "12" are equal, so a
        // HashSet keeps just the first. Two items with null ids are also equal.
        return egc_id != null ? egc_id.equals(that.egc_id) : that.egc_id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal items share a hash; a null id hashes to 0.
        return egc_id != null ? egc_id.hashCode() : 0;
    }
}
