/*
 * Lazily created, synchronized singleton whose isLoggedIn returns the Hyphenate EMClient's
 * isLoggedInBefore result.
 */
package com.obsalia.util;

import com.hyphenate.chat.EMClient;

/**
 * <p>Title:IMHelper</p>
 */

public class IMHelper {
    private static IMHelper instance = null;

    private IMHelper() {

    }

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }

    public boolean isLoggedIn() {

        return EMClient.getInstance().isLoggedInBefore();
    }
}
