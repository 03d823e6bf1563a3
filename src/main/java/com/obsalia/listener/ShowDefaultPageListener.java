/*
 * Single-method callback taking one boolean flag, so a lambda can implement it.
 */
package com.obsalia.listener;

public interface ShowDefaultPageListener {
    void show(boolean show);
}
