package com.obsalia.entity;

import java.io.Serializable;

/**
 * Join status of one phone number; state is copied into Contract2.joinStatus of the contact with
 * the same number.
 */
public class ContactJoinStatus implements Serializable {
    private String tel;
    private String state;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
