/*
 * Single-method callback that receives a title string, usable as a lambda.
 */
package com.obsalia.listener;

public interface UpdateProductInfoListener {
    void update(String title);
}
