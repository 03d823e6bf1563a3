/*
 * Serializable holder for one record: an int id, an image path, two long timestamps, an int
 * deletion flag, description and title strings, and a boolean selection flag. Every accessor reads
 * or writes its field directly with no checks, so nulls and any numeric values pass through
 * unchanged.
 */
package com.obsalia.entity;

import java.io.Serializable;

public class ItemRedPacketsBean implements Serializable {

    private int dppi_id;
    private String dppi_img_path;
    private long dppi_create_time;
    private long dppi_edit_time;
    private int dppi_is_del;
    private String dppi_red_desc;
    private String dppi_red_title;
    /**
     * This is an ordinary instance field, so Java serialization keeps it along with the record
     * data. Unlike the other fields, it is reached through isSelected()/setSelected() rather than
     * a get/set pair named after the field.
     */
    private boolean isSelected;

    public int getDppi_id() {
        return dppi_id;
    }

    public void setDppi_id(int dppi_id) {
        this.dppi_id = dppi_id;
    }

    public String getDppi_img_path() {
        return dppi_img_path;
    }

    public void setDppi_img_path(String dppi_img_path) {
        this.dppi_img_path = dppi_img_path;
    }

    public long getDppi_create_time() {
        return dppi_create_time;
    }

    public void setDppi_create_time(long dppi_create_time) {
        this.dppi_create_time = dppi_create_time;
    }

    public long getDppi_edit_time() {
        return dppi_edit_time;
    }

    public void setDppi_edit_time(long dppi_edit_time) {
        this.dppi_edit_time = dppi_edit_time;
    }

    public int getDppi_is_del() {
        return dppi_is_del;
    }

    public void setDppi_is_del(int dppi_is_del) {
        this.dppi_is_del = dppi_is_del;
    }

    public String getDppi_red_desc() {
        return dppi_red_desc;
    }

    public void setDppi_red_desc(String dppi_red_desc) {
        this.dppi_red_desc = dppi_red_desc;
    }

    public String getDppi_red_title() {
        return dppi_red_title;
    }

    public void setDppi_red_title(String dppi_red_title) {
        this.dppi_red_title = dppi_red_title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints only the id, description and title; the image path, both timestamps, the delete
        // flag and the selection are left out, so two beans that differ only in those print the
        // same. A null string shows as 'null' inside the quotes, e.g. id 3 with title "A" and no
        // description gives ItemRedPacketsBean{dppi_id=3, dppi_red_desc='null',
        // dppi_red_title='A'}.
        return "ItemRedPacketsBean{" +
                "dppi_id=" + dppi_id +
                ", dppi_red_desc='" + dppi_red_desc + '\'' +
                ", dppi_red_title='" + dppi_red_title + '\'' +
                '}';
    }
}
