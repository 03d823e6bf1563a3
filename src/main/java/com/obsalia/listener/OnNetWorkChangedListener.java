/*
 * Argument-less single-method callback, so a lambda can implement it.
 */
package com.obsalia.listener;

public interface OnNetWorkChangedListener {
    void onChanged();
}
