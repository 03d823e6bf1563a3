/*
 * Holds a store id and a content string. It implements Serializable directly rather than extending
 * BaseFeed, and the int id reads as 0 when unset.
 */
package com.obsalia.entity;

import java.io.Serializable;

public class RemindSendInfo  implements Serializable {
    private int ls_store_id;
    private String ls_content;

    public int getLs_store_id() {
        return ls_store_id;
    }

    public void setLs_store_id(int ls_store_id) {
        this.ls_store_id = ls_store_id;
    }

    public String getLs_content() {
        return ls_content;
    }

    public void setLs_content(String ls_content) {
        this.ls_content = ls_content;
    }



}
