/*
 * Stand-in for a NetEase player SDK helper called by the decompiled proxy/a/b.java (not served by
 * any registry here). Only lets that code compile and run: it returns a copy of the given bytes;
 * no key is derived here.
 */
package com.netease.neliveplayer.proxy.c;

public class b {

    public static byte[] a(byte[] data) {
        return data == null ? null : data.clone();
    }
}
