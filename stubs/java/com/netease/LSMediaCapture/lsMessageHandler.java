/*
 * Stand-in for the NetEase live capture SDK's lsMessageHandler (not served by any registry here):
 * where the capture reports its events, as the live screen implements it.
 */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {

    void handleMessage(int msg, Object param);
}
