/*
 * Stand-in for the Hyphenate chat SDK's EMError (not served by any registry here): the error codes
 * the app and the stand-in EMClient use.
 */
package com.hyphenate;

public class EMError {

    /** The IM cloud cannot be reached (always the case here). */
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
