/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (not served by any registry here): a received
 * message; the stand-in EMClient never receives any.
 */
package com.hyphenate.chat;

public class EMMessage {

    private final String from;

    EMMessage(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
