/*
 * Stand-in for the NetEase live capture SDK's Statistics (not served by any registry here): the
 * stream statistics the live screen keeps a field for; no stream runs here, so there are none.
 */
package com.netease.LSMediaCapture;

public class Statistics {
}
