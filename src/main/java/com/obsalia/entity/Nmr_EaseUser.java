/*
 * Holds an instant-messaging user's profile as four strings: user name, nick, face and
 * certification code; it is Serializable with plain accessors only.
 */
package com.obsalia.entity;

import java.io.Serializable;

/**
 * 环信用户资料
 */
public class Nmr_EaseUser implements Serializable {
    /**
     * 环信用户名
     */
    private String name;
    /**
     * Nick and face are independent of name; the class does not fall back to name when nick is
     * null.
     */
    private String nick;
    private String face;
    /**
     * "2" is a verified member.
     */
    private String certification;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }
}
