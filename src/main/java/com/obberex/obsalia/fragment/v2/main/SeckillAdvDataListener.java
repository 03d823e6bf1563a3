package com.obberex.obsalia.fragment.v2.main;

import com.obsalia.base.BaseFeed;
import com.obsalia.instance.AsyncInstance;

/**
 * Calls onSeckillAdvLoaded. Each invalidatePage listener targets its own handler, so they
 * cannot be swapped between requests.
 */
final class SeckillAdvDataListener implements AsyncInstance.OnServerDataListener {
    private final MainPageFragment fragment;

    private SeckillAdvDataListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static AsyncInstance.OnServerDataListener create(MainPageFragment fragment) {
        return new SeckillAdvDataListener(fragment);
    }

    @Override
    public void onSuccess(BaseFeed data) {
        fragment.onSeckillAdvLoaded(data);
    }
}
