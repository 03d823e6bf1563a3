/*
 * Stand-in for the Hyphenate chat SDK's EMConversation (not served by any registry here): a chat
 * with one user; the stand-in EMClient holds none.
 */
package com.hyphenate.chat;

public class EMConversation {

    private final String userName;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
