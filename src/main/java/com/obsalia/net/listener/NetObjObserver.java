/*
 * Callback receiving a single result object of any type.
 */
package com.obsalia.net.listener;

public interface NetObjObserver<T> {
    void update(T feed);
}
