/*
 * Stand-in for a NetEase player SDK byte helper called by the decompiled proxy/a/b.java (not
 * served by any registry here). Only lets that code compile and run: both calls leave the bytes
 * as they are; no key handling or decryption is done here.
 */
package com.netease.neliveplayer.proxy.c;

public class a {

    public a() {
    }

    public static void a(byte[] data, byte[] key) {
    }

    public static void a(byte[] data, int from, int to) {
    }
}
