/*
 * Refresh callback with separate methods for pull-up and pull-down gestures.
 */
package com.obsalia.listener;

public interface OnProductRefreshListener {
    void onPullUp();

    void onPullDown();
}
