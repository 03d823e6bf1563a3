/*
 * Stand-in for a NetEase player SDK class that the decompiled proxy/a/b.java only instantiates
 * (not served by any registry here): it holds and does nothing.
 */
package com.netease.neliveplayer.proxy.a;

public class a {

    public a() {
    }
}
