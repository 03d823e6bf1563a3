/*
 * Stand-in for the NetEase live capture SDK's lsLogUtil (not served by any registry here): the log
 * level the capture is configured with.
 */
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
