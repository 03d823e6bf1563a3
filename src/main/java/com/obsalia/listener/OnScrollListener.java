/*
 * Single-method callback receiving scrollY as an int, usable as a lambda.
 */
package com.obsalia.listener;

public interface OnScrollListener {
    void onScroll(int scrollY);
}
