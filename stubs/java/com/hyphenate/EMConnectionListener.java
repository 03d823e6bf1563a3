/*
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener (not served by any registry here):
 * connection changes of the IM cloud, as the app implements it.
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
