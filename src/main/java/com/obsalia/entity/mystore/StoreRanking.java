/*
 * Holds one ranking row: a face image, a true name and the contributed money, all as strings. Any
 * numeric ordering must parse money first, because as text "9" sorts after "10".
 */
package com.obsalia.entity.mystore;

import java.io.Serializable;

/**
 * One contributor of the store ranking (贡献者排行).
 */
public class StoreRanking implements Serializable {
    private String member_face;
    private String member_truename;
    private String money;

    public String getMember_face() {
        return member_face;
    }

    public void setMember_face(String member_face) {
        this.member_face = member_face;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public void setMember_truename(String member_truename) {
        this.member_truename = member_truename;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}
