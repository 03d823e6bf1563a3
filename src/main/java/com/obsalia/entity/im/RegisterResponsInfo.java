/*
 * Holds the seller found for a store and whether that seller is online. Seller keeps snake_case
 * names in both its fields and its accessors.
 */
package com.obsalia.entity.im;

import java.io.Serializable;

/**
 * The IM server's answer to cmd 4: the seller who serves the store.
 */
public class RegisterResponsInfo implements Serializable {
    private Seller seller;
    /**
     * Because this is a String, it is tested by text comparison and not as a boolean.
     */
    private String isOnline; // "1" online, "0" offline

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public static class Seller implements Serializable {
        /**
         * An int, like the int to field of ChatInfoRequest, which a store chat fills with this
         * seller id.
         */
        private int seller_id;
        private String seller_name;
        private String user_name;

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
