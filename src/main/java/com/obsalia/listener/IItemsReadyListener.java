/*
 * Generic single-method callback handing back an item whose type extends BaseFeed.
 */
package com.obsalia.listener;

import com.obsalia.base.BaseFeed;

public interface IItemsReadyListener<T extends BaseFeed> {
    void onItemsReady(T base);
}
