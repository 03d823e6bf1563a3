/*
 * Pairs a store id with the asking member's id. The empty constructor leaves both at 0, and the
 * two-argument constructor takes the store first and the member second.
 */
package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * Asks the IM server for the customer service of a store (module 1, cmd 4).
 */
public class RegisterRequestInfo implements Serializable {
    private int storeId;
    private int memberId;

    public RegisterRequestInfo() {
    }

    public RegisterRequestInfo(int storeId, int memberId) {
        this.storeId = storeId;
        this.memberId = memberId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
