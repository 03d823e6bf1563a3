/*
 * Argument-less single-method callback, so a lambda or method reference can implement it.
 */
package com.obsalia.listener;

public interface OnCartCountChangeListener {
    void onChange();
}
