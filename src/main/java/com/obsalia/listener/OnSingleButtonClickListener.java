/*
 * Argument-less single-method click callback, usable as a lambda or method reference.
 */
package com.obsalia.listener;

public interface OnSingleButtonClickListener {
    void onClick();
}
